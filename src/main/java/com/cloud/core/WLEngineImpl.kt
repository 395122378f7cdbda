/*
 * Runs one cloud-game session: SDK initialisation, picking a node, queueing, starting the game,
 * and exit. Every step is handed to zennoRioSDK or to top-level helpers in this package, and the
 * results come back to loadGameListener and mGameListener. The order is fixed: initSDK moves
 * curStatus to INIT and starts a background pre-speed-test. loadGame and getOptimalNode then pick
 * either a cached node, a fresh pre-test result or a live speed test. startQueue feeds queue
 * replies into dealQueueResp, which on a ticket calls readyStartGame. startGame's first frame then
 * starts billing and a second speed test. State such as bestNode, useCacheNode and curStatus is
 * shared across these callbacks and coroutines, and exitGame resets curStatus to DEFAULT.
 */
package com.cloud.core

import android.app.Activity
import android.app.Application
import android.os.SystemClock
import android.text.TextUtils
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.utils.toRequestBody
import com.cloud.common.track.onlinelog.gameRunLog
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.InitParamBean
import com.cloud.core.bean.Interest
import com.cloud.core.bean.LoadGameParam
import com.cloud.core.bean.NodeBodyList
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.QueueResourceBean
import com.cloud.core.bean.SdkParams
import com.cloud.core.bean.StartGameParam
import com.cloud.core.interfaces.ZennoRioStatus
import com.cloud.core.interfaces.IZennoRioSDK
import com.cloud.core.interfaces.IGameEngine
import com.cloud.core.interfaces.IGameInitListener
import com.cloud.core.interfaces.IGameListener
import com.cloud.core.interfaces.ILoadGameListener
import com.cloud.core.interfaces.INodeQueueStateListener
import com.cloud.core.interfaces.LoadGameStatus
import com.cloud.core.interfaces.PreSpeedTestStatus
import com.cloud.core.interfaces.QueueStatus
import com.cloud.core.interfaces.SpeedStatus
import com.cloud.core.request.Repository
import com.cloud.core.task.BillingTask
import com.cloud.core.task.QueueResourceTask
import com.cloud.core.track.BusinessTrack
import com.cloud.core.track.Monitor
import com.cloud.core.track.toInt
import com.cloud.core.utils.GsonUtils
import com.blankj.utilcode.util.NetworkUtils
import com.cloud.core.utils.RequestUtils
import com.eldanex.bridge.entity.AudioChannelTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.Logger2
import org.json.JSONObject

/**
 * desc   : 引擎实现
 */
