/*
 * This fragment has no view of its own and runs the startup steps that come before a game loads.
 * On first creation it connects an activity-result launcher, may start a self-update check, and
 * requests the system config and the public IP. If the config succeeds and has no maintenance
 * notice, it stores the config in global managers, starts SDK init and starts login through
 * CloudLoginManager. Each login result code leads to loading, a real-name dialog, an account
 * dialog, a retry or an error dialog. Loading waits on a latch that the SDK-init LiveData
 * releases, and EventBus and RxBus events feed upgrade, close, real-name and download results back
 * in.
 */
package com.cloud.mobilecloud.fragment

import android.app.ActivityManager
import com.blankj.utilcode.util.ToastUtils
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dialog.BaseDialogFragment
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.common.net.entity.HttpExp
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.RTLoggerManager
import com.cloud.common.track.onlinelog.gameLoadLog
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.activity.AuthLoginActivity
import com.cloud.mobilecloud.dialog.AccountInconsistentDialog
import com.cloud.mobilecloud.dialog.dialogcenter.CommonDialogCenter
import com.cloud.mobilecloud.manager.CloudLoginManager
import com.cloud.mobilecloud.manager.ILoginLauncher
import com.cloud.mobilecloud.manager.ILoginListener
import com.cloud.mobilecloud.services.VideoDownloadWorker
import com.cloud.router.mobile.AppNavigator
import com.cloud.router.mobile.SchemeGameBean
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GamePrepareViewModel
import com.cloud.viewmodel.HomeViewModel
import com.cloud.viewmodel.LaunchGameViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.RewardVideoAdViewModel
import com.cloud.viewmodel.platform.ShowUpgradeEvent
import com.cloud.viewmodel.platform.UpgradeViewModel
import com.zennorio.xianjian.mi.bean.event.CloseEvent
import com.zennorio.xianjian.mi.bean.event.MarketDownloadEvent
import com.zennorio.xianjian.mi.bean.event.RealNameFinishEvent
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvi.base.BaseNoViewFragment
import com.welbenia.common.service.AppModuleManager
import com.welbenia.common.utils.GameLoadingEvent
import com.welbenia.common.utils.ResourceUtils
import com.hwangjr.rxbus.annotation.Tag
import com.hwangjr.rxbus.thread.EventThread
import me.Logger2
import com.hwangjr.rxbus.RxBus
import app.netmonitor2.ApiMonitorManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext

class GamePrepareFragment : BaseNoViewFragment() {
    /**
     * Every view model here uses the host activity as its owner, so it lives as long as the
     * activity and is the same instance that other fragments get when they scope to that activity.
     */
    private val mHomeViewModel: HomeViewModel by viewModels(ownerProducer = {
        requireActivity()
    })
    private val upgradeViewModel: UpgradeViewModel by viewModels(ownerProducer = {
        requireActivity()
    })
    private val mRouterViewModel: GamePrepareViewModel by viewModels(ownerProducer = {
        requireActivity()
    })
    private val mGameGuideViewModel: GameGuideViewModel by viewModels(ownerProducer = {
        requireActivity()
    })
    private val rewardVideoAdViewModel: RewardVideoAdViewModel by viewModels(ownerProducer = {
        requireActivity()
    })
    private val mLaunchGameViewModel: LaunchGameViewModel by viewModels(ownerProducer = {
        requireActivity()
    })

    companion object {
        fun newInstance(): GamePrepareFragment = GamePrepareFragment()
    }

    /**
     * Starts as false and is overwritten by the config response; startGameLoading treats null the
     * same as true, so a missing server value still goes through the update check.
     */
    private var selfUpdateConfig: Boolean? = false
    /**
     * These three are set only by a ShowUpgradeEvent and are read only when startGameLoading
     * reaches its main-thread block.
     */
    private var isNeedUpdate = false
    private var isMustUpdate = false
    private var updateResult: Bundle? = null

