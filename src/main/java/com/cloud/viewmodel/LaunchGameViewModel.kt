/*
 * Runs the steps that launch a cloud game through MICloudClient: SDK setup, game config fetch, the
 * user check, node speed testing, queueing and the final load result. loadGame registers one
 * listener whose callbacks pass into the private deal* methods. Those methods store state such as
 * bestNode, nodeList and the user info, and publish results through the LiveData fields the UI
 * observes. Queueing depends on bestNode, which only speed-test callbacks set, so the queue calls
 * do nothing until one has arrived. Some results are set on the Main dispatcher inside
 * viewModelScope; others are posted straight from the callback.
 */
package com.cloud.viewmodel

import android.os.SystemClock
import androidx.lifecycle.ExternalLiveData
import androidx.lifecycle.UnPeekLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.onlinelog.gameLoadLog
import com.cloud.core.CacheNodeManager
import com.cloud.core.MICloudClient
import com.cloud.core.bean.CustomData
import com.cloud.core.bean.DurationMessage
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.GameStartBean
import com.cloud.core.bean.Interest
import com.cloud.core.bean.LoadGameParam
import com.cloud.core.bean.LoadGameResult
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.NodeSpeedResult
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.QueueResult
import com.cloud.core.bean.UserInfoBean
import com.cloud.core.interfaces.ZennoRioStatus
import com.cloud.core.interfaces.IGameInitListener
import com.cloud.core.interfaces.ILoadGameListener
import com.cloud.core.interfaces.INodeQueueStateListener
import com.cloud.core.interfaces.LoadGameStatus
import com.cloud.core.interfaces.QueueStatus
import com.cloud.core.interfaces.SpeedStatus
import com.cloud.core.interfaces.UserStatus
import com.cloud.platform.DeviceIdCache
import com.zennorio.xianjian.mi.bean.AuthLoginAccount
import com.zennorio.xianjian.mi.bean.GameConfigInfo
import com.welbenia.common.log.Logger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.network.NetworkType
import com.welbenia.common.network.signal.SignalInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import me.Logger2

/**
 * mRepository, used for the config requests below, is inherited from BaseViewModel.
 */
class LaunchGameViewModel : BaseViewModel() {

    /**
     * Set inside the initSdk callback: true only when the SDK reports status 0, and left unchanged
     * when the init parameters are missing.
     */
    var isInitSdk = false

    var isSkipSpeedNode = false

    /**
     * Only startAllocateGameResource checks this; restartAllocateGameResource and startQuickQueue
     * queue regardless.
     */
    var isMaintain = false//服务器是否维护中

    /**
     * Filled from speed-test callbacks (a completed test or a cached node). While it is null,
     * beginQueue does nothing, and onBandWidthStatus has nowhere to store bandwidth.
     */
    var bestNode: NodeResultItem? = null

    var hasLogin: Boolean = false

    /**
     * Read from MICloudClient on every access rather than cached, so it always shows the SDK's
     * current stage.
     */
    val zennoRioStatus: ZennoRioStatus
        get() {
            return MICloudClient.getCurStatus()
        }

    /**
     * Receives 0 on success and 101 on any failure. Every non-zero SDK status, and missing init
     * parameters, collapse to 101.
     */
    val zennoRioInitLiveData = ExternalLiveData<Int>()

    /**
     * Set with value on Main inside dealSpeedTestStatus, so observers get each speed-test event in
     * order.
     */
    var nodeSpeedResultLiveData = ExternalLiveData<NodeSpeedResult>()
    var bandWidthLiveData = ExternalLiveData<Double>()
    var queueLiveData = ExternalLiveData<QueueResult>()
    var nodeListQueueStateLiveData = UnPeekLiveData<List<NodeResultItem>>()
    var loadGameStateLiveData = ExternalLiveData<LoadGameResult>()
    var userInfoLiveData= ExternalLiveData<UserInfoBean>()
    /**
     * The first LaunchResult code tells failures apart: -102 for a failed or empty user response,
     * -104 for no play time left.
     */
    var userInfoFailLiveData = ExternalLiveData<LaunchResult>()
    var reStartGameLiveData = ExternalLiveData<Int>()
    var mUserResourcesInfo = UnPeekLiveData<AuthLoginAccount>()

    //测速完成后的节点列表,仅在多于一个节点时保存
    var nodeList: List<NodeResultItem>? = null

    /**
     * elapsedRealtime captured at the start of loadGame, then passed to tracking as the start of
     * the cloudUser_api step once a user status arrives.
     */
    var cloudUserTs:Long = 0
    var durationMessage: DurationMessage? = null
    var isStartGame = false
    var queueIng = false
    /**
     * Passed unchanged into LoadGameParam on every loadGame call, in width-x-height form.
     */
    var screenResolution = "1920x1080"

