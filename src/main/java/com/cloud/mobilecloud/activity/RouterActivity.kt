/*
 * Routes an incoming game launch to one of three paths: relaunching from inside the game,
 * switching accounts, or a first launch built from the intent's scheme bean. The first-launch path
 * can stop for a privacy dialog or a mobile-data warning. If the game container is already alive,
 * it compares game ids and fUid to continue the old game, ask the user, or replace it. Every path
 * ends in the stored callback, which checks storage, fills SchemeGameManager, and opens the game
 * container once the network is connected. mSchemeGameBean and callback are the state these steps
 * share.
 */
package com.cloud.mobilecloud.activity

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import android.util.ArrayMap
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.RTLoggerManager
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ActivityRouterBinding
import com.cloud.mobilecloud.manager.PageManager
import com.cloud.mobilecloud.util.DialogUtils
import com.cloud.platform.PrivacyDialog
import com.cloud.platform.showPrivacyDialog
import com.cloud.router.mobile.AppNavigator
import com.cloud.router.mobile.DataInfo
import com.cloud.router.mobile.SchemeGameBean
import com.cloud.viewmodel.GamePrepareViewModel
import com.cloud.viewmodel.manager.OneTrackParamsManager
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.util.AppInitManager
import com.cloud.viewmodel.util.AppPrivacyManager
import com.zennorio.xianjian.mi.bean.GameInfo
import com.zennorio.xianjian.mi.bean.event.CloseEvent
import com.welbenia.common.log.Logger
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.AppActivityManager
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvi.base.BaseActivity
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.network.NetworkType
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.utils.ResourceUtils
import dialog.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.bus.CommonUtils

@Route(path = "/game/routerActivity")
class RouterActivity : BaseActivity<ActivityRouterBinding>() {

    /**
     * Filled by the injector from the "key_scheme_game" extra and reset to null when a new intent
     * lacks it. A null value stops the first-launch path in handleIntentData.
     */
    @Autowired(name = "key_scheme_game")
    @JvmField
    var mRouterSchemeDataInfo: SchemeGameBean? = null
    /**
     * Working bean for the current launch. handleIntentData or fillDataFromSchemeGameBean sets it,
     * and restartGameByAppId may overwrite its gameId.
     */
    private var mSchemeGameBean: SchemeGameBean? = null

    /**
     * 重新启动游戏
     */
    @Autowired(name = "reLaunchGame")
    @JvmField
    var reLaunchGame = false

    /**
     * 游戏中换账号
     */
    @Autowired(name = "change_account")
    @JvmField
    var changeAccountIntentExtra = false

    /**
     * Used here only for exchangeGameIdReq in restartGameByAppId.
     */
    private val mRouterViewModel: GamePrepareViewModel by viewModels()

    /**
     * Assigned at the start of every handleIntentData call. processInitTask, dealRestartGame, the
     * dialogs, dealChangeAccount and dealInnerReLaunchGame all invoke it, so none of them may run
     * before handleIntentData has been called.
     */
    private lateinit var callback: (SchemeGameBean) -> Unit

    companion object {
        /**
         * Page label passed to every dialog view and click tracking call.
         */
        const val page = "路由闪屏页"
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Paired with the unregister in releaseResource. While registered, a CloseEvent finishes
        // this activity.
        EventBus.getDefault().register(this)

        // 隐藏导航栏背景并进入沉浸模式
        val decorView = window.decorView as ViewGroup
        // Scans only the direct children of the decor view. Any child whose resource entry name is
        // navigationBarBackground is made invisible.
        for (progress in 0 until decorView.childCount) {
            val progressedView = decorView.getChildAt(progress)
            val id = progressedView.id
            var name = ""
            if (id != View.NO_ID) {
                try {
                    // Ids that do not come from resources make this throw. The exception is
                    // swallowed, the name stays empty, and the view is simply not matched.
                    name = Utils.getApp().resources.getResourceEntryName(id)
                } catch (ignored: Exception) {
                }
                if ("navigationBarBackground" == name) {
                    progressedView.visibility = View.INVISIBLE
                }
            }
        }
        val systemUiVisibility = decorView.systemUiVisibility
        // The flags are ORed into the current value, so flags set elsewhere are kept. The
        // navigation bar is hidden, layout acts as if it were hidden, and sticky immersive mode is
        // turned on.
        decorView.systemUiVisibility =
            systemUiVisibility or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
    }