class WLEngineImpl(
    private val application: Application,
    internal val zennoRioSDK: IZennoRioSDK,
) : IGameEngine {

    /**
     * Session identifiers copied from loadGameParam by checkParam; they are used by the
     * queue-state, start-game and end-game requests.
     */
    internal var base64Uuid = ""
    internal var gameId = ""
    internal var vendorSourceId = ""

    /**
     * Set only by loadGame; checkParam tests isInitialized before reading it.
     */
    internal lateinit var loadGameParam: LoadGameParam
    private var mGameListener: IGameListener? = null
    internal var loadGameListener: ILoadGameListener? = null
    /**
     * Moved forward by switchStatusManager; it must reach INIT before the private initSDK lets any
     * network step run.
     */
    private var curStatus: ZennoRioStatus = ZennoRioStatus.DEFAULT

    /**
     * Created on first use and never cancelled here, so later launches still run after exitGame.
     */
    private val mainScope by lazy { MainScope() }
    internal var mMonitor = Monitor()
    /**
     * Holds only the most recently launched job; each launch overwrites it, and exitGame cancels
     * whatever it holds at that time.
     */
    private var curJob: Job? = null

    /**
     * 获取带宽开始时间
     */
    private var getBandWidthStartTime = -1L

    /**
     * 预测速成功的节点
     */
    private var preSpeedTest: NodeBodyList? = null

    /**
     * 预测速状态
     */
    private var preSpeedStatus = PreSpeedTestStatus.STATUS_DEFAULT
    /**
     * Time the pre-speed-test was started, from elapsedRealtime; dealPreSpeed treats the pre-test
     * result as fresh for 15000 ms after this.
     */
    private var preTextSpeedTime = -1L

    private var mBillingTask: BillingTask? = null

    /**
     * 是否已发起启动游戏请求
     */
    internal var startGameReq = false
    /**
     * Set by dealPreSpeed when it is called before the pre-test has finished, so that
     * speedTestOnly's callback passes its result straight on to dealSpeedTest.
     */
    private var waitSpeedTestComplete = false // 等待预测速完成

    /**
     * - 使用缓存节点标记
     */
    internal var useCacheNode = false
    /**
     * Cancelled in dealQueueResp with true when no ticket comes back, and with false when the
     * queue succeeds.
     */
    internal var queueResourceTask: QueueResourceTask? = null

    /**
     * 缓存节点排队job
     */
    internal var cacheNodeQueueJob: Job? = null

    /**
     * - 开始排队前获取的最优节点
     */
    internal var bestNode: NodeResultItem? = null

    /**
     * 检测入参传入
     */
    private fun checkParam() {
        // Checks run in this order, and the first failure throws before any field is copied, so a
        // bad parameter leaves the previous base64Uuid, gameId and vendorSourceId in place.
        if (!this::loadGameParam.isInitialized) {
            throw IllegalArgumentException("loadGameParam先初始化")
        }
        if (loadGameParam.fUid <= 0) {
            throw IllegalArgumentException("fUid不能为空")
        }

        if (TextUtils.isEmpty(loadGameParam.token)) {
            throw IllegalArgumentException("token不能为空")
        }

        if (TextUtils.isEmpty(loadGameParam.gameId)) {
            throw IllegalArgumentException("gameId不能为空")
        }

        if (TextUtils.isEmpty(loadGameParam.screenResolution)) {
            throw IllegalArgumentException("screenResolution不能为空")
        }
        base64Uuid = loadGameParam.base64Uuid
        gameId = loadGameParam.gameId
        vendorSourceId = loadGameParam.vendorSourceId
    }

    /**
     * 将原始的节点列表处理为设置过bandwidth且合并过相同的节点
     */
    internal suspend fun dealNodeList(nodeBody: NodeBodyList?): List<NodeResultItem> {
        // A missing body or a missing bandwidth becomes 0.0, and each node gets that value written
        // into its bandwidth field.
        val bandwidth = nodeBody?.bandwidth ?: 0.0
        val nodeList: List<NodeResultItem>? = nodeBody?.nodeResult
        val result: MutableList<NodeResultItem> = ArrayList()
        if (!nodeList.isNullOrEmpty()) {
            nodeList.forEach { it.bandwidth=bandwidth }
            // Duplicates are removed before the remote query so each nodeId is asked about once;
            // the returned list is whatever getQueueState reports, not the merged list itself.
            val distNodeList = mergeSameNode(nodeList)
            withContext(Dispatchers.IO) {
                val queryNodeState = Repository.repository.getQueueState(gameId, distNodeList)
                result.addAll(queryNodeState)
            }
        }
        // An empty or null node list skips the request and returns an empty list.
        return result
    }

    /**
     * 处理已经预测速的节点结果
     */
    internal fun dealPreSpeed() {
        val curTime = SystemClock.elapsedRealtime()

        // The branch is taken once speedTestOnly has moved preSpeedStatus past STATUS_DEFAULT. The
        // cached result is used only if it has nodes and is under 15 s old; for example, a
        // pre-test started at 100000 and read at 112000 gives 12000 < 15000, so it is used.
        // Anything older, or a failed pre-test, falls through to a live speedTest.
        if (preSpeedStatus > PreSpeedTestStatus.STATUS_DEFAULT) {
            val cacheStatus = preSpeedTest?.nodeResult?.isNotEmpty() == true
                && (curTime - preTextSpeedTime < 15000)
            if (cacheStatus) {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.debug("使用预测速节点")
                mMonitor.startGetNode()
                // the speed-test result as the loading page takes it (DealSpeedTestResult.kt):
                // node choice, then the queue
                curJob = mainScope.launch(Dispatchers.Main) {
                    // A null pre-test body is replaced by a NodeBodyList with no nodes; the empty
                    // message and code 0 mark this as a success path.
                    dealSpeedTestResult(this@WLEngineImpl, preSpeedTest ?: NodeBodyList(nodeResult = null), "", 0)
                }
                return
            }

            speedTest()
        } else {
            mMonitor.startGetNode()

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.debug("等待预测速完成")
            // No request is made here; the pending pre-test callback picks this flag up and
            // finishes the work.
            waitSpeedTestComplete = true
        }
    }

    /**
     * 处理排队结果
     */
    internal fun dealQueueResp(responseResult: ApiResponse<QueueResourceBean>) {
        // Metrics are reported through endRepoResourceApi on every path. On success they carry the
        // queue estimates, and lineup_speed_jump is 1 when a cached node was used.
        if (responseResult.isSuccess) {
            val data = responseResult.data
            if (data != null) {
                val state = data.state
                val queue = data.queue

                val params = ArrayMap<String, String>()
                params["is_success"] = "1"
                params["error_code"] = "0"
                params["lineup_time_estimate"] = (data.approximationWaitingSeconds
                    ?: 0L).toString()
                params["lineup_time_save"] = (data.memberSavedSeconds ?: 0L).toString()
                params["lineup_speed_jump"] = useCacheNode.toInt().toString()
                params["lineup_type"] = data.queueFrom ?: "1"
                params["resource_api_type"] = data.state
                params["lineup_pos"] = data.queueLength.toString()
                params["lineupMember_pos"] = data.memberQueueLength.toString()

                mMonitor.endRepoResourceApi(params)


                // The state checks go in this order: GR_STOP_WAIT ends quietly, GR_START_WAIT
                // reports STATE_READY_QUEUE, a non-zero queue position means still waiting, and
                // only position 0 goes on to the ticket check.
                if (TextUtils.equals(state, "GR_STOP_WAIT")) {
                    return
                }
                if (TextUtils.equals(state, "GR_START_WAIT")) {
                    // 等待调度
                    loadGameListener?.onQueueStatus(
                        QueueStatus.STATE_READY_QUEUE,
                        0,
                        null,
                        data
                    )
                    return
                }

                if (queue != 0) {

                    // A cached node that still has a queue is given up at once;
                    // cancelCacheNodeQueue with true abandons it, and the listener is not told
                    // about the queue.
                    if (useCacheNode) {

                        Logger2.tag("CLOUD_CORE_LIB")
                        Logger2.log("取消缓存节点排队，重新测速")
                        // 取消缓存节点的排队后进行测速
                        cancelCacheNodeQueue(true)

                        return
                    }
                    loadGameListener?.onQueueStatus(
                        QueueStatus.STATE_QUEUING,
                        0,
                        null,
                        data
                    )
                    return
                }
                val ticket = data.ticket
                // The literal text "null" is treated the same as an empty ticket.
                if (TextUtils.isEmpty(ticket) || TextUtils.equals(ticket, "null")) {
                    // 失败，需要重新排队
                    queueResourceTask?.cancel(true)

                    Logger2.tag("CLOUD_CORE_LIB")
                    Logger2.log("排队完成，但是ticket为null")

                    loadGameListener?.onQueueStatus(
                        QueueStatus.STATE_QUEUE_NO_TICKET,
                        0,
                        null,
                        null
                    )
                    return
                }

                queueResourceTask?.cancel(false)

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("排队完成")
                mMonitor.startGetSeid()

                val seidParams = ArrayMap<String, String>()
                seidParams["is_success"] = "1"
                seidParams["error_code"] = "0"
                seidParams["lineup_time_estimate"] = (data.approximationWaitingSeconds
                    ?: 0L).toString()
                seidParams["lineup_time_save"] = (data.memberSavedSeconds ?: 0L).toString()
                seidParams["lineup_speed_jump"] = useCacheNode.toInt().toString()
                seidParams["lineup_type"] = data.queueFrom ?: "1"
                seidParams["resource_api_type"] = data.state
                seidParams["lineup_pos"] = data.queueLength.toString()
                seidParams["lineupMember_pos"] = data.memberQueueLength.toString()

                mMonitor.endGetSeid(seidParams)

                // The cache-node queue job started by getOptimalNode is stopped so it cannot act
                // on a queue that has already succeeded.
                cacheNodeQueueJob?.cancel()
                loadGameListener?.onQueueStatus(
                    QueueStatus.STATE_QUEUE_SUCCESS,
                    0,
                    null,
                    data
                )

                // A missing customData gives an empty vendorSourceId for the start request.
                readyStartGame(data.sdkParams, data.customData?.vendorSourceId ?: "")
            } else {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("排队接口 返回数据为空")
                loadGameListener?.onQueueStatus(
                    QueueStatus.STATE_QUEUE_REQ_FAILURE,
                    4001,
                    "数据为空！",
                    null
                )

                val params = ArrayMap<String, String>()
                params["is_success"] = "0"
                params["error_code"] = "4001"
                mMonitor.endRepoResourceApi(params)
            }
        } else {
            // Code -2 is reported as STATE_QUEUE_CANCEL; every other failure code is passed on as
            // STATE_QUEUE_REQ_FAILURE with the server's code and message.
            if (responseResult.code == -2) {
                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("排队被取消")
                loadGameListener?.onQueueStatus(
                    QueueStatus.STATE_QUEUE_CANCEL,
                    responseResult.code,
                    responseResult.message,
                    null
                )
            } else {
                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("排队失败 code = ${responseResult.code} ,message = ${responseResult.message}")
                loadGameListener?.onQueueStatus(
                    QueueStatus.STATE_QUEUE_REQ_FAILURE,
                    responseResult.code,
                    responseResult.message,
                    null
                )
            }

            val params = ArrayMap<String, String>()
            params["is_success"] = "0"
            params["error_code"] = responseResult.code.toString()
            mMonitor.endRepoResourceApi(params)

        }
    }


    /**
     * 处理测速接口请求的结果
     * @param speedTestSuccess 测速接口调用是否成功
     * @param result 请求返回的数据对象
     */
    private fun dealSpeedTest(
        speedTestSuccess: Boolean,
        result: NodeBodyList?,
        message: String?,
        errorCode: Int
    ) {
        // On success the work goes to the top-level dealSpeedTestResult on the main thread, and a
        // null body becomes one with no nodes. On failure the listener hears CODE_SPEED_FAIL right
        // away, and speed_jump is recorded as 1.
        if (speedTestSuccess) {
            // 测速成功
            curJob = mainScope.launch(Dispatchers.Main) {
                dealSpeedTestResult(this@WLEngineImpl, result ?: NodeBodyList(nodeResult = null), message ?: "", errorCode)
            }
        } else {

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("测速失败 errorCode = $errorCode, message = $message")

            loadGameListener?.onSpeedTestStatus(
                SpeedStatus.CODE_SPEED_FAIL,
                errorCode,
                message
            )


            val params = ArrayMap<String, String>()
            params["is_success"] = "0"
            params["error_code"] = errorCode.toString()
            // 异常使用的实时测速
            params["speed_jump"] = "1"
            mMonitor.endGetNode(params)


        }
    }

    /**
     * 处理测速结果，从测速结果获取最优节点
     * @param result 请求返回的数据对象
     */
    private fun dealSpeedTestResult(result: NodeBodyList?, message: String?, errorCode: Int) {

        // Calls dealNodeList on the main dispatcher; dealNodeList itself switches to IO for the
        // queue-state request. An empty list after merging and the state query is reported as
        // CODE_NODE_EMPTY_FAIL. Otherwise the first node is offered as the best node, the raw
        // result is cached, and the tracking counters are reset after they have been reported.
        var distNodeList: List<NodeResultItem> = emptyList()

        curJob = mainScope.launch(Dispatchers.Main) {
            // 获取到节点列表
            distNodeList = dealNodeList(result)
            if (distNodeList.isNullOrEmpty()) {
                //设置为 CODE_SPEED_FAIL ，接入方只用 SpeedStatus 判断了是否测速成功

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("获取节点排队状态 没有剩余可用节点 errorCode = $errorCode, message = $message")

                loadGameListener?.onSpeedTestStatus(
                    SpeedStatus.CODE_SPEED_FAIL,
                    CloudConstants.CODE_NODE_EMPTY_FAIL,
                    "没有剩余可用节点",
                    null,
                    null
                )

                val params = ArrayMap<String, String>()
                params["is_success"] = "0"
                params["error_code"] = "" + CloudConstants.CODE_NODE_EMPTY_FAIL
                mMonitor.endGetNode(params)
            } else {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("获取最优节点排队状态成功")

                val firstNodeResult = distNodeList[0]

                loadGameListener?.onSpeedTestStatus(
                    SpeedStatus.CODE_SPEED_SUCCESS,
                    0,
                    null,
                    distNodeList,
                    firstNodeResult
                )

                useCacheNode = false

                val params = ArrayMap<String, String>()
                params["is_success"] = "1"
                params["error_code"] = "0"
                // 实时测速
                params["speed_jump"] = "0"
                mMonitor.endGetNode(params)

                // This caches the first node of the raw result, not distNodeList[0], so the cached
                // node may differ from the one offered to the listener.
                putNodeCache(result)
                // 上报bestNodeId后，重置上报的数据
                BusinessTrack.testSpeedCost = 0
                BusinessTrack.setNodeListResultJsonString("")
            }

        }
    }

    /**
     * 执行结束游戏请求
     */
    private fun executeEndGameRequest() {
        // The ids are copied into locals before launching, so the end request uses this session's
        // values even if loadGame reassigns the fields before the coroutine runs.
        val base64Uuid = base64Uuid
        val gameId = gameId
        mainScope.launch {
            executeEndGameRequest(base64Uuid, gameId)
        }
    }

    /**
     * 获取带宽
     */
    private fun getBandWidth() {
        // Does nothing unless the private initSDK confirms curStatus is at least INIT.
        if (!initSDK()) {
            return
        }

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.debug("获取带宽")

        getBandWidthStartTime = SystemClock.elapsedRealtime()

        zennoRioSDK.getBandWidth { statusCode, message, result ->
            if (statusCode == 0) {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("获取带宽成功 耗时=${SystemClock.elapsedRealtime() - getBandWidthStartTime}")

                // A JSON parse error is printed and reported as bandwidth 0.0; a success with a
                // null result produces no callback at all.
                if (result != null) {
                    var nodeBody: NodeBodyList? = null
                    try {
                        nodeBody = GsonUtils.getGson().fromJson(result, NodeBodyList::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    loadGameListener?.onBandWidthStatus(nodeBody?.bandwidth ?: 0.0)
                }
            } else {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("获取带宽失败")

                loadGameListener?.onBandWidthStatus()
            }
        }
    }


    /**
     * 初始化sdk
     */
    override fun initSDK(initParam: InitParamBean, listener: IGameInitListener) {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("initParam $initParam")

        // A new Monitor on each call, so timing metrics restart. The params are stored in
        // Environment so that the private initSDK can initialise again later without the caller.
        mMonitor = Monitor()
        mMonitor.startInitSdk()
        Environment.INSTANCE.initParam = initParam
        zennoRioSDK.initialize(initParam) {
            // Passes true, so a successful initialisation also starts the background
            // pre-speed-test.
            switchInitStatus(true)

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("initSDK success")

            listener.onGameInitialized(0, "sdk init success")

            val params = ArrayMap<String, String>()
            params["is_success"] = "1"
            params["error_code"] = "0"
            mMonitor.endInitSdk(params)

        }
    }


    /**
     * 获取最优节点
     */
    internal fun getOptimalNode() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("开始获取最优节点")
        mMonitor.startGetNode()

        curJob = mainScope.launch(Dispatchers.Main) {
            // The cache is keyed by gameId and vendorSourceId. A hit skips speed testing
            // altogether; speed_jump 2 marks a cached node, 1 a failed live test, and 0 a live
            // success.
            val cacheNode = CacheNodeManager.instance.cacheNode(gameId, vendorSourceId)
            if (cacheNode != null) {//使用缓存节点进行排队

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("使用缓存节点进行排队，节点信息=$cacheNode")

                switchStatusManager()
                loadGameListener?.onSpeedTestStatus(
                    SpeedStatus.CODE_CACHE_NODE,
                    0,
                    null,
                    null,
                    cacheNode
                )

                useCacheNode = true
                val params = ArrayMap<String, String>()
                params["is_success"] = "1"
                params["error_code"] = "0"
                // 使用缓存节点
                params["speed_jump"] = "2"
                mMonitor.endGetNode(params)

                // The cache-node queue and its watcher job in cacheNodeQueueJob are started
                // together. dealQueueResp cancels that job on success, or cancels the queue itself
                // when the position is not zero.
                startQueue(cacheNode)
                cancelCacheNodeQueue()
            } else {
                dealPreSpeed()
            }
        }
    }

    /**
     * 处理重复的节点，相同nodeId只保留第一个
     */
    private fun mergeSameNode(nodeList: List<NodeResultItem>): List<NodeResultItem> {
        // LinkedHashMap keeps the first item for each nodeId in its original order. For example,
        // [A(id1), B(id2), C(id1)] gives [A, B]. All null nodeIds share a single key.
        val distNodeList: MutableMap<String?, NodeResultItem> = LinkedHashMap()
        nodeList.forEach { item ->
            if (!distNodeList.containsKey(item.nodeId)) {
                distNodeList[item.nodeId] = item
            }
        }
        return distNodeList.values.toMutableList()
    }

    /**
     * 准备启动游戏
     *
     * @param sdkParams 调度返回的相关参数
     */
    private fun readyStartGame(sdkParams: SdkParams?, vendorSourceId: String) {
        // The YunWan timer starts here. It is closed with error -10 when customData or its
        // weilingSdkMsg is missing; otherwise it is closed by readyStartGameResult.
        mMonitor.startYunWan()
        val customData = sdkParams?.customData
        if (customData != null) {
            if (!TextUtils.isEmpty(customData.weilingSdkMsg)) {
                // 启动游戏请求参数
                val bodyJsonObject = JSONObject()
                bodyJsonObject.put("__device__", RequestUtils.getCommonBody())
                bodyJsonObject.put("sessionId", customData.weilingSessionId)
                bodyJsonObject.put("vendorId", vendorSourceId)
                // 开始启动游戏的时间戳
                bodyJsonObject.put("startTimestamp", System.currentTimeMillis())

                val body = bodyJsonObject.toString().toRequestBody()
                // 启动游戏请求
                startGameReq = true
                // The request runs on IO and its result is handed to the top-level
                // readyStartGameResult on the main thread.
                curJob = mainScope.launch(Dispatchers.IO) {
                    val response = Repository.repository.startGame(base64Uuid, gameId, body)
                    withContext(Dispatchers.Main) {
                        readyStartGameResult(
                            result = response,
                            data = customData,
                            vendorSourceId = vendorSourceId
                        )
                    }
                }
            } else {
                // 通知接入方启动游戏失败

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("调度串获取为空")

                loadGameListener?.onLoadGameStatus(
                    LoadGameStatus.STATUS_FAILED,
                    null,
                    null,
                    -10,
                    "调度串获取为空"
                )

                val params = ArrayMap<String, String>()
                params["is_success"] = "0"
                params["error_code"] = "-10"
                mMonitor.endYunWan(params)
            }
        } else {

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("调度串获取为空")

            loadGameListener?.onLoadGameStatus(
                LoadGameStatus.STATUS_FAILED,
                null,
                null,
                -10,
                "调度串获取为空"
            )

            val params = ArrayMap<String, String>()
            params["is_success"] = "0"
            params["error_code"] = "-10"
            mMonitor.endYunWan(params)

        }
    }

    /**
     * Caches the first node of a live speed test's node list for this network and vendor.
     */
    private fun putNodeCache(result: NodeBodyList?) {
        // Nothing is written when the body is null or has no nodes.
        val node = result?.nodeResult?.firstOrNull() ?: return
        // Uses Environment's vendorSourceId rather than the field that checkParam copied.
        val vendorSourceId = Environment.INSTANCE.getVendorSourceId()
        CacheNodeManager.instance.updateCacheNode(vendorSourceId, node)
    }

    /**
     * 二次测速
     */
    private fun speedNodeAgain() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.debug("speedNodeAgain")

        // 重新更新缓存节点和SSID

        val vendorSourceId = Environment.INSTANCE.getVendorSourceId()
        // Runs after the first frame. The current SSID and bestNode are written first, so the
        // cache holds the node in use even when no second test follows.
        CacheNodeManager.instance.updateCacheSSID(vendorSourceId)
        CacheNodeManager.instance.updateCacheNode(vendorSourceId, bestNode)

        // A second test is skipped for a session started from a cached node, when there is no
        // current SSID, or when Wi-Fi is off.
        if (useCacheNode) {

            Logger2.debug("使用缓存节点进入游戏")

            return
        }
        if (TextUtils.isEmpty(CacheNodeManager.instance.getCurSSID())) {

            Logger2.debug("进入游戏时，不是wifi状态")

            return
        }
        if (!NetworkUtils.getWifiEnabled()) {

            Logger2.debug("二次测速时，不是wifi状态")

            return
        }
        // Only a success with a non-null body continues. A parse failure still launches the
        // top-level speedNodeAgain, with a null body.
        zennoRioSDK.getNodeList { statusCode, _, result ->
            if (statusCode == 0 && result != null) {
                var nodeBody: NodeBodyList? = null
                try {
                    nodeBody = GsonUtils.getGson().fromJson(result, NodeBodyList::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                curJob = mainScope.launch {
                    speedNodeAgain(nodeBody)
                }
            }
        }
    }

    /**
     * 测速：获取节点
     */
    private fun speedTest() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("进行测速")

        // Cleared before the init check, so even a refused call marks the session as not using a
        // cached node.
        useCacheNode = false
        if (!initSDK()) {
            return
        }
        mMonitor.startGetNode()
        zennoRioSDK.getNodeList { statusCode, message, result ->
            if (statusCode == 0) {
                // The raw JSON is stored for tracking before it is parsed. A success with a null
                // body does not call dealSpeedTest.
                BusinessTrack.setNodeListResultJsonString(result)
                if (result != null) {
                    var nodeBody: NodeBodyList? = null
                    try {
                        nodeBody = GsonUtils.getGson().fromJson(result, NodeBodyList::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    dealSpeedTest(true, nodeBody, message, statusCode)
                }
            } else {
                dealSpeedTest(false, null, message, statusCode)
            }
        }
    }


    /**
     * 预测速
     */
    private fun speedTestOnly() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.debug("进行预测速")

        if (!initSDK()) {
            return
        }
        // All pre-test state is reset and the clock restarted before the request, so an old result
        // can never pass dealPreSpeed's 15 s check.
        preSpeedStatus = PreSpeedTestStatus.STATUS_DEFAULT
        waitSpeedTestComplete = false
        preSpeedTest = null
        preTextSpeedTime = SystemClock.elapsedRealtime()
        zennoRioSDK.getNodeList { statusCode, message, result ->

            if (statusCode == 0) {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("预测速成功")

                preSpeedStatus = PreSpeedTestStatus.STATUS_SUCCESS
                BusinessTrack.setNodeListResultJsonString(result)
                if (result != null) {
                    var nodeBody: NodeBodyList? = null
                    try {
                        nodeBody = GsonUtils.getGson().fromJson(result, NodeBodyList::class.java)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    preSpeedTest = nodeBody

                    if (waitSpeedTestComplete) {
                        dealSpeedTest(true, preSpeedTest, message, statusCode)
                    }
                }
            } else {

                Logger2.tag("CLOUD_CORE_LIB")
                Logger2.log("预测速失败")

                preSpeedStatus = PreSpeedTestStatus.STATUS_FAILED
                if (waitSpeedTestComplete) {
                    // preSpeedTest was cleared at the start of this call, so a failure passes on
                    // null.
                    dealSpeedTest(false, preSpeedTest, message, statusCode)
                }

            }
        }
    }

    /**
     * 开始计费
     */
    private fun startBilling() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("startBilling")
        gameRunLog("startBilling")

        // Any previous billing task is stopped first, so at most one task from this engine keeps
        // calling onGameBilling. Those calls go to mGameListener, which exitGame sets to null.
        mBillingTask?.stop()
        mBillingTask = BillingTask().let {
            it.execute { response ->
                mGameListener?.onGameBilling(response.code, response.message, response.data)
            }
            it
        }
    }

    /**
     * Only the public initSDK's callback passes true; re-initialisation through the private
     * initSDK sets INIT without starting a pre-test.
     */
    private fun switchInitStatus(allowPreSpeed: Boolean = false) {
        curStatus = ZennoRioStatus.INIT
        if (allowPreSpeed) {
            speedTestOnly()
        }
    }

    /**
     * 状态管理
     */
    internal fun switchStatusManager() {
        // Moves one step along INIT, SPEED_TEST, QUEUE, LAUNCHER. DEFAULT and LAUNCHER stay as
        // they are, so calling this before init does nothing.
        when (curStatus) {
            ZennoRioStatus.INIT -> {
                curStatus = ZennoRioStatus.SPEED_TEST
            }
            ZennoRioStatus.SPEED_TEST -> {
                curStatus = ZennoRioStatus.QUEUE
            }
            ZennoRioStatus.QUEUE -> {
                curStatus = ZennoRioStatus.LAUNCHER
            }
            else -> {}
        }
    }

    /**
     * 更新缓存节点
     */
    internal fun updateCacheNode(nodeResultItem: NodeResultItem) {
        // A second-test node with an empty nodeId, or the same nodeId as bestNode, counts as the
        // same node and leaves the cache alone. A different node replaces the cached node and
        // SSID.
        var cacheNodeSame = false

        if (!TextUtils.isEmpty(nodeResultItem.nodeId)) {
            if (TextUtils.equals(nodeResultItem.nodeId, bestNode?.nodeId)) {
                cacheNodeSame = true
            } else {

                Logger2.debug("二次测速推荐节点" + nodeResultItem.nodeId + " 和缓存不一致，更新节点")

                val vendorSourceId = Environment.INSTANCE.getVendorSourceId()
                CacheNodeManager.instance.updateCacheNode(vendorSourceId, nodeResultItem)
                CacheNodeManager.instance.updateCacheSSID(vendorSourceId)
            }
        } else {
            cacheNodeSame = true
        }
        mGameListener?.onSpeedAgain(nodeResultItem, cacheNodeSame)
    }

    override fun onKeyBoardEvent(keyCode: Int, action: Int) {
        zennoRioSDK.onKeyBoardEvent(keyCode, action)
    }

    override fun onGamePadButton(keyCode: Int, action: Int) {
        zennoRioSDK.onGamePadButton(keyCode, action)
    }

    /**
     * 默认返回的方法
     */
    override fun defaultOnKeyDown(keyCode: Int, event: KeyEvent) {
        zennoRioSDK.defaultOnKeyDown(keyCode, event)
    }

    override fun defaultOnKeyUp(keyCode: Int, event: KeyEvent) {
        zennoRioSDK.defaultOnKeyUp(keyCode, event)
    }

    override fun defaultOnGenericMotionEvent(event: MotionEvent) {
        zennoRioSDK.defaultOnGenericMotionEvent(event)
    }

    /**
     * 取消排队
     */
    override fun cancelQueue() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("cancelQueue 排队被取消")

        // cacheNodeQueueJob is cancelled too, so a cache-node queue does not outlive the caller's
        // cancel.
        queueResourceTask?.cancel(innerCancelQueue = true)
        cacheNodeQueueJob?.cancel()
        startGameReq = false
    }

    /**
     * 退出游戏
     */
    override fun exitGame() {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("exitGame")

        // Listeners are set to null after cancelQueue, so any callbacks that come later are
        // dropped. The end-game request and the SDK exit are sent only when the session reached
        // LAUNCHER. Resetting to DEFAULT means the next call starts over from initialisation.
        cancelQueue()
        loadGameListener = null
        mGameListener = null
        stopBilling()
        if (curStatus == ZennoRioStatus.LAUNCHER) {
            mMonitor.exitGame()

            executeEndGameRequest()
            mainScope.launch(Dispatchers.Main) {
                zennoRioSDK.exitGame()
            }
        }
        curJob?.cancel()
        curStatus = ZennoRioStatus.DEFAULT
    }

    override fun getCurStatus(): ZennoRioStatus {
        return curStatus
    }

    override fun onResume() {
        zennoRioSDK.onResume()
    }

    override fun onPause() {
        zennoRioSDK.onPause()
    }

    override fun keepAliveForGame() {
        zennoRioSDK.keepAliveForGame()
    }

    override fun openDebug(debug: Boolean) {
        zennoRioSDK.openDebug(debug)
    }

    /**
     * 调用 SDK 的重连 服务的方法
     */
    override fun reconnectServer() {
        zennoRioSDK.reconnectServer()
    }

    override fun loadGame(loadGameParam: LoadGameParam, listener: ILoadGameListener) {

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("loadGame $loadGameParam")

        // The listener is set before the init check so that reStartGame(56001) can reach it.
        // checkParam throws on bad input before the IO job is launched.
        this.loadGameListener = listener
        if (!initSDK()) {
            return
        }

        this.loadGameParam = loadGameParam

        Environment.INSTANCE.mLoadGameParam = loadGameParam

        // 检测下入参
        checkParam()

        curJob = mainScope.launch(Dispatchers.IO) {
            // Runs the top-level loadGame on IO with the parameter just stored.
            loadGame(loadGameParam)
        }
    }

    override fun getSdkVersion(): String {
        return zennoRioSDK.getSdkVersion()
    }

    /**
     * 启动游戏
     */
    override fun startGame(
        activity: Activity,
        container: FrameLayout,
        startGameParam: StartGameParam,
        listener: IGameListener
    ) {
        val msg = "启动游戏 startGameParam = $startGameParam" + " ,当前的curStatus =  ${curStatus.name}"

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log(msg)
        gameRunLog(msg)

        if (!initSDK()) {

            return
        }

        // The Wekink timer and the second speed test both depend on the first-frame callback.
        // mGameListener is only set after zennoRioSDK.startGame returns, and billing reports
        // through it.
        mMonitor.startWekink()
        zennoRioSDK.initConfig(startGameParam.configInfo)
        zennoRioSDK.startGame(activity, container, startGameParam, listener) {

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("收到首帧")
            gameRunLog("收到首帧")

            speedNodeAgain()
            startBilling()

            val params = ArrayMap<String, String>()
            params["is_success"] = "1"
            params["error_code"] = "0"
            mMonitor.endWekink(params)
        }
        this.mGameListener = listener
    }

    /**
     * 注意 , 调用这个方法之前,先调用测速接口 GetNode
     */
    override fun startQueue(
        nodeItem: NodeResultItem,
        quickQueue: Boolean,
        interest: Interest?,
        needKick: Boolean
    ) {
        // nodeId不能为空
        if (TextUtils.isEmpty(nodeItem.nodeId)) {
            throw IllegalArgumentException("nodeItem中nodeId不能为空")
        }

        Logger2.tag("CLOUD_CORE_LIB")
        Logger2.log("开始排队，当前的状态 ${"$"}$curStatus")

        mMonitor.startQueue()
        val seidParams = ArrayMap<String, String>()
        seidParams["is_success"] = "1"
        seidParams["error_code"] = "0"

        seidParams["lineup_speed_type"] = getSpeedType(quickQueue)

        mMonitor.endQueue(seidParams)

        // bestNode is the node that speedNodeAgain caches and that updateCacheNode compares
        // against; its id is also written into Environment for global use.
        this.bestNode = nodeItem
        BusinessTrack.trackNodeResult()
        Environment.INSTANCE.mGlobalVariables.bestNodeId = bestNode?.nodeId ?: ""

        switchStatusManager()

        curJob = mainScope.launch(Dispatchers.IO) {
            startQueue(needKick, nodeItem, quickQueue, interest)
        }
    }

    /**
     * 查询节点的排队状态
     * @param listener 排队状态的回调
     */
    override fun getNodeQueueState(
        nodeList: List<NodeResultItem>,
        listener: INodeQueueStateListener
    ) {
        // The top-level getNodeQueueState is given a new empty list together with the result of
        // the request.
        val emptyList = ArrayList<NodeResultItem>()

        curJob = mainScope.launch(Dispatchers.IO) {
            val queueState = Repository.repository.getQueueState(gameId, nodeList)
            withContext(Dispatchers.Main) {
                com.cloud.core.getNodeQueueState(emptyList, queueState, listener)
            }
        }
    }

    override fun sendDataToGame(data: String) {
        zennoRioSDK.sendDataToGame(data)
    }

    override fun sendMSGToGame(message: String) {
        zennoRioSDK.sendMSGToGame(message)
    }

    override fun switchAudioChannel(open: Boolean, sampleRate: Int, channel: Int) {
        zennoRioSDK.switchAudioChannel(open, sampleRate, channel)
    }

    override fun sendAudioPCMDataToGame(shortArray: ShortArray) {
        zennoRioSDK.sendAudioPCMDataToGame(shortArray)
    }

    override fun sendStrToClipboard(content: String) {
        zennoRioSDK.sendStrToClipboard(content)
    }

    override fun sendActionId2CloudIme(actionId: Int) {
        zennoRioSDK.sendActionId2CloudIme(actionId)
    }

    override fun closeCloudIme() {
        zennoRioSDK.closeCloudIme()
    }

    override fun setCloudImeHeightRatio(ratio: Float) {
        zennoRioSDK.setCloudImeHeightRatio(ratio)
    }

    override fun getCloudSDK(): IZennoRioSDK {
        return zennoRioSDK
    }

    private fun initSDK(): Boolean {
        // When not initialised, it tries to initialise again from the params that initSDK stored
        // in Environment. The second check sees INIT only if that initialize callback has already
        // run. Otherwise the listener gets reStartGame(56001) and the caller stops.
        if (curStatus < ZennoRioStatus.INIT) {

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("请进行初始化，loadGame之前先调用initSDK方法")
            val initParam = Environment.INSTANCE.initParam
            initParam?.let { bean ->
                initSDK(
                    bean,
                    object : IGameInitListener {
                        override fun onGameInitialized(statusCode: Int, message: String?) {
                            switchInitStatus()
                        }
                    })
            }
        }
        if (curStatus < ZennoRioStatus.INIT) {

            Logger2.tag("CLOUD_CORE_LIB")
            Logger2.log("当前状态不是init状态，重启游戏")

            loadGameListener?.reStartGame(56001)
            return false
        }
        return true
    }

    override fun initConfig(configInfo: ConfigInfoParam?) {
        zennoRioSDK.initConfig(configInfo)
    }

    /**
     * 取消缓存节点的排队
     */
    private fun cancelCacheNodeQueue(immediately: Boolean = false) {
        // The job is stored in cacheNodeQueueJob, so a later cancelQueue or queue success can
        // cancel it.
        cacheNodeQueueJob = mainScope.launch(Dispatchers.IO) {
            cancelCacheNodeQueue(this@WLEngineImpl, immediately)
        }
    }

    /**
     * Quick queue gives "2", otherwise VIP gives "1", otherwise "0"; quickQueue takes precedence
     * over VIP.
     */
    private fun getSpeedType(quickQueue: Boolean) =
        if (quickQueue) "2" else if (Environment.INSTANCE.isVip) "1" else "0"



    private fun stopBilling() {
        mBillingTask?.stop()
    }

    companion object {
        fun newInstance(application: Application, zennoRioSDK: IZennoRioSDK): WLEngineImpl {
            return WLEngineImpl(application, zennoRioSDK)
        }
    }

    override fun setGameDisplay(gameDisplay: GameDisplay) {
        zennoRioSDK.setGameDisplay(gameDisplay)
    }

    override fun setDeviceType(deviceType: Int) {
        zennoRioSDK.setDeviceType(deviceType)
    }

    override fun setAudioChannelType(channelType: AudioChannelTypeEnum) {
        zennoRioSDK.setAudioChannelType(channelType)
    }

    override fun setGameResolution(w: Int, h: Int) {
        zennoRioSDK.setGameResolution(w, h)
    }


}