    /**
     * The listener's node list is posted as-is; postValue lets the callback come from any thread.
     */
    fun getQueueStateByNodeList(nodeList: List<NodeResultItem>) {
        MICloudClient.getNodeQueueState(nodeList, object : INodeQueueStateListener {
            override fun onNodeQueueState(nodeList: MutableList<NodeResultItem>) {
                nodeListQueueStateLiveData.postValue(nodeList)
            }
        })
    }

    /**
     * Every load status, success or not, is wrapped with all its arguments and posted; observers
     * must branch on status themselves.
     */
    private fun dealLoadGameStatus(
        status: LoadGameStatus,
        gameStartBean: GameStartBean?,
        customData: CustomData?,
        code: Int?,
        message: String?
    ) {
        Logger2.log("onLoadGameSuccess :customData: $customData")
        loadGameStateLiveData.postValue(
            LoadGameResult(
                status,
                gameStartBean,
                customData,
                code,
                message
            )
        )
    }

    /**
     * Null clientIp and globalId become empty strings before reaching the SDK. loadGame calls this
     * every time, just before MICloudClient.loadGame.
     */
    private fun initMiCloudEnv() {
        AppGlobal.INSTANCE.run {
            MICloudClient.initEnvVariables(
                fromApp,
                clientIp ?: "",
                getDeviceType(),
                guideChannelId,
                cloudChannelId,
                globalId ?: "",
                GameInfoManager.instance.vendorSourceId
            )
        }
    }

    /**
     * The defaults give a normal queue with no interest and no kick. If no node has been chosen
     * yet, the call is silently dropped.
     */
    private fun beginQueue(isQuickQueue:Boolean = false,interest: Interest? = null,kickUser:Boolean = false) {
        bestNode?.let {
            MICloudClient.startQueue(it,isQuickQueue,interest,kickUser)
        }
    }

    /**
     * Only a completed test replaces both bestNode and nodeList. A cached node replaces bestNode
     * alone; other statuses change neither but are still forwarded.
     */
    private fun dealSpeedTestStatus(
        statusCode: SpeedStatus,
        code: Int,
        message: String?,
        list: List<NodeResultItem>?,
        selectedNode: NodeResultItem?
    ) {
        when (statusCode) {
            SpeedStatus.CODE_SPEED_COMPLETE -> {
                this.bestNode = selectedNode
                Logger2.debug("测速完成 size = " + list?.size)
                // Example: a result list of 3 nodes is kept for later queue-state lookups, while a
                // list of 1 node or a null list stores null.
                this.nodeList = if (list != null) {
                    if (list.size > 1) {
                        list
                    } else {
                        null
                    }
                } else {
                    null
                }

            }
            SpeedStatus.CODE_CACHE_NODE -> {
                this.bestNode = selectedNode
            }
            else -> {

            }
        }
        // Runs for every status, so AppGlobal receives the id and name of the current bestNode, or
        // nulls when none has been chosen.
        AppGlobal.INSTANCE.setBestNode(this.bestNode?.nodeId, this.bestNode?.nodeName)
        viewModelScope.launch(Dispatchers.Main) {
            nodeSpeedResultLiveData.value = NodeSpeedResult(statusCode, code, message, list, selectedNode)
        }

    }

    /**
     * Maps SDK user statuses onto the user LiveData and the failure LiveData, then records
     * tracking for every status, including those the when ignores.
     */
    private fun dealUserStatus(
        statusCode: UserStatus,
        code: Int,
        message: String?,
        userInfoBean: UserInfoBean?
    ) {
        Logger2.log("onUserStatus: $statusCode, message: $message")
        when (statusCode) {
            UserStatus.STATUS_FAILED -> {
                userInfoFailLiveData.postValue(LaunchResult(-102, code, message.orEmpty()))
            }
            UserStatus.STATUS_NO_PLAY_TIME -> {
                // The bean is saved even when play time has run out, so UserInfoManager still
                // holds the user's data alongside the -104 failure.
                userInfoBean?.let {
                    UserInfoManager.instance.userInfoBean = it
                }
                userInfoFailLiveData.postValue(LaunchResult(-104, code, message.orEmpty()))
            }
            UserStatus.STATUS_SUCCESS -> {
                // A success with no bean is reported as the same -102 failure as STATUS_FAILED.
                if(userInfoBean!=null){
                    userInfoBean?.let {
                        UserInfoManager.instance.userInfoBean = it
                    }
                    userInfoLiveData.postValue(userInfoBean!!)
                }else{
                    userInfoFailLiveData.postValue(LaunchResult(-102, code, message.orEmpty()))
                }
            }
            else -> {}
        }

        // The cloudUser_api record uses the timestamp from loadGame plus queue-priority fields
        // read from UserInfoManager after the bean above has been stored.
        AppProcessTrack.run {
            trackCheckInfo(
                "cloudUser_api",
                true,
                cloudUserTs,
                line_prior = UserInfoManager.instance.priorityQueuedTimes,
                user_sdk_type = UserInfoManager.instance.userSdkType(),
                last_sdk_active_time = UserInfoManager.instance.lastLoginTime,
                line_savetime = UserInfoManager.instance.priorityQueuedSavedSeconds
            )
            trackCheckInfo(
                "consuming_time",
                true,
                checkTs
            )
        }

    }