    override fun bindListener(savedInstanceState: Bundle?) {
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The first launch and onNewIntent both go through handleData.
        handleData()
    }

    override fun onNewIntent(intent: Intent?) {
        // setIntent must come first so that the injection and intent reads in handleData see the
        // new intent rather than the old one.
        setIntent(intent)
        handleData()
        super.onNewIntent(intent)
    }

    private fun handleData() {
        // Re-injected on each call. A boolean extra missing from a new intent keeps the value from
        // the earlier intent, but mRouterSchemeDataInfo becomes null.
        ARouter.getInstance().inject(this)

        Logger.logE("changeAccountIntentExtra: $changeAccountIntentExtra")
        // The global id is force-recreated only when relaunching or switching accounts. Otherwise
        // it passes false.
        generateGlobalId(reLaunchGame || changeAccountIntentExtra)

        // 配置OneTrack参数
        configOnetrackParams()

        // 解析数据
        handleIntentData(intent) { schemeGameBean ->
            // 清空登录类型
            AccountManger.INSTANCE.resetAccountLoginType()
            // 如果可用存储空间不足，则提示用户清理存储空间
            if (DeviceInfo2.availableStorage <= 50L) {
                // When available storage is 50 or less, the user is told to free space, the failed
                // check is tracked, and login is skipped. The router stays until the dialog's
                // button finishes it.
                showNotEnoughStorageDialog()
                trackStorage(false)
                return@handleIntentData
            }
            // Tracked before the bean is filled. The duration starts at AppProcessTrack.loginTs.
            trackStorage(true)
            // 开始业务登陆
            fillDataFromSchemeGameBean(schemeGameBean)
            // Must follow fillDataFromSchemeGameBean, because loginBusiness encodes
            // mSchemeGameBean.
            loginBusiness()
        }
    }

    /**
     * 构造SchemeGameBean
     */
    private fun handleIntentData(intent: Intent, callback: (SchemeGameBean) -> Unit) {
        // Stored before the early returns so that all three paths have a valid callback.
        this.callback = callback
        // Start time that trackStorage and startGameActivity use for durations. processInitTask
        // resets it later on the first-launch path.
        AppProcessTrack.loginTs = SystemClock.elapsedRealtime()
        // Relaunch is checked before account change, so when both flags are true, the relaunch
        // path wins.
        AppProcessTrack.trackStartEvent(AppProcessTrack.EVENT.EVENT_LOGIN, "scheme_check")

        // 免登，重启游戏
        if (dealInnerReLaunchGame()) return

        // 账号管理-切换账号
        if (dealChangeAccount()) return

        // 初次执行游戏数据构造
        val routerSchemeDataInfo = mRouterSchemeDataInfo ?: return
        // A missing dataInfo is replaced with a default DataInfo through copy, so later dataInfo
        // reads on this path are non-null. mRouterSchemeDataInfo itself stays unchanged.
        if (routerSchemeDataInfo.dataInfo == null) {
            mSchemeGameBean = routerSchemeDataInfo.copy(dataInfo = DataInfo())
        } else {
            mSchemeGameBean = routerSchemeDataInfo
        }
        SchemeGameManager.dataInfo = mSchemeGameBean?.dataInfo
        SchemeGameManager.initFromApp(mSchemeGameBean)
        // The block suspends until the activity is RESUMED, so the dialogs below appear only while
        // it is visible.
        lifecycleScope.launchWhenResumed {
            // Without earlier consent, and outside the game center plugin, the full-text privacy
            // dialog is shown. The flow then continues from privacyConfirm.
            if (!AppGlobal.INSTANCE.isGameCenterPlugin() && !AppPrivacyManager.agreedPrivacy()) {  // 通过官方游戏中心打开不显示隐私协议
                displayPrivacyDialog(true)
                return@launchWhenResumed
            }

            AppInitManager.initSDK(BaseApplication.INSTANCE)
            RTLoggerManager.get().startLog("MiZennoRio_Load")
            // The warning appears only when the scheme asks for it and the device is on mobile
            // data. Its continue button calls processInitTask.
            if (mSchemeGameBean?.dataInfo?.showNetDialog == true && NetworkUtils.isMobileData()) {
                showMobileNetWarningDialog()
                return@launchWhenResumed
            }

            processInitTask()
        }
    }