    /**
     * The isRegistered guard stops a second register call, which EventBus rejects; releaseResource
     * undoes this registration.
     */
    override fun initEarly(savedInstanceState: Bundle?) {
        super.initEarly(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * Copied from SchemeGameManager in initData; while it is null, startLogin returns at once and
     * none of the login flow runs.
     */
    private var mSchemeGameBean: SchemeGameBean? = null

    override fun initData(savedInstanceState: Bundle?) {

        // On recreation from saved state none of the setup below runs, so the launcher, scheme
        // bean, config request and SDK init all stay unset for this instance.
        if (savedInstanceState != null) return
        // 启动API
        mActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            mActivityResultCallback?.onActivityResult(result)
        }

        mSchemeGameBean = SchemeGameManager.schemeGameBean
        Logger2.d("initData  mSchemeGameBean: $mSchemeGameBean")

        // Marks the start of the check phase on the monotonic clock, which sleep and wall-clock
        // changes don't move.
        AppProcessTrack.checkTs = SystemClock.elapsedRealtime()
        //升级检查
        if (!SchemeGameManager.isDisableSelfUpdate) {
            mContext?.applicationContext?.let {
                upgradeViewModel.checkVersionUpdate(it)
            }
        }
        //系统配置参数检查
        getSysConfig()
        // Runs alongside the config request, and nothing here waits for it.
        mRouterViewModel.reqPublicIp()
    }

    private fun getSysConfig() {

        // Captured before the request so trackCheckInfo can report how long the config call took
        // on both the success and failure paths.
        val begin = SystemClock.elapsedRealtime()
        AppProcessTrack.trackStartEvent(
            AppProcessTrack.EVENT.EVENT_CHECK,
            "sysConfig_api"
        )
        // The LiveData is observed with the fragment as lifecycle owner, so the callback stops
        // once the fragment is destroyed.
        mHomeViewModel.configV2().observe(this) {
            if (it.isSucceed) {
                AppProcessTrack.trackCheckInfo(
                    "sysConfig_api",
                    true,
                    begin
                )
                val data = it.data
                if (data != null) {

                    // Any non-empty maintenance text shows the maintenance dialog and returns, so
                    // SDK init, login and loading never start for this config result.
                    val maintain = data.gameMaintainInfo?.content ?: ""
                    val downloadGuide = data.gameMaintainInfo?.downloadGuide ?: false
                    if (!TextUtils.isEmpty(maintain)) {
                        handleMaintain(maintain, downloadGuide)
                        return@observe
                    }

                    // These values are stored in the singletons before SDK init and login are
                    // started below.
                    GameConfigManager.instance
                        .durationSpecification = data.durationSpecification
                    GameConfigManager.instance.vendorConfig = data.vendorConfig
                    data.progressBarInfo?.let {
                        GameConfigManager.instance.progressBarInfo = it
                    }

                    // saveGameInfo receives the value even when it is null, while the local copy
                    // is written only for non-null info.
                    GameInfoManager.instance.saveGameInfo(data.gameInfo)
                    data.gameInfo?.let {
                        GameInfoManager.instance.saveGameInfoLocal(it)
                    }

                    data.channelInfo?.let {
                        AppGlobal.INSTANCE.cloudChannelId = it.mediaChannel
                        AppGlobal.INSTANCE.guideChannelId = it.originPkgChannel
                    }

                    selfUpdateConfig = data.selfUpdateConfig

                    // SDK init is only started here, and login may finish first; startGameLoading
                    // covers that by waiting on countDownLatch until init reports 0.
                    initCloudPlugin()

                    startLogin()

                    if ((AppGlobal.INSTANCE.isGameCenterPlugin() || AppGlobal.INSTANCE.isTinyGamePlugin())
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ) {
                        // For example, hansName "X" gives the label "X（云游戏）", while a null or
                        // empty name gives just "云游戏", because TextUtils.isEmpty treats null as
                        // empty.
                        val description =
                            ActivityManager.TaskDescription(
                                if (TextUtils.isEmpty(data.gameInfo?.hansName))
                                    "云游戏" else data.gameInfo?.hansName + "（云游戏）"
                            )
                        mActivity?.setTaskDescription(description)
                    }
                    val superResolutionDisplayUrl = data.gameInfo?.superResolutionDisplayUrl
                    // Only null is skipped, so an empty URL is still passed to the download
                    // worker.
                    if (superResolutionDisplayUrl != null)
                        startDownloadVideo(superResolutionDisplayUrl)
                }
            } else {
                // On failure the user sees an error dialog tagged with the API name, and the flow
                // stops here with no login and no SDK init.
                CommonDialogCenter.INSTANCE.showResourceErrorDialog(
                    it.code,
                    "[sysConfigV2_api]" + it.message,
                    this@GamePrepareFragment
                )
                AppProcessTrack.trackError(
                    "sysConfigV2_api",
                    "${it.code}",
                    "1"
                )
                AppProcessTrack.trackCheckInfo(
                    "sysConfig_api",
                    false,
                    begin,
                    "${it.code}"
                )
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ShowUpgradeEvent?) {
        Logger2.d("更新弹窗$event")
        // A null event or one with isNeedUpgrade false leaves the earlier flags as they were;
        // isMustUpdate falls back to false when the bundle or the update module is missing.
        if (event != null && event.isNeedUpgrade) {
            isNeedUpdate = true
            updateResult = event.bundle
            val appSelfUpdateModule = AppModuleManager.INSTANCE.appSelfUpdateModule
            isMustUpdate = if (updateResult != null && appSelfUpdateModule != null) {
                appSelfUpdateModule.isMustUpdate(updateResult!!)
            } else {
                false
            }
        }
    }

    override fun releaseResource() {
        super.releaseResource()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun handleMaintain(maintain: String, downloadGuide: Boolean) {
        CommonDialogCenter.INSTANCE.showGameMaintainDialog(maintain, downloadGuide, this)
    }

    /**
     * 初始化插件
     */
    private fun initCloudPlugin() {
        mLaunchGameViewModel.initSdk()
    }

    /**
     * 登录
     */
    fun startLogin() {
        // Called again by several retry paths (the 2006, 2008 and token-retry branches, the
        // net-error dialog and the account-change dialog), and each call starts the fail log and
        // link tracking afresh.
        val schemeGameBean = mSchemeGameBean ?: return
        RTLoggerManager.get().startLog("MiZennoRio_Login_FAIL")
        AppProcessTrack.trackCheckLinkStart("dp_login")
        // mLoginLauncher lets the login manager open AuthLoginActivity through this fragment's
        // result launcher and get the result back.
        CloudLoginManager.login(lifecycleScope,schemeGameBean, mLoginLauncher, object : ILoginListener {
            override fun startLoginCallback(resErrCode: Int, resMsg: String) {
                when (resErrCode) {
                    2000 -> {
                        // resMsg is parsed as JSON, so text that isn't JSON makes JSONObject
                        // throw; missing fields fall back to fUid 0 and an empty token.
                        val json = JSONObject(resMsg)
                        mSchemeGameBean?.let { schemeGameBean ->
                            schemeGameBean.fUid = json.optLong("fUid", 0)
                            schemeGameBean.serviceToken = json.optString("token", "")
                            schemeGameBean.changeAccount = false
                            // The bean is updated first and then persisted; this branch fetches
                            // the reward-video config but does not itself call startGameLoading.
                            readyToLoading(
                                schemeGameBean,
                                AccountManger.INSTANCE.isCacheLoginType()
                            )
                            rewardVideoAdViewModel.getRewardVideoConfig()
                        }
                    }
                    2001 -> {
                        gameLoadLog("登录完成后，需要实名认证")
                        showRealNameDialog()
                    }
                    2002 -> {
                        gameLoadLog("登录成功！")
                        startGameLoading()
                    }
                    2003 -> {
                        // errorCode defaults to 0 and message to an empty string when absent;
                        // doError picks the dialog and retry behaviour, then the fail log started
                        // in startLogin is closed.
                        val json = JSONObject(resMsg)
                        val errCode = json.optInt("errorCode")
                        val errMsg = json.optString("message")
                        gameLoadLog("登录出现异常，具体原因:$resMsg")
                        doError(errCode, errMsg, "loginApi")
                        //点上传异常
                        loginFailEndLog(errCode, errMsg)
                    }
                    2004 -> {
                        gameLoadLog("登录完成后，发现账号不一致，不一致弹窗")
                        showAccountChangeDialog()
                    }
                    2006 -> {
                        gameLoadLog("登录出现异常，联运登录失败 $resMsg")
                        // The dialog's retry action runs the whole login again.
                        CommonDialogCenter.INSTANCE.loginFail(this@GamePrepareFragment) {
                            startLogin()
                        }
                        //点上传异常
                        loginFailEndLog(resErrCode, resMsg)
                    }
                    2007 -> {
                        gameLoadLog("登录完成后，联运登录sdk出现防沉迷限制，引导用户退出游戏")
                        CommonDialogCenter.INSTANCE.finishPage(mActivity)
                        //点上传异常
                        loginFailEndLog(resErrCode, "联运登录sdk出现防沉迷限制")
                    }
                    2008 -> {
                        // Choosing true sets loginMode 1 and records the current fUid (0 if
                        // unknown) as preGCAccount; false sets loginMode 2; either way login
                        // restarts with the new mode.
                        showAccountInconsistentDialog {
                            if (it) {
                                mSchemeGameBean?.loginMode = 1
                                AccountManger.INSTANCE
                                    .preGCAccount = mSchemeGameBean?.fUid ?: 0L
                            } else {
                                mSchemeGameBean?.loginMode = 2
                            }
                            startLogin()
                        }
                    }
                }
            }
        })
    }

    private fun showAccountInconsistentDialog(callback: (Boolean) -> Unit) {
        val schemeGameBean = mSchemeGameBean
        // With no bean it answers true at once, the same as if the user had confirmed, and no
        // dialog is shown.
        if (schemeGameBean == null) {
            callback.invoke(true)
            return
        }
        val dialog = AccountInconsistentDialog.newInstance(schemeGameBean)
        dialog.callBack {
            callback.invoke(it)
        }
        // Shown on the child fragment manager, so dismissAllDialog can close it later.
        dialog.showAllowingStateLoss(childFragmentManager)
    }

    /**
     * 失败点上传
     */
    fun loginFailEndLog(code: Int, message: String) {
        // Appends the failure detail to the log opened in startLogin and then ends it, so each
        // failure closes exactly the log that the last startLogin call opened.
        RTLoggerManager.get().appendLog(
            "MiZennoRio_Login_FAIL",
            "code : $code, message: $message"
        )
        RTLoggerManager.get().endLog("MiZennoRio_Login_FAIL")
    }

    private fun readyToLoading(schemeGameBean: SchemeGameBean, cacheLogin: Boolean) {
        // The bean is encoded before DrariroAccount.parse reads it, so the stored copy and the
        // parsed account come from the same values.
        SchemeGameManager.encodeSchemeGameBean(schemeGameBean)
        DrariroAccount.parse(schemeGameBean)
        // A cached login skips saving the account. parse is called before
        // DrariroAccount.getInstance() is read for saving.
        if (!cacheLogin) {
            AccountManger.INSTANCE.saveAccount(DrariroAccount.getInstance())
        }
        // The numeric fUid is stored as text, so a missing uid becomes "0".
        ApiMonitorManager.getInstance().fUid = schemeGameBean.fUid.toString()
    }

    /**
     * 处理错误信息
     */
    private fun doError(resErrCode: Int, resMsg: String, src: String) {
        when (resErrCode) {
            5002 -> {
                gameLoadLog("登录出现异常，需要实名")
                showRealNameDialog()
            }
            5007 -> {
                gameLoadLog("登录出现异常，防沉迷限制")
                showAntiLimitDialog()
            }
            5201,
            5202,
            5203,
            -> {
                // mRetryCount is checked before it is incremented: counts 0, 1, 2 and 3 each
                // trigger a new login, and only once it reaches 4 is the error dialog shown
                // instead.
                gameLoadLog("登录出现异常，由于token失效，需要重新联运登录，重试次数为 ${mRetryCount} 次")
                if (mRetryCount > 3) {
                    CommonDialogCenter.INSTANCE.showResourceErrorDialog(
                        resErrCode,
                        "[$src]$resMsg",
                        this@GamePrepareFragment
                    )
                    AppProcessTrack.trackError(src, resErrCode.toString(), "1")
                } else {
                    // If the last attempt used loginMode 2, its fUid is saved as preGCAccount
                    // before the mode is forced to 1.
                    if (mSchemeGameBean != null && mSchemeGameBean!!.loginMode == 2) {
                        AccountManger.INSTANCE.preGCAccount = mSchemeGameBean?.fUid ?: 0L
                    }
                    mSchemeGameBean?.loginMode = 1
                    startLogin()
                    mRetryCount++
                }
            }
            // Both network cases show a retry dialog whose action calls startLogin, unlike the
            // else branch, which offers no retry here.
            HttpExp.HTTP_UNKNOWN_HOST.code -> {
                showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_try_connect))
                AppProcessTrack.trackError(src, resErrCode.toString(), "1")
            }
            HttpExp.HTTP_TIMEOUT.code -> {
                showNetErrorDialog(ResourceUtils.getResString(R.string.dialog_content_connect_timeout))
                AppProcessTrack.trackError(src, resErrCode.toString(), "1")
            }
            else -> {
                CommonDialogCenter.INSTANCE.showResourceErrorDialog(
                    resErrCode,
                    "[$src]$resMsg",
                    this@GamePrepareFragment
                )
                AppProcessTrack.trackError(src, resErrCode.toString(), "1")
            }
        }
    }

    private fun showRealNameDialog() {
        // The dialog's action opens the real-name page; the flow continues when the RxBus
        // real_name_finish event reaches onRealNameFinishEvent.
        CommonDialogCenter.INSTANCE.showRealNameDialog(this) {
            jump2RealNameH5()
        }
        AppProcessTrack.trackStartEvent(
            AppProcessTrack.EVENT.EVENT_CHECK,
            "realName_check"
        )
    }

    private fun showAntiLimitDialog() {
        CommonDialogCenter.INSTANCE.showAntiLimitDialog(this)
    }

    private fun showNetErrorDialog(msg: String) {
        CommonDialogCenter.INSTANCE.showNetErrorDialog(msg, this) {
            startLogin()
        }
    }

    private fun jump2RealNameH5() {
        // Navigation happens only while the fragment is attached to an activity.
        if (activity != null) {
            AppNavigator.instance.navigateRealNameActivity()
        }
    }

    private fun realNameFinish() {
        // Any real-name or error dialogs still open are closed before loading starts; the begin
        // time of 0 is passed because no start time was kept for this check.
        dismissAllDialog()
        AppProcessTrack.trackCheckInfo(
            "realName_status",
            true,
            0
        )
        startGameLoading()
    }

    /**
     * 跳转游戏启动页
     */
    private fun startGameLoading() {
        // Reached from result 2002, from realNameFinish and from keeping the current account in
        // the account-change dialog.
        try {
            gameLoadLog("登录完成，准备进入游戏加载环节")
            // Launched on IO because the latch wait blocks a thread; runInterruptible turns a
            // cancelled lifecycleScope into an interrupt of that wait.
            lifecycleScope.launch(Dispatchers.IO) {
                // This wait ends only after the SDK init LiveData reports 0. Codes 100 and 101
                // never count the latch down, so the coroutine waits until its scope is cancelled and
                // no game loading starts. Once counted down, later calls pass straight through.
                runInterruptible { countDownLatch.await() }
                withContext(Dispatchers.Main) {
                    AccountManger.INSTANCE.preFUid = mSchemeGameBean?.fUid ?: 0L
                    // true or null with a pending update shows the update dialog, tracking
                    // update_type 3 for a forced update and 2 otherwise; every other case tracks
                    // update_type 1 and posts GAME_LOADING.
                    when (selfUpdateConfig) {
                        true, null -> {
                            if (isNeedUpdate) {
                                AppProcessTrack.trackCheckInfo(
                                    "update_app",
                                    true,
                                    0,
                                    line_savetime = 1,
                                    update_type = if (isMustUpdate) 3 else 2
                                )
                                // If the fragment has no activity at this point, neither the
                                // dialog nor the GAME_LOADING event happens.
                                mActivity?.let { showUploadDialog(it, updateResult) }
                            } else {
                                //跳转到游戏加载环节
                                AppProcessTrack.trackCheckInfo(
                                    "update_app",
                                    true,
                                    0,
                                    update_type = 1
                                )
                                RxBus.get()
                                    .post("GAME_LOADING", GameLoadingEvent())
                            }
                        }

                        false -> {
                            AppProcessTrack.trackCheckInfo(
                                "update_app",
                                true,
                                0,
                                update_type = 1
                            )
                            RxBus.get()
                                .post("GAME_LOADING", GameLoadingEvent())
                        }
                    }
                }
            }

        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    fun showUploadDialog(act: FragmentActivity, result: Bundle?) {
        gameLoadLog("自更新升级提示弹窗")
        AppProcessTrack.trackStartEvent(
            AppProcessTrack.EVENT.EVENT_CHECK,
            "update_app"
        )
        // With a null bundle only the log and tracking run; otherwise child dialogs are closed
        // first and the update dialog goes on the activity's fragment manager, outside what
        // dismissAllDialog closes.
        if (result != null) {
            dismissAllDialog()

            val appSelfUpdateModule = AppModuleManager.INSTANCE.appSelfUpdateModule
            appSelfUpdateModule?.showUpdateDialog(act.supportFragmentManager, result)
        }
    }

    private fun dismissAllDialog() {
        try {
            // Only BaseDialogFragment children are dismissed, with state loss allowed so it also
            // works after state has been saved; any exception is printed and skipped.
            for (frag in childFragmentManager.fragments) {
                if (frag is BaseDialogFragment) frag.dismissAllowingStateLoss()
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEventMainThread(event: CloseEvent?) {
        // Any CloseEvent, including null, finishes the host activity.
        mActivity?.finish()
    }

    /**
     * Set only in initData; it stays null when the fragment was restored from saved state.
     */
    private var mActivityLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the callback most recently passed to mLoginLauncher.register; each call replaces the
     * one before.
     */
    private var mActivityResultCallback: ActivityResultCallback<ActivityResult>? = null
    /**
     * Counts token-retry logins in doError and is never reset in this class.
     */
    private var mRetryCount = 0

    /**
     * 以下为联运登录过程
     */
    private val mLoginLauncher: ILoginLauncher = object : ILoginLauncher {
        // Starts AuthLoginActivity with the launcher the login manager passes in, and only while
        // the fragment is attached.
        override fun launch(launcher: ActivityResultLauncher<Intent>) {
            mActivity?.apply {
                launcher.launch(
                    Intent(
                        this,
                        AuthLoginActivity::class.java
                    )
                )
            }
        }

        // Keeps the manager's callback so the launcher registered in initData can pass results to
        // it, and returns that launcher, which may be null.
        override fun register(callback: ActivityResultCallback<ActivityResult>): ActivityResultLauncher<Intent>? {
            this@GamePrepareFragment.mActivityResultCallback = callback
            return mActivityLauncher
        }

    }

    @com.hwangjr.rxbus.annotation.Subscribe(tags = [Tag("maintain_download_game")], thread = EventThread.MAIN_THREAD)
    fun onGameDownload(event: MarketDownloadEvent) {
        // The host activity finishes on the first value the download LiveData emits, whatever that
        // value is.
        mGameGuideViewModel.downloadWithAppMarket().observe(this) {
            mActivity?.finish()
        }
    }

    @com.hwangjr.rxbus.annotation.Subscribe(tags = [Tag("real_name_finish")], thread = EventThread.MAIN_THREAD)
    fun onRealNameFinishEvent(event: RealNameFinishEvent?) {
        realNameFinish()
    }

    /**
     * A count of 1 means one countDown releases every current and future await for good; later
     * countDown calls have no effect.
     */
    private val countDownLatch = CountDownLatch(1)

    override fun bindListener(savedInstanceState: Bundle?) {
        // Only code 0 releases the latch; 100 and 101 show error dialogs, and any other code is
        // ignored.
        mLaunchGameViewModel.zennoRioInitLiveData.observe(this) { errorCode ->
            when {
                errorCode == 0 -> {
                    Logger2.d("countDownLatch.countDown()")
                    countDownLatch.countDown()
                }

                errorCode == 100 -> {
                    CommonDialogCenter.INSTANCE.showResourceErrorDialog(
                        errorCode,
                        "WlSDk Parameters not ready before speed measurement",
                        this@GamePrepareFragment
                    )
                }

                errorCode == 101 -> {
                    CommonDialogCenter.INSTANCE.showResourceErrorDialog(
                        errorCode,
                        "WlSDk init failed",
                        this@GamePrepareFragment
                    )
                }
            }
        }
    }

    private fun showAccountChangeDialog() {
        // The first action marks the bean for an account change, restarts login and shows a toast;
        // the second keeps the current account and goes straight to loading.
        CommonDialogCenter.INSTANCE.showAccountChangeDialog(
            this,
            {
                mSchemeGameBean?.let { it.changeAccount = true }
                startLogin()
                ToastUtils.showShort("点击“切换账号”选择要登录的账号")
            },
            {
                startGameLoading()
            }
        )
    }

    private fun startDownloadVideo(videoUrl: String) {
        // The video download starts only while an activity is attached; otherwise the URL is
        // skipped.
        mActivity?.let {
            VideoDownloadWorker.execute(it, videoUrl)
        }
    }
}