    /**
     * needKick is forwarded in LoadGameParam. Each call builds a new parameter set from the
     * current account, game and device ids, and registers a fresh listener.
     */
    fun loadGame(needKick:Boolean = false) {
        AppProcessTrack.trackStartEvent(AppProcessTrack.EVENT.EVENT_CHECK, "cloudUser_api")
        cloudUserTs = SystemClock.elapsedRealtime()
        val loadGameParam = LoadGameParam(
            DrariroAccount.getInstance().uuid,
            DrariroAccount.getInstance().base64Uuid,
            DrariroAccount.getInstance().serviceToken,
            DrariroAccount.getInstance().mid,
            GameInfoManager.instance.getGameId(),
            GameInfoManager.instance.vendorSourceId,
            screenResolution,
            AppGlobal.INSTANCE.clientIp,needKick, DeviceIdCache.deviceId,DeviceIdCache.pendingId
        )
        Logger2.log("loadGameParam: $loadGameParam")
        initMiCloudEnv()
        MICloudClient.loadGame(loadGameParam, object : ILoadGameListener {
            override fun onLoadGameStatus(
                status: LoadGameStatus,
                gameStartBean: GameStartBean?,
                customData: CustomData?,
                code: Int?,
                msg: String?
            ) {
                gameLoadLog("loadGame #onLoadGameStatus status = $status code: $code, message: $msg")

                dealLoadGameStatus(status, gameStartBean, customData, code, msg)
            }

            override fun onQueueStatus(
                status: QueueStatus,
                code: Int,
                message: String?,
                queueResourceBean: QueueResourceBean?
            ) {
                gameLoadLog("loadGame #onQueueStatus status = $status code: $code, message: $message")
                dealQueueStatus(status, code, message, queueResourceBean)
            }

            override fun onSpeedTestStatus(
                statusCode: SpeedStatus,
                errorCode: Int,
                message: String?,
                nodeList: List<NodeResultItem>?,
                selectNode: NodeResultItem?
            ) {
                gameLoadLog("loadGame #onSpeedTestStatus statusCode = $statusCode ,nodeList = $nodeList,selectNode: $selectNode code: $errorCode, message: $message")
                dealSpeedTestStatus(statusCode, errorCode, message, nodeList, selectNode)
            }

            override fun onUserStatus(
                statusCode: UserStatus,
                code: Int,
                message: String?,
                userInfoBean: UserInfoBean?
            ) {
                gameLoadLog("loadGame #onUserStatus: $statusCode, code: $code, message: $message")
                dealUserStatus(statusCode, code, message, userInfoBean)
            }

            override fun onBandWidthStatus(bandwidth: Double) {
                // The bandwidth is written into bestNode before it is posted, so later reads of
                // bestNode, for example in trackNodeInfo, carry the measured value.
                bestNode?.bandwidth = bandwidth
                bandWidthLiveData.postValue(bandwidth)
            }

            override fun reStartGame(code: Int) {
                gameLoadLog("loadGame #reStartGame code: $code")
                reStartGameLiveData.postValue(code)
            }
        })
    }

    /**
     * Queues as a quick queue carrying the user's queue interest, with kickUser set to true.
     */
    fun startQuickQueue(){
        viewModelScope.launch {
            val interest = UserInfoManager.instance.getUserQueueInterest()
            beginQueue(isQuickQueue = true,interest = interest,kickUser = true)
        }
    }

    //启动分配资源
    fun startAllocateGameResource() {

        if (isMaintain) {
            return
        }
        beginQueue()
    }

    /**
     * Queue updates are set on Main in launch order, unlike load results, which are posted.
     */
    private fun dealQueueStatus(
        status: QueueStatus,
        code: Int,
        message: String?,
        queueResourceBean: QueueResourceBean?
    ) {
        viewModelScope.launch(Dispatchers.Main) {
            Logger2.log("onQueueStatus : $status, responseResult: $queueResourceBean")
            queueLiveData.value = QueueResult(status, code, message, queueResourceBean)
        }
    }

    fun cancelQueueTask() {
        Logger.logE("中止轮询任务.....")
        MICloudClient.cancelQueue()
    }