    private fun fillDataFromSchemeGameBean(schemeGameBean: SchemeGameBean) {
        // Sets the bean that loginBusiness encodes. On the relaunch and account-change paths, this
        // is the bean already held by SchemeGameManager.
        mSchemeGameBean = schemeGameBean
        SchemeGameManager.initFromAppAndExtraData(schemeGameBean)
        SchemeGameManager.initInfo(schemeGameBean)
        SchemeGameManager.dataInfo = schemeGameBean.dataInfo
        Logger.logE("fill data to GameResourceManager [SchemeGameBean]: $schemeGameBean")
        Logger.logE("[fromApp]: ${AppGlobal.INSTANCE.fromApp}, [dataInfo]:${SchemeGameManager.dataInfo}  ")
    }

    private fun processInitTask() {
        // Resets the start time, so login durations are measured from after the privacy and
        // network dialogs.
        AppProcessTrack.loginTs = SystemClock.elapsedRealtime()

        lifecycleScope.launchWhenResumed {
            AppInitManager.initSDK(BaseApplication.INSTANCE)
            // If the game container is alive, a restart decision is made. Otherwise the callback
            // runs straight away (storage check, fill, login).
            if (checkGameRunning()) {
                // Example: a game-center launch with appId "abc" exchanges the appId for a gameId
                // first. With an empty appId, the bean's existing gameId goes straight to
                // dealRestartGame. Launches from other sources always exchange.
                val isFromGameCenterScheme = SchemeGameManager.getFromAppBySchemeBean(mSchemeGameBean) == "gameCenter"
                Logger.logE("多任务处理 来自游戏中心：$isFromGameCenterScheme")
                if (isFromGameCenterScheme) {
                    // appId直接通过接口获取gameId
                    if (!mSchemeGameBean?.appId.isNullOrEmpty()) {
                        restartGameByAppId()
                    } else {
                        // 其他则用确认弹框询问用户
                        mSchemeGameBean?.let {
                            dealRestartGame(it, callback)
                        }
                    }
                } else { // 通过appId直接拿gameId，再进行处理
                    restartGameByAppId()
                }
            } else {
                mSchemeGameBean?.let { callback(it) }
            }
        }
    }

    /**
     * 先通过appId获取gameId，再进行免登
     */
    private fun restartGameByAppId() {
        // A null bean or appId sends an empty appId to the request.
        val appId = mSchemeGameBean?.appId ?: ""
        lifecycleScope.launchWhenCreated {
            // The request runs on IO. On an exception or a failed result, gameId keeps its
            // previous value. dealRestartGame still runs on the main thread afterwards.
            withContext(Dispatchers.IO) {
                try {
                    val result = mRouterViewModel.exchangeGameIdReq(appId)
                    if (result.isSucceed) {
                        mSchemeGameBean?.gameId = result.data?.gameId
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            mSchemeGameBean?.let { dealRestartGame(it, callback) }
        }
    }

    /**
     * game_id 相同  : 继续上一次游戏；
     * game_id 不同  : 询问用户是否退出上一次游戏
     */
    private fun dealRestartGame(schemeGameBean: SchemeGameBean, callback: (SchemeGameBean) -> Unit) {
        // 启动原游戏
        if (GameInfoManager.instance.getGameId() == schemeGameBean.gameId) {
            // Same game is running. The checks run in order: account check ignored → finish, same
            // fUid → finish, game center plugin → finish, else ask. Example: a game-center bean
            // with a token, fUid 42, while the current uuid is 7, reaches the dialog.
            Logger.logE("启动原游戏")

            // Finishing only the router leaves the running game in front.
            if (ignoreAccountCase()) {
                Logger.logE("新启游戏 SchemeData 无账号信息，继续上一次游戏")
                finish()
                return
            }

            // Compares the bean's fUid with the uuid of the current account.
            if (schemeGameBean.fUid == DrariroAccount.getInstance().uuid) {
                Logger.logE("新启游戏 SchemeData 与上次fUid[${schemeGameBean.fUid}]一致，继续上一次游戏")
                finish()
                return
            }

            // 游戏中心插件场景下，无需弹窗
            if (AppGlobal.INSTANCE.isGameCenterPlugin()) {
                // Inside the plugin, a changed account finishes the router silently.
                finish()
                return
            }

            // game_id相同，却换了账号，提示用户
            showFuidChangedDialog(schemeGameBean)
            // The choice is left to the dialog callbacks.
            return
        }

        // 启动了不同的游戏
        Logger.logE("启动了不同的游戏")
        // Different game is running. Without current GameInfo there is no name to show, so the old
        // game is replaced without asking.
        val gameInfo = GameInfoManager.instance.getGameInfo()
        if (gameInfo == null) {
            lifecycleScope.launchWhenStarted {
                PageManager.finishGameActivity()
                // Waits 600 ms so the old game page can close before the new launch.
                delay(600)
                generateGlobalId(true)
                callback(schemeGameBean)
            }
            return
        }
        // The user is asked only when the account check is ignored or the account is the same. A
        // different known account replaces the old game without a dialog.
        if (ignoreAccountCase() || schemeGameBean.fUid == DrariroAccount.getInstance().uuid) {
            // 询问用户是否退出原来的游戏（当前游戏）
            showGameChangeDialog(gameInfo, schemeGameBean)
            return
        }
        lifecycleScope.launchWhenStarted {
            PageManager.finishGameActivity()
            delay(600)
            generateGlobalId(true)
            callback(schemeGameBean)
        }
    }

    /**
     * Login is needed when serviceToken is null or empty, or when fUid is null or ≤ 0. Example: a
     * token "t" with fUid 0 gives true.
     */
    private fun needLogin() = when {
        mSchemeGameBean?.serviceToken.isNullOrEmpty() -> true
        (mSchemeGameBean?.fUid ?: 0L) <= 0L -> true
        else -> false
    }

    /**
     * 非游戏中心来源或缺少账号信息时，忽略账号校验
     */
    private fun ignoreAccountCase(): Boolean {
        // The account check is ignored for launches that are not from the game center or its
        // plugin, or when the bean lacks login data.
        return !AppGlobal.INSTANCE.isGameCenterOrPlugin() || needLogin()
    }

    private fun loginBusiness() {
        // Encoded into SchemeGameManager before the connectivity check, so a retry from the net
        // error dialog encodes it again.
        SchemeGameManager.encodeSchemeGameBean(mSchemeGameBean)
        lifecycleScope.launch(Dispatchers.IO) {
            // Connectivity is checked on IO, and the dialog or navigation then runs on Main.
            val isConnected = NetworkType.isConnected()
            withContext(Dispatchers.Main) {
                if (isConnected) {
                    startGameActivity()
                } else {
                    showNetErrorDialog()
                }
            }
        }
    }

    /**
     * 切换游戏提示
     * @param schemeGameBean SchemeGameBean
     */
    private fun showGameChangeDialog(gameInfo: GameInfo, schemeGameBean: SchemeGameBean) {
        // Removes any open BaseDialogFragment so only this dialog is visible.
        dismissAllDialog()
        MobileCommonDialogFragment.Builder().title(getString(R.string.dialog_title_tip))
            .content(getString(R.string.dialog_game_running_content, gameInfo.hansName, gameInfo.hansName))
            .rightButtonText(getString(R.string.dialog_star_new_game))
            .leftButtonText(getString(R.string.dialog_back_game))
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                // Back to the running game: only the router finishes.
                override fun onLeftButtonClick() {
                    finish()
                    overridePendingTransition(0, 0)

                    AppEventTrack.getInstance().trackDialogClick(page, "replaceGame_0_0", false)
                }

                // Replaces the old game with the same close, wait, new id and callback sequence
                // used in dealRestartGame.
                override fun onRightButtonClick() {
                    lifecycleScope.launchWhenStarted {
                        PageManager.finishGameActivity()

                        // 等待旧的游戏页面关闭后再启动
                        delay(600)
                        generateGlobalId(true)
                        callback(schemeGameBean)
                    }
                    AppEventTrack.getInstance().trackDialogClick(page, "replaceGame_0_1", false)
                }

                override fun onClose() {
                    super.onClose()
                    // Opens the source app by package name, when present, before the router
                    // finishes.
                    schemeGameBean.pkgName?.let { openApp(it) }
                    finish()

                    AppEventTrack.getInstance().trackDialogClick(page, "replaceGame_0_2", false)
                }
            })
            .build().show(supportFragmentManager)

        AppEventTrack.getInstance().trackDialogView(page, "replaceGame_0_0", false)
    }

    /**
     * 账号变更提示
     * @param schemeGameBean SchemeGameBean
     */
    private fun showFuidChangedDialog(schemeGameBean: SchemeGameBean) {
        // Removes any open BaseDialogFragment first, as in showGameChangeDialog.
        dismissAllDialog()
        MobileCommonDialogFragment.Builder().title(getString(R.string.dialog_title_tip))
            .content(getString(R.string.dialog_game_running_user_changed))
            .rightButtonText(getString(R.string.dialog_button_game_relogin))
            .leftButtonText(getString(R.string.wv_dialog_button_game_exit))
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    // Exit closes the running game, returns to the source app if a package name is
                    // known, and finishes the router.
                    PageManager.finishGameActivity()

                    schemeGameBean.pkgName?.let { openApp(it) }
                    finish()

                    AppEventTrack.getInstance().trackDialogClick(page, "accountChange_0_0", false)
                }

                override fun onRightButtonClick() {
                    // Relogin closes the old game, waits 600 ms, and restarts through the callback
                    // with the new account's bean.
                    lifecycleScope.launchWhenStarted {
                        PageManager.finishGameActivity()

                        // 等待旧的游戏页面关闭后再启动
                        delay(600)
                        generateGlobalId(true)

                        callback(schemeGameBean)
                    }

                    AppEventTrack.getInstance().trackDialogClick(page, "accountChange_0_1", false)
                }

                override fun onClose() {
                    super.onClose()
                    // Closing behaves like the exit button.
                    PageManager.finishGameActivity()
                    schemeGameBean.pkgName?.let { openApp(it) }
                    finish()

                    AppEventTrack.getInstance().trackDialogClick(page, "accountChange_0_2", false)
                }
            })
            .build().show(supportFragmentManager)

        AppEventTrack.getInstance().trackDialogView(page, "accountChange_0_0", false)
    }

    /**
     * 显示移动网络提示弹框
     */
    private fun showMobileNetWarningDialog() {
        // Marks the start of the net_check step, which is closed by trackLogin in either button.
        AppProcessTrack.trackStartEvent(AppProcessTrack.EVENT.EVENT_LOGIN, "net_check")
        MobileCommonDialogFragment.Builder().title(ResourceUtils.getResString(R.string.mobile_protect_title))
            .content(ResourceUtils.getResString(R.string.mobile_protect_content))
            .leftButtonText(ResourceUtils.getResString(R.string.cancel))
            .rightButtonText(ResourceUtils.getResString(R.string.dialog_button_game_resume))
            .leftButtonVisible(true).isRightButtonVisible(true).closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onLeftButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick(page, "gameContinue_0_0", false)
                    AppProcessTrack.trackLogin("net_check", true, 0, isExit = true)
                    // Cancel ends every activity that ActivityUtils tracks, not only this one.
                    ActivityUtils.finishAllActivities()
                }

                override fun onRightButtonClick() {
                    AppEventTrack.getInstance().trackDialogClick(page, "gameContinue_0_1", false)
                    AppProcessTrack.trackLogin("net_check", true, 0, isExit = false)
                    // Continue goes on without checking the network again.
                    processInitTask()
                }

                override fun onClose() {
                    super.onClose()
                }
            }).build().also {
                // Not cancelable, so back or an outside tap cannot dismiss it. A button must be
                // chosen.
                it.isCancelable = false
            }.show(supportFragmentManager)

        AppEventTrack.getInstance().trackDialogView(page, "CencullarProtection_0_0", false)
    }

    internal fun showNetErrorDialog() {
        DialogUtils.showNetErrorDialog(supportFragmentManager, object : MobileCommonDialogFragment.DialogCallback {
            override fun onLeftButtonClick() {
                finish()
                AppEventTrack.getInstance().trackDialogClick(page, "netInterrupt_0_0", false)
            }

            override fun onRightButtonClick() {
                // Retry runs loginBusiness again, which re-checks connectivity and may show this
                // dialog again.
                loginBusiness()
                AppEventTrack.getInstance().trackDialogClick(page, "netInterrupt_0_1", false)
            }

            override fun onClose() {
                super.onClose()
                finish()
                AppEventTrack.getInstance().trackDialogClick(page, "netInterrupt_0_2", false)
            }
        })

        AppEventTrack.getInstance().trackDialogView(page, "netInterrupt_0_0", false)
    }

    private fun showNotEnoughStorageDialog() {
        // Only the right button is visible, and it finishes the router. The texts are written
        // inline rather than taken from resources.
        MobileCommonDialogFragment.Builder()
            .title("存储空间已满")
            .content("您没有足够的存储空间运行游戏，为保证流畅的游戏体验请清理存储空间后再试吧。")
            .leftButtonVisible(false)
            .rightButtonText("知道了")
            .closeButtonVisible(false)
            .callBack(object : MobileCommonDialogFragment.DialogCallback {
                override fun onClose() {
                    super.onClose()
                }

                override fun onLeftButtonClick() {
                }

                override fun onRightButtonClick() {
                    finish()
                }
            })
            .build().show(this@RouterActivity.supportFragmentManager)
    }

    private fun dealChangeAccount(): Boolean {
        // The account switch reuses the bean SchemeGameManager already holds. With none, it
        // returns false and handleIntentData falls through to the first-launch path.
        if (changeAccountIntentExtra) {
            val schemeGameBean = SchemeGameManager.schemeGameBean
            if (schemeGameBean == null) {
                return false
            }

            lifecycleScope.launchWhenResumed {
                AppInitManager.initSDK(BaseApplication.INSTANCE)
                // Cached user info is cleared before the callback starts the login flow.
                UserInfoManager.instance.userInfoBean = null
                // Mutates the shared bean held by SchemeGameManager, not a copy.
                schemeGameBean.changeAccount = true
                callback(schemeGameBean)

                // The tip is shown unless isGCLoginTypePre() returns true.
                if (!AccountManger.INSTANCE.isGCLoginTypePre()) {
                    CommonUtils.showToast(ResourceUtils.getResString(R.string.change_account_tip))
                }
            }

            return true
        }

        return false
    }

    /**
     * 处理游戏内重新启动游戏，无需弹窗确认
     */
    private fun dealInnerReLaunchGame(): Boolean {
        // Like dealChangeAccount, but it marks changeAccount false and keeps the cached user info.
        if (reLaunchGame) {
            val schemeGameBean = SchemeGameManager.schemeGameBean
            if (schemeGameBean == null) {
                return false
            }

            lifecycleScope.launchWhenResumed {
                AppInitManager.initSDK(BaseApplication.INSTANCE)
                schemeGameBean.changeAccount = false
                callback(schemeGameBean)
            }

            return true
        }

        return false
    }

    private fun startGameActivity() {
        // Both events use loginTs as their start, giving the time from the latest reset until
        // navigation.
        AppProcessTrack.trackLogin("scheme_check", true, AppProcessTrack.loginTs)
        AppProcessTrack.trackLogin("consuming_time", true, AppProcessTrack.loginTs)

        // The router finishes in the navigation callback.
        AppNavigator.instance.navigateGameContainerActivity { finish() }
    }

    private fun trackStorage(isSuccess: Boolean) {
        // The extras hold total storage, total memory and available storage as strings.
        val startTime = AppProcessTrack.loginTs
        val extraStorage = ArrayMap<String, String>()
        extraStorage["rom_storage"] = DeviceInfo2.totalStorage.toString()
        extraStorage["ram_storage"] = DeviceInfo2.totalMemory.toString()
        extraStorage["rom_remaining_storage"] = DeviceInfo2.availableStorage.toString()
        AppProcessTrack.trackLogin("storage_check", isSuccess, startTime, extra = extraStorage)
    }

    /**
     * 显示隐私政策弹框
     */
    internal fun displayPrivacyDialog(isFullText: Boolean) {
        // isFullText chooses between the full and short privacy text.
        val privacyDialog = showPrivacyDialog(this, isFullText)
        privacyDialog.onYesClick = {
            privacyConfirm(privacyDialog)
        }
        privacyDialog.onNoClick = {
            privacyDialog.dismiss()
            // Declining is two-step. Declining the full text shows the short version, and
            // declining that one calls ActivityUtils.finishAllActivities().
            if (isFullText) {
                displayPrivacyDialog(false)
            } else {
                ActivityUtils.finishAllActivities()
            }
        }
        privacyDialog.show(supportFragmentManager)
    }

    private fun privacyConfirm(privacyDialog: PrivacyDialog) {
        // Records consent with a fixed label and the current account uuid, then continues the
        // launch.
        privacyDialog.dismiss()
        AppPrivacyManager.privacyPost(
            BaseApplication.INSTANCE,
            "xiaomigame-sdk", DrariroAccount.getInstance().uuid.toString()
        )
        lifecycleScope.launchWhenResumed {
            AppInitManager.initSDK(BaseApplication.INSTANCE)
            // 需要网络提示时，显示流量提示弹框
            if (SchemeGameManager.dataInfo?.showNetDialog == true
                && NetworkUtils.isMobileData()
            ) {
                // Reads SchemeGameManager.dataInfo, which handleIntentData set from
                // mSchemeGameBean.
                showMobileNetWarningDialog()
                return@launchWhenResumed
            }

            processInitTask()
        }
    }

    fun openApp(packageName: String) {
        // Apps with no resolvable launcher activity get a toast and are not started.
        val launcherActivityName = getLauncherActivityNameByPackageName(packageName)
        if (launcherActivityName.isNullOrBlank()) {
            ToastUtils.showShort("无法启动应用：$packageName，因为获取不到该应用的启动类")
            return
        }
        val intent = Intent(Intent.ACTION_MAIN)
        // NEW_TASK starts the other app in its own task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = ComponentName(packageName, launcherActivityName)
        startActivity(intent)
    }

    private fun getLauncherActivityNameByPackageName(packageName: String): String? {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.setPackage(packageName)
        val packageManager = packageManager
        @Suppress("DEPRECATION")
        val activities = packageManager.queryIntentActivities(intent, 0)
        // Only the first resolved activity is used, and the query filters by ACTION_MAIN,
        // CATEGORY_LAUNCHER and package.
        for (activity in activities) {
            // Returns on the first element. An empty result yields null.
            return activity.activityInfo?.name
        }
        return null
    }

    override fun finish() {
        // Every finish, including those from dialog callbacks, closes without a transition
        // animation.
        super.finish()
        overridePendingTransition(0, 0)
    }

    private fun configOnetrackParams() {
        OneTrackParamsManager.instance.configOneTrackParams()
    }

    override fun releaseResource() {
        super.releaseResource()
        // Unregisters the subscriber registered in initView.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCloseEventMainThread(closeEvent: CloseEvent?) {
        // Any CloseEvent, including a null one, finishes the router.
        finish()
    }

    private fun dismissAllDialog() {
        // dismissAllowingStateLoss also works after state is saved. Any exception is printed
        // rather than thrown.
        try {
            for (fragment in supportFragmentManager.fragments) {
                if (fragment is BaseDialogFragment) {
                    fragment.dismissAllowingStateLoss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * True while AppActivityManager reports a GameContainerActivity as alive.
     */
    private fun checkGameRunning(): Boolean =
        AppActivityManager.instance.isAlive(GameContainerActivity::class.java)

    internal fun generateGlobalId(forceRecreated: Boolean = false) {
        // Delegates to AppGlobal. forceRecreated defaults to false.
        AppGlobal.INSTANCE.generateGlobalId(forceRecreated)
    }

}