    /**
     * Each call returns a new LiveData. On success the config is saved as JSON under "game_config"
     * and the fresh data is posted. On failure it falls back to GameConfigManager's value, and if
     * that is null nothing is posted, so the observer never fires.
     */
    fun getGameConfig(): ExternalLiveData<GameConfigInfo> {
        val gameConfigInfoLiveData = ExternalLiveData<GameConfigInfo>()
        viewModelScope.launch {
            val gameId = GameInfoManager.instance.getGameId()
            val result = mRepository.getGameConfigInfo(gameId)
            if (result.code == 0 && result.data != null) {
                PMMKV.instance.getMMKV()?.encode("game_config", GsonUtils.toJson(result.data))
                GameConfigManager.instance.obtainAndUpdateGameConfigInfo()
                gameConfigInfoLiveData.postValue(result.data)
            } else {
                val temp = GameConfigManager.instance.obtainAndUpdateGameConfigInfo()
                if (temp != null) {
                    gameConfigInfoLiveData.postValue(temp)
                }
            }
        }
        return gameConfigInfoLiveData
    }

    /**
     * With no initParamBean the call fails at once with 101 and a toast, without reaching the SDK.
     * On success the SDK debug mode is switched off.
     */
    fun initSdk() {
        GameConfigManager.instance.initParamBean?.let {
            MICloudClient.initSDK(
                it,
                object : IGameInitListener {
                    override fun onGameInitialized(statusCode: Int, message: String?) {
                        if (statusCode != 0) {
                            zennoRioInitLiveData.postValue(101)
                            ToastUtils.showShort("游戏插件安装失败,请退出重试!")
                        } else {
                            zennoRioInitLiveData.postValue(statusCode)
                            MICloudClient.openDebug(false)
                        }
                        isInitSdk = statusCode == 0
                    }
                })
        } ?: run {
            zennoRioInitLiveData.postValue(101)
            ToastUtils.showShort("游戏插件安装失败,请退出重试!")
        }
    }

    /**
     * Maps the current SDK status to a stage number: QUEUE gives 4, LAUNCHER gives 5, and every
     * other status gives 2.
     */
    fun getAppCoreSceneStage(): Int {
        var sceneStage = 2
         when (zennoRioStatus) {
            ZennoRioStatus.QUEUE -> {
                sceneStage = 4
            }
            ZennoRioStatus.LAUNCHER -> {
                sceneStage = 5
            }
            else -> {

            }
        }

        return sceneStage
    }

    /**
     * Re-queues with kickUser set, but with neither the quick-queue flag nor an interest, and
     * without checking isMaintain.
     */
    fun restartAllocateGameResource(){
        beginQueue(kickUser = true)
    }

    /**
     * Stores the enum ordinal, so the saved number depends on the declaration order of
     * GameDisplay. Nothing is written when getMMKV returns null.
     */
    fun configGameDisplay() {
        //设置默认是自动分辨率
        PMMKV.instance.getMMKV()
            ?.encode("display_level", GameDisplay.AUTO_HD.ordinal)
    }

    /**
     * Posts the whole ApiResponse in both branches so the caller can read the error code. On
     * success it caches the JSON and assigns gameConfigInfo directly, instead of calling
     * obtainAndUpdateGameConfigInfo as getGameConfig does.
     */
    fun getGameConfigByLoading(): ExternalLiveData<ApiResponse<GameConfigInfo>> {
        val gameConfigInfoLiveData = ExternalLiveData<ApiResponse<GameConfigInfo>>()
        viewModelScope.launch {
            val gameId = GameInfoManager.instance.getGameId()
            val result = mRepository.getGameConfigInfo(gameId)
            if (result.code == 0 && result.data != null) {
                PMMKV.instance.getMMKV()?.encode("game_config", GsonUtils.toJson(result.data))
                GameConfigManager.instance.gameConfigInfo = result.data
                gameConfigInfoLiveData.postValue(result)
            } else {
                gameConfigInfoLiveData.postValue(result)
            }
        }
        return gameConfigInfoLiveData
    }

    /**
     * Every value is sent as a string. A missing signalInfo is reported as level "0" and rssi "0",
     * and the network type is read when the coroutine runs.
     */
    fun trackNodeInfo(
        nodeResult: NodeResultItem,
        signalInfo: SignalInfo?,
        speedType: Int,
        speedAgain: Int
    ) {
        viewModelScope.launch {
            val type = NetworkType.getCurNetworkType()
            AppEventTrack.getInstance().trackBestNode(
                "712.0.0.0.20139",
                nodeResult.pingResult.toString(),
                nodeResult.bandwidth.toString(),
                -1,
                (signalInfo?.level ?: 0).toString(),
                (signalInfo?.rssi ?: 0).toString(),
                type.toString(),
                speedType.toString(),
                speedAgain.toString(),
                CacheNodeManager.instance.getCurSSID()
            )
        }
    }
}
