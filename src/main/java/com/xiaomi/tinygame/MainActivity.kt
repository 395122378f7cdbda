/*
 * Hosts the app's main screen, where five bottom-bar tabs are fragments in one container and only
 * the selected one is shown. Startup is split into steps: onCreate installs the splash and records
 * startup timings, onSplashFinished runs initData, initView, bindListener and startDo on the UI
 * thread, and 700 ms later onDelayInit registers receivers, starts the network requests and sets
 * up push. targetTabTag holds the selected tab; tab switching, saved state and refresh decisions
 * all read it, and ensureInitTargetTagValid redirects tags of downgraded tabs, which have no
 * fragment. LiveData results from the view models drive keyword, CTA, upgrade, login and shortcut
 * handling, while EventBus events switch tabs, mark game launches and handle account cancellation.
 */
package com.xiaomi.tinygame

import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import app.runtime.AppForegroundMonitor
import app.runtime.AppLifecycleListener
import autospeed.AutoSpeedManager
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.Utils
import com.mi.network.exception.NetResponseException
import com.xiaomi.mipush.sdk.e_2
import com.xiaomi.mipush.sdk.f_2
import com.xiaomi.mipush.sdk.k_2
import com.xiaomi.push.gl
import com.xiaomi.push.service.j_2
import com.xiaomi.push.service.receivers.NetworkStatusReceiver
import com.xiaomi.tinygame.base.base.BaseBindingActivity
import com.xiaomi.tinygame.base.event.AccountCanceledEvent
import com.xiaomi.tinygame.base.event.BottomBarHeightChangeEvent
import com.xiaomi.tinygame.base.mvvm.State
import com.xiaomi.tinygame.base.mvvm.Stateful
import com.xiaomi.tinygame.base.upgrade.UpgradeDialog
import com.xiaomi.tinygame.base.upgrade.UpgradeInfo
import com.xiaomi.tinygame.base.upgrade.UpgradeManager
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.Refreshable
import com.xiaomi.tinygame.base.utils.ScrollTopable
import com.xiaomi.tinygame.base.utils.UpdateShortcutsTask
import com.xiaomi.tinygame.base.utils.WhiteStrips
import com.xiaomi.tinygame.base.utils.grayscale.GrayscaleManager
import com.xiaomi.tinygame.base.utils.isMainProcess
import com.xiaomi.tinygame.base.utils.setGrayscale
import com.xiaomi.tinygame.cache.AppCacheManager
import com.xiaomi.tinygame.cta.utils.CtaUtils
import com.xiaomi.tinygame.cta.view.CtaUpdateDialog
import com.xiaomi.tinygame.databinding.ActivityMainBinding
import com.xiaomi.tinygame.environment.EnvironmentManager
import com.xiaomi.tinygame.hr.entities.MainTabEvent
import com.xiaomi.tinygame.hr.entities.RankingTabEvent
import com.xiaomi.tinygame.hr.fragment.ClassificationFragment
import com.xiaomi.tinygame.hr.fragment.MineFragment
import com.xiaomi.tinygame.hr.fragment.RankingFragment
import com.xiaomi.tinygame.hr.fragment.RecommendFragment
import com.xiaomi.tinygame.hr.fragment.VideoFeedFragment
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.login.utils.LoginManager
import com.xiaomi.tinygame.login.viewmodel.LoginViewModel
import com.xiaomi.tinygame.net.entities.ShortcutItem
import com.xiaomi.tinygame.net.observer.SimpleLinkObserver
import com.xiaomi.tinygame.netapi.ApiService
import com.xiaomi.tinygame.proto.eventreport.EventReport
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.proto.search.Search
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.router.Router.navigation
import com.xiaomi.tinygame.router.Router.startLoginActivity
import com.xiaomi.tinygame.tracker.Tracker
import com.xiaomi.tinygame.viewmodel.MainViewModel
import curtains.onNextDraw
import dialog.BaseDialogFragment
import listener.OnDialogClickListener
import app.downgrade.DowngradeManager
import io.reactivex.rxjava3.schedulers.Schedulers
import app.log.TinyGameLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.push.account.MiPushAccountManager
import app.report4.c5
import app.report4.d_2
import app.report4.f5_2
import app.report4.r_2

/**
 * Acts as the splash listener to learn when initialization may start, as an app lifecycle listener
 * to time background stays, and as the click listener for dialogs identified by requestId.
 */
open class MainActivity : BaseBindingActivity<ActivityMainBinding>(), SplashScreen.Listener, AppLifecycleListener, OnDialogClickListener {
    /**
     * Each tab fragment stays null when its tab is downgraded in initFragments, so every use of
     * these fields goes through a safe call.
     */
    private var recommendFragment: RecommendFragment? = null
    private var mineFragment: MineFragment? = null
    private var rankingFragment: RankingFragment? = null
    private var videoFeedFragment: VideoFeedFragment? = null
    private var classificationFragment: ClassificationFragment? = null

    // 是否从后台切入前台
    private var isFromAppStop = false
    /**
     * Elapsed-realtime stamp taken in onAppStopped; onResume compares it with
     * REFRESH_BACKGROUND_INTERVAL to decide whether all tabs are refreshed.
     */
    private var lastActiveTime = 0L

    /**
     * Zero means no pending first back press; otherwise it holds the time of the press that showed
     * the exit toast.
     */
    private var lastBackPressTime = 0L

    // 标记当前底 bar tab 的 tag
    private var targetTabTag = "tag_recommend"

    /**
     * Last known bottom bar height in pixels, posted to subscribers as a sticky
     * BottomBarHeightChangeEvent.
     */
    private var bottomBarHeight = 0
    /**
     * Navigation bar inset already added to the bar's height and padding, so each insets callback
     * applies only the difference from it.
     */
    private var lastMainBottomPaddingOffset = 0

    override val viewModel: MainViewModel by viewModels()
    /**
     * Built directly rather than through a ViewModel provider, so each activity instance gets its
     * own LoginViewModel.
     */
    private val loginViewModel: LoginViewModel by lazy { LoginViewModel() }

    /**
     * 检查是否接入过登录导出
     */
    private var isLoginExportServiceRegister: Boolean = false

    // tag -> last refresh time
    // refresh if exceed `REFRESH_INTERVAL` value
    private val refreshTimeMap: MutableMap<String, Long> by lazy { mutableMapOf() }

    override fun createViewBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    /**
     * Must run before initFragments, because that method reads targetTabTag to choose which
     * fragment to show.
     */
    override fun initData(savedInstanceState: Bundle?) {
        isLoginExportServiceRegister = savedInstanceState?.getBoolean(KEY_LOGIN_EXP_REG) ?: false
        targetTabTag = savedInstanceState?.getString(TAG_TARGET_TAB, "tag_recommend") ?: "tag_recommend"
        // A tab in the launching URI wins over the saved one: with "tag_mine" saved and a URI
        // carrying tag_target_tab=tag_video, the start tab becomes "tag_video".
        val uriTargetTabTag = intent.data?.getQueryParameter(TAG_TARGET_TAB) ?: targetTabTag
        // 检查初始化的时候是否存在 tab 降级的情况
        targetTabTag = ensureInitTargetTagValid(uriTargetTabTag)

        initFragments(savedInstanceState)
    }

    /**
     * Selects the start tab on the bar and grows the bar by the navigation bar inset, so its
     * content sits above the system navigation.
     */
    override fun initView(savedInstanceState: Bundle?) {
        binding.mainBottomBar.selectTab(targetTabTag)
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            // 每次 insets 变化时都需要更新底部导航栏的高度
            val bottom = WindowInsetsCompat.toWindowInsetsCompat(insets).getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            TinyGameLog.debug(TAG, "current bottom:$bottom")
            // Example: the bar is 150 px high, and the inset goes from 0 to 60, so delta is 60,
            // the height becomes 210 and the bottom padding grows by 60. If the inset later drops
            // back to 0, delta is -60 and both changes are undone.
            val delta = bottom - lastMainBottomPaddingOffset
            binding.mainBottomBar.apply {
                layoutParams?.height = layoutParams?.height?.plus(delta) ?: 0
                bottomBarHeight = layoutParams?.height ?: 0
                // Subscribers are notified on every insets change, not only when the value
                // differs.
                onBottomBarHeightChanged(bottomBarHeight)
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom + delta)
                lastMainBottomPaddingOffset = bottom
            }
            insets
        }
    }

    /**
     * Returns false; the init steps run from initAfterSplash once the splash reports it has
     * finished.
     */
    override fun useDefaultOnCreate(): Boolean = false

    /**
     * The splash is installed and EventBus registration happens before super.onCreate, so
     * subscriber methods are live before any init step runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        SplashScreen.install(this, savedInstanceState)
        BarUtils.transparentStatusBar(window)
        EventBus.getDefault().register(this)
        super.onCreate(savedInstanceState)
        // 已有任务栈时从桌面再次启动, 直接结束当前实例
        if (!isTaskRoot && intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intent.action != null) {
            finish()
            return
        }
        WhiteStrips.adapt(this)
        initViewBinding()

        // performance
        window.decorView.doOnPreDraw {
            // Each of the three startup timestamps is written only while still unset (zero or
            // below), so later draws or recreations do not overwrite the first value.
            val manager = AutoSpeedManager.SingletonHolder.instance
            if (manager.appReadyTime <= 0L) {
                manager.appReadyTime = SystemClock.elapsedRealtime()
                manager.reportAppStartTime()
            }
        }
        window.onNextDraw {
            val manager = AutoSpeedManager.SingletonHolder.instance
            if (manager.appDrawEndTime <= 0L) {
                manager.appDrawEndTime = SystemClock.elapsedRealtime()
                manager.reportAppStartTime()
            }
        }
        SplashScreen.superOnCreateFinish()
        // Set at the end of onCreate, after the splash has been told that super.onCreate finished.
        val manager = AutoSpeedManager.SingletonHolder.instance
        if (manager.appFirstDrawTime <= 0L) {
            manager.appFirstDrawTime = SystemClock.elapsedRealtime()
            manager.reportAppStartTime()
        }
    }

    /**
     * The heavy init is pushed 700 ms past the splash, so the first tab can appear before
     * receivers, requests and push setup run.
     */
    override fun onSplashFinished(savedInstanceState: Bundle?) {
        runOnUiThread { initAfterSplash(savedInstanceState) }
        // 延迟执行其余的初始化
        handler.postDelayed({ onDelayInit() }, 700L)
    }

    override fun startDo(savedInstanceState: Bundle?) {
        GrayscaleManager.checkCurrentMode()
    }

    /**
     * The measured height is read in post because the bar has no height until after layout.
     */
    override fun bindListener(savedInstanceState: Bundle?) {
        binding.mainBottomBar.apply {
            post {
                bottomBarHeight = binding.mainBottomBar.height
                onBottomBarHeightChanged(bottomBarHeight)
            }
            setOnItemSelectedListener { idx, tag -> handleBottomTabClick(idx, tag) }
        }

        // Error results are ignored; any other state passes its data to the recommend, ranking and
        // classification tabs, while the video and mine tabs get no keyword.
        viewModel.keywordLiveData.observe(this) { stateful: Stateful<Search.ShadeWordRsp>? ->
            if (stateful != null && stateful.state != State.ERROR) {
                recommendFragment?.setKeyword(stateful.data)
                rankingFragment?.setKeyword(stateful.data)
                classificationFragment?.setKeyword(stateful.data)
            }
        }
        // Other activities are closed before the CTA update dialog is shown, so the dialog appears
        // over this screen alone.
        viewModel.ctaUpdateLiveData.observe(this) { stateful ->
            if (stateful?.state == State.SUCCESS && stateful.data != null) {
                ActivityUtils.finishOtherActivities(javaClass)
                val dialog = CtaUpdateDialog.newInstance(stateful.data!!)
                dialog.showAllowingStateLoss(supportFragmentManager)
            }
        }
        // Mode 2 grays the whole root view; any other value, including null, grays only the bottom
        // bar.
        GrayscaleManager.observeMode(this) { integer ->
            // 模式 2 时整个页面置灰, 否则只置灰底部 bar
            if (integer == null || integer != 2) {
                binding.mainBottomBar.setGrayscale(true)
            } else {
                binding.root.setGrayscale(true)
            }
        }

        // 自动 MiLogin 登录
        viewModel.autoLoginConfigLiveData.observe(this) { result: Stateful<Boolean>? ->
            if (result != null && result.state != State.ERROR && result.data != false && viewModel.canTryAutoLogin()) {
                tryAutoMiLogin()
            }
        }
        // Results of miSsoLogin come here. A success without data is ignored, and any state other
        // than SUCCESS opens the login page and reports the failure.
        loginViewModel.getLoginLiveData().observe(this) {
            if (it == null) return@observe
            if (it.state == State.SUCCESS) {
                if (it.data == null) return@observe
                loginSuccessReport()
            } else {
                autoStartLoginActivity()
                loginFailedReport(it.errorMsg)
            }
        }
        // Upgrade info is dropped unless UpgradeManager is initialized, and any dialog already
        // tagged "upgrade_fragment" is dismissed so at most one is shown.
        viewModel.upgradeLiveData.observe(this) { response ->
            if (response?.state != State.SUCCESS) return@observe

            val fm = supportFragmentManager
            val info: UpgradeInfo = response.data ?: return@observe
            if (!UpgradeManager.initialized) return@observe
            val fragment = fm.findFragmentByTag("upgrade_fragment")
            if (fragment is UpgradeDialog) fragment.dismissAllowingStateLoss()

            val bundle = bundleOf(
                "key_upgrade_info" to info
            )
            UpgradeDialog().apply { arguments = bundle }
                .showAllowingStateLoss(fm, "upgrade_fragment")
        }
        // The shortcut update runs on ThreadUtils' CPU pool, not on the main thread.
        viewModel.shortcutLiveData.observe(this) { stateful: Stateful<List<ShortcutItem>>? ->
            if (stateful != null && stateful.state == State.SUCCESS) {
                val data = stateful.data
                ThreadUtils.executeByCpu(UpdateShortcutsTask(data))
            }
        }
    }

    /**
     * While the splash shows, this returns early and leaves isFromAppStop and hasGameStarted set
     * for the next resume.
     */
    override fun onResume() {
        super.onResume()
        if (SplashScreen.isShowing()) return
        val current = SystemClock.elapsedRealtime()
        try {
            // Example: stopped at 1,000,000 ms and resumed at 1,700,000 ms gives 700,000 >
            // 600,000, so four tabs scroll to top and refresh; the video tab is not part of this.
            if (isFromAppStop && current - lastActiveTime > REFRESH_BACKGROUND_INTERVAL) {
                recommendFragment?.scrollTop()
                rankingFragment?.scrollTop()
                classificationFragment?.scrollTop()
                mineFragment?.scrollTop()
                recommendFragment?.onRefresh()
                rankingFragment?.onRefresh()
                classificationFragment?.onRefresh()
                mineFragment?.onRefresh()
            } else if (hasGameStarted) {
                recommendFragment?.onRefresh()
            }
        } catch (throwable: Throwable) {
        }
        // Both flags are cleared on every resume that passes the splash check, so each background
        // stay or game launch triggers at most one refresh.
        isFromAppStop = false
        hasGameStarted = false
    }

    /**
     * Routes the new intent first, then switches tab if the URI names one. A downgraded tab has no
     * fragment and stops here, and an unknown tag resolves to the recommend fragment.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        dispatchRouter(intent)
        val target = intent?.data?.getQueryParameter(TAG_TARGET_TAB) ?: ""
        if (TextUtils.isEmpty(target)) {
            return
        }
        val tab = getFragmentByTag(ensureInitTargetTagValid(target))?.tag ?: return
        switchTab(tab)
    }

    /**
     * Back is ignored while splashing, handled normally while the splash shows, and otherwise goes
     * first to enabled dispatcher callbacks.
     */
    override fun onBackPressed() {
        if (SplashScreen.isSplashing()) return
        if (SplashScreen.isShowing()) {
            super.onBackPressed()
            return
        }
        @Suppress("DEPRECATION")
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }
        // Exit needs two presses less than 3000 ms apart. Example: a press at 10,000 ms shows the
        // toast, and a press at 12,500 ms finishes; a press at 14,000 ms instead gives 4,000 ms,
        // so it shows the toast again and restarts the window.
        val current = SystemClock.elapsedRealtime()
        if (lastBackPressTime == 0L) {
            lastBackPressTime = current
            ToastUtils.showShort(getString(R.string.app_back_press_check,
                resources.getString(R.string.tiny_game_app_name)))
        } else if (current - lastBackPressTime < 3000) {
            finish()
            lastBackPressTime = 0L
        } else {
            lastBackPressTime = current
            ToastUtils.showShort(getString(R.string.app_back_press_check,
                resources.getString(R.string.tiny_game_app_name)))
        }
    }

    /**
     * Resets the shared player state, so the next activity starts muted with the non-Wi-Fi tip not
     * yet shown.
     */
    override fun onDestroy() {
        RecycledPlayerManager.setNotWifiTipsShown(false)
        RecycledPlayerManager.setVideoMute(true)
        RecycledPlayerManager.unregisterVolumeReceiver()
        super.onDestroy()
    }

    /**
     * Drops the account receiver held in LoginManager; an unregister failure is swallowed, and the
     * field is still cleared so onDelayInit registers a new one.
     */
    override fun releaseResource() {
        super.releaseResource()
        EventBus.getDefault().unregister(this)
        if (LoginManager.accountChangedReceiver != null) {
            try {
                Utils.getApp().unregisterReceiver(LoginManager.accountChangedReceiver)
            } catch (e: Exception) {
            }
            LoginManager.accountChangedReceiver = null
        }
        isLoginExportServiceRegister = false
        AppForegroundMonitor.instance.unregisterAppLifecycleListener(this)
    }

    /**
     * initData reads both values back, so a recreated activity keeps its tab and knows a receiver
     * was registered.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(TAG_TARGET_TAB, targetTabTag)
        outState.putBoolean(KEY_LOGIN_EXP_REG, isLoginExportServiceRegister)
    }

    /**
     * Stops while the splash is showing, so a stop during the splash never starts the background
     * refresh timer.
     */
    override fun onAppStopped() {
        if (SplashScreen.isShowing()) return
        TinyGameLog.debug(TAG, "onAppStopped...")
        lastActiveTime = SystemClock.elapsedRealtime()
        isFromAppStop = true
    }

    override fun onAppStarted() {
    }

    override fun onAppResumed() {
    }

    override fun onAppPaused() {
    }

    /**
     * Set by onGameStarted and consumed and cleared by the next onResume.
     */
    private var hasGameStarted = false

    // 游戏启动后, 回到首页时刷新推荐页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGameStarted(event: Game.SimpleGame?) {
        hasGameStarted = true
    }

    /**
     * Lets other screens switch the main tab. A tag whose tab is downgraded yields no fragment and
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRankingTabChangeEvent(tabEvent: RankingTabEvent?) {
        if (tabEvent == null) {
            return
        }
        switchTab(getFragmentByTag(tabEvent.tag)?.tag ?: return)
    }


    /**
     * Clears the CTA agreement for the cancelled uid, then after 150 ms finishes all activities
     * and ends the process.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAccountCanceledEvent(event: AccountCanceledEvent?) {
        if (null != event) {
            CtaUtils.clearCtaAgree(event.uid.toString())
            handler.postDelayed({
                ActivityUtils.finishAllActivities()
                System.exit(0)
            }, 150)
        }
    }

    /**
     * Only the two request ids are handled, and for each only the listed buttons. A negative
     * answer closes every activity, this one included; a positive answer on 12345611 retries auto
     * login when it is enabled and allowed.
     */
    override fun onClick(dialogFragment: BaseDialogFragment?, which: Int, requestId: Int) {
        if (requestId == 10023 && which == DialogInterface.BUTTON_NEGATIVE) {
            ActivityUtils.finishOtherActivities(javaClass)
            finish()
        } else if (requestId == 12345611) {
            when (which) {
                DialogInterface.BUTTON_POSITIVE -> {
                    if (AppCacheManager.isAppAutoLogin() && viewModel.canTryAutoLogin()) tryAutoMiLogin()
                }

                DialogInterface.BUTTON_NEGATIVE -> {
                    ActivityUtils.finishOtherActivities(javaClass)
                    finish()
                }
            }
        }
    }

    /**
     * Restored fragments are already in the manager and are not added again. Every passed fragment
     * ends up hidden, and a null fragment, for a downgraded tab, is skipped.
     */
    private fun addAndHideFragment(transaction: FragmentTransaction, fragment: Fragment?, tag: String) {
        fragment?.let {
            if (!it.isAdded) {
                transaction.add(R.id.fl_fragment_container, it, tag)
            }
            transaction.hide(it)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T : Fragment> findFragmentByTag(savedState: Bundle?, tag: String): T? {
        return if (savedState == null) null
        else supportFragmentManager.findFragmentByTag(tag) as? T
    }

    /**
     * Runs when the current tab is chosen again. It always scrolls to top, and it refreshes only
     * if more than REFRESH_INTERVAL has passed since that tab's last refresh. Example: a refresh
     * at 100,000 ms and a reselect at 120,000 ms gives 20,000 ms, so the tab only scrolls. A tag
     * never refreshed reads as 0 and refreshes.
     */
    private fun checkNeedRefresh(currentTag: String) {
        val lastRefreshTime = refreshTimeMap[currentTag] ?: 0L
        val current = SystemClock.elapsedRealtime()
        val currentFragment = getFragmentByTag(currentTag)
        TinyGameLog.debug(TAG, "checkNeedRefresh...currentFragment:$currentFragment")
        if (currentFragment is ScrollTopable) {
            runOnUiThread { currentFragment.scrollTop() }
        }
        if (current - lastRefreshTime > REFRESH_INTERVAL) {
            if (currentFragment is Refreshable) runOnUiThread {
                currentFragment.onRefresh()
                // The time is stored only after a refresh has actually run, and only for fragments
                // that implement Refreshable.
                refreshTimeMap[currentTag] = current
            }
        }
    }


    /**
     * The order matters: initData builds the fragments that initView selects and bindListener
     * feeds with LiveData results.
     */
    private fun initAfterSplash(savedInstanceState: Bundle?) {
        initData(savedInstanceState)
        initView(savedInstanceState)
        bindListener(savedInstanceState)
        startDo(savedInstanceState)
    }

    /**
     * Sticky posting lets fragments that subscribe later still receive the latest height.
     */
    private fun onBottomBarHeightChanged(mainBottomBarHeight: Int) {
        EventBus.getDefault().postSticky(BottomBarHeightChangeEvent(mainBottomBarHeight))
    }

    /**
     * Runs once, 700 ms after the splash finishes, and from here the launching intent is routed.
     */
    private fun onDelayInit() {
        TinyGameLog.debug(TAG, "onDelayInit...")
        dispatchRouter(intent)
        AppForegroundMonitor.instance.registerAppLifecycleListener(this)
        RecycledPlayerManager.let {
            it.initNetworkStateListener()
            it.registerVolumeReceiver()
        }
        // If saved state says a receiver was registered and one is still held, it is unregistered
        // and dropped first, so exactly one new receiver is registered below on the application
        // context.
        if (isLoginExportServiceRegister && LoginManager.accountChangedReceiver != null) {
            try {
                Utils.getApp().unregisterReceiver(LoginManager.accountChangedReceiver)
            } catch (e: Exception) {
            }
            LoginManager.accountChangedReceiver = null
        }
        if (LoginManager.accountChangedReceiver == null) {
            val receiverContext = Utils.getApp()
            // The receiver is registered on the application context, so it is not tied to this
            // activity's lifecycle and is removed explicitly in releaseResource.
            val filter = IntentFilter("android.accounts.LOGIN_ACCOUNTS_POST_CHANGED")
            if (LoginManager.accountChangedReceiver == null) {
                LoginManager.accountChangedReceiver = LoginManager.AccountChangedReceiver()
            }
            receiverContext.registerReceiver(LoginManager.accountChangedReceiver, filter)
        }
        // Saved in onSaveInstanceState so a recreated activity can find and replace this
        // registration.
        isLoginExportServiceRegister = true

        // These requests return through the LiveData observers set up in bindListener.
        yiMiEventReport()
        // check cta update
        viewModel.checkCtaUpdate()
        // request keyword
        viewModel.getKeywordList()
        //getConfig
        viewModel.getSystemConfig()

        val mPushManager = MiPushAccountManager.getInstance()
        val context = Utils.getApp()
        // The isRegistered check avoids registering the same subscriber twice, which EventBus
        // rejects with an exception.
        EventBus.getDefault().run { if (!isRegistered(mPushManager)) register(mPushManager) }
        /**
         * 仅同意 CTA 情况下且当前为主进程才可执行
         */
        if (isMainProcess() && CtaUtils.getCtaAgree()) {
            // This push setup runs only in the main process and only after the CTA agreement.
            val options = k_2()
            f_2.g(context, "context")
            f_2.a_5 = context.applicationContext
            // Falls back to the passed context when it has no application context.
            if (f_2.a_5 == null) {
                f_2.a_5 = context
            }
            val appContext = f_2.a_5
            f5_2.c(appContext)
            // The network status receiver is registered only when NetworkStatusReceiver.a()
            // returns false; a failed registration is logged and setup goes on.
            if (!NetworkStatusReceiver.a()) {
                val networkContext = f_2.a_5
                try {
                    val intentFilter = IntentFilter()
                    intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
                    intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
                    c5.a(networkContext.applicationContext, NetworkStatusReceiver(null), intentFilter)
                } catch (e: Throwable) {
                    x6.b_2.d("dynamic register network status receiver failed:$e")
                }
                r_2.b(f_2.a_5)
            }
            val pushConfig = com.xiaomi.mipush.sdk.r_2.c(f_2.a_5)
            pushConfig.b = options
            j_2.b(pushConfig.a_5).f(gl.AggregatePushSwitch.a(), true)
            d_2.b(appContext).c(e_2(), 0)
        }
        // check upgrade
        viewModel.checkUpgrade()
        viewModel.checkHotfixUpgrade()
        viewModel.getShortcutList()
        // Android returns null here unless the activity was started for a result; the value is
        // logged in debug builds and sent as "ref" to Tracker.open.
        val callingPackage = callingPackage
        if (EnvironmentManager.isDebugEnabled) {
            TinyGameLog.debug(TAG, "current callingPackage:$callingPackage")
        }
        Tracker.open("ref" to callingPackage)
    }

    private fun showFragment(transaction: FragmentTransaction, fragment: Fragment?) {
        fragment?.let {
            transaction.show(it)
        }
    }

    /**
     * Read fresh from the FragmentManager on each access, so it lists whatever fragments are
     * currently added.
     */
    private val fragments: List<Fragment>
        get() {
            return supportFragmentManager.fragments
        }


    /**
     * Shows the fragment whose tag matches and hides every other one in a single transaction;
     * nothing happens when no fragment is added.
     */
    private fun switchFragment(target: String) {
        if (fragments.isEmpty()) return
        val transaction = supportFragmentManager.beginTransaction()
        fragments.forEach {
            if (it.tag == target) {
                transaction.show(it)
            } else {
                transaction.hide(it)
            }
        }
        transaction.commitAllowingStateLoss()
    }


    private fun switchBottomTab(target: String) {
        binding.mainBottomBar.selectTab(target)
    }

    /**
     * 切换 tab，包含切换底部导航状态和显示不同的 fragment
     */
    private fun switchTab(target: String) {
        // Choosing the current tab again does not switch; it scrolls and may refresh through
        // checkNeedRefresh.
        if (targetTabTag == target) {
            checkNeedRefresh(targetTabTag)
            return
        }
        targetTabTag = target
        switchBottomTab(target)
        switchFragment(target)
    }

    /** 底部bar点击事件：上报数据采集并切换 tab */
    private fun handleBottomTabClick(idx: Int, tag: String) {
        // MainTabEvent is posted only when the tab really changes, before switchTab updates
        // targetTabTag. Clicks are tracked for the mine, ranking and recommend tabs, and unknown
        // tags are treated as recommend.
        when (tag) {
            "tag_mine" -> {
                Tracker.click(mineFragment?.pageInfo()?.pageName ?: "", mineFragment?.pageInfo()?.pageId ?: "", Pair("item_pos", "bottomTab_2"))
                if (targetTabTag != "tag_mine") EventBus.getDefault().post(MainTabEvent("tag_mine"))
                switchTab("tag_mine")
            }

            "tag_classification" -> {
                if (targetTabTag != "tag_classification") EventBus.getDefault().post(MainTabEvent("tag_classification"))
                switchTab("tag_classification")
            }

            "tag_ranking" -> {
                Tracker.click(rankingFragment?.pageInfo()?.pageName ?: "", rankingFragment?.pageInfo()?.pageId ?: "", Pair("item_pos", "bottomTab_1"))
                if (targetTabTag != "tag_ranking") EventBus.getDefault().post(MainTabEvent("tag_ranking"))
                switchTab("tag_ranking")
            }

            "tag_video" -> {
                if (targetTabTag != "tag_video") EventBus.getDefault().post(MainTabEvent("tag_video"))
                switchTab("tag_video")
            }

            else -> {
                Tracker.click(recommendFragment?.pageInfo()?.pageName ?: "", recommendFragment?.pageInfo()?.pageId ?: "", Pair("item_pos", "bottomTab_0"))
                if (targetTabTag != "tag_recommend") EventBus.getDefault().post(MainTabEvent("tag_recommend"))
                switchTab("tag_recommend")
            }
        }
    }

    /**
     * Maps a requested tag to a tab that is not downgraded. A downgraded recommend tab leads to
     * "tag_ranking"; a downgraded ranking, classification, video or mine tab leads to
     * "tag_recommend"; any other tag is returned unchanged.
     */
    private fun ensureInitTargetTagValid(exceptTag: String): String {
        var target = exceptTag
        if (DowngradeManager.shouldDowngradePath("recommendFragment") && target == "tag_recommend") {
            // recommend 降级之后，初始化 Fragment 至少需要保留一个 tab，这里选择进入 Ranking Tab
            target = "tag_ranking"
        } else if ((DowngradeManager.shouldDowngradePath("rankingFragment") && target == "tag_ranking")
            || (DowngradeManager.shouldDowngradePath("classificationFragment") && target == "tag_classification")
            || (DowngradeManager.shouldDowngradePath("videoFeedFragment") && target == "tag_video")
        ) {
            // 默认进入 recommand 推荐 Tab
            target = "tag_recommend"
        } else if (DowngradeManager.shouldDowngradePath("mineFragment") && target == "tag_mine") {
            // 兜底逻辑：默认进入 "tag_recommend" Tab.
            target = "tag_recommend"
        }
        return target
    }

    /**
     * An unknown tag resolves to the recommend fragment, and a downgraded tab yields null.
     */
    private fun getFragmentByTag(tag: String): Fragment? {
        try {
            return when (tag) {
                "tag_recommend" -> recommendFragment
                "tag_classification" -> classificationFragment
                "tag_ranking" -> rankingFragment
                "tag_mine" -> mineFragment
                "tag_video" -> videoFeedFragment
                else -> recommendFragment
            }
        } catch (throwable: Throwable) {
            TinyGameLog.debugWithThrowable(TAG, "getFragmentByTag error:", throwable)
            return null
        }
    }

    /**
     * 初始化未降级 tab 的 Fragment，并显示当前目标 tab
     */
    private fun initFragments(savedInstanceState: Bundle?) {
        // Each tab that is not downgraded reuses its restored fragment or gets a new one, and its
        // render timing is recorded.
        if (!DowngradeManager.shouldDowngradePath("recommendFragment")) {
            recommendFragment = findFragmentByTag<RecommendFragment>(savedInstanceState, "tag_recommend") ?: RecommendFragment.newInstance()
            AutoSpeedManager.SingletonHolder.instance.recordPageClickTime("GameRecRender", false)
        }
        if (!DowngradeManager.shouldDowngradePath("rankingFragment")) {
            rankingFragment = findFragmentByTag<RankingFragment>(savedInstanceState, "tag_ranking") ?: RankingFragment.newInstance()
            AutoSpeedManager.SingletonHolder.instance.recordPageClickTime("GameRankRender", true)
        }
        if (!DowngradeManager.shouldDowngradePath("classificationFragment")) {
            classificationFragment = findFragmentByTag<ClassificationFragment>(savedInstanceState, "tag_classification") ?: ClassificationFragment.newInstance()
            AutoSpeedManager.SingletonHolder.instance.recordPageClickTime("GameClassificationRender", true)
        }
        if (!DowngradeManager.shouldDowngradePath("videoFeedFragment")) {
            videoFeedFragment = findFragmentByTag<VideoFeedFragment>(savedInstanceState, "tag_video") ?: VideoFeedFragment.newInstance()
            AutoSpeedManager.SingletonHolder.instance.recordPageClickTime("GameVideoRender", true)
        }
        if (!DowngradeManager.shouldDowngradePath("mineFragment")) {
            mineFragment = findFragmentByTag<MineFragment>(savedInstanceState, "tag_mine") ?: MineFragment.newInstance()
            AutoSpeedManager.SingletonHolder.instance.recordPageClickTime("MineInfoRender", true)
        }
        // All fragments are added hidden, and only the target is shown, in one transaction, so no
        // frame shows two tabs at once.
        val transaction = supportFragmentManager.beginTransaction()
        addAndHideFragment(transaction, recommendFragment, "tag_recommend")
        addAndHideFragment(transaction, rankingFragment, "tag_ranking")
        addAndHideFragment(transaction, classificationFragment, "tag_classification")
        addAndHideFragment(transaction, videoFeedFragment, "tag_video")
        addAndHideFragment(transaction, mineFragment, "tag_mine")
        when (targetTabTag) {
            "tag_recommend" -> {
                showFragment(transaction, recommendFragment)
            }

            "tag_ranking" -> {
                showFragment(transaction, rankingFragment)
            }

            "tag_classification" -> {
                showFragment(transaction, classificationFragment)
            }

            "tag_video" -> {
                showFragment(transaction, videoFeedFragment)
            }

            "tag_mine" -> {
                showFragment(transaction, mineFragment)
            }

            else -> showFragment(transaction, recommendFragment)
        }
        // Allows state loss, so committing after state has been saved does not throw.
        transaction.commitAllowingStateLoss()
    }

    /**
     * 分发原始的 intent 内容给 [Router]
     */
    private fun dispatchRouter(intent: Intent?) {
        // Called from onDelayInit for the launching intent and from onNewIntent for later ones;
        // the URI goes to the router, then the shortcut extras are checked.
        navigation(intent?.data)
        checkShortcutIntent(intent)
    }

    /**
     * A shortcut index of -1 means the extra is absent and nothing is tracked; a tracking failure
     * is swallowed by runCatching.
     */
    private fun checkShortcutIntent(intent: Intent?) {
        if (intent == null) return
        val uri = intent.getStringExtra("shortcut_raw_uri")
        val shortcutItemPos = intent.getIntExtra("shortcut_index", -1)
        if (EnvironmentManager.isDebugEnabled) {
            TinyGameLog.debug(TAG, "current shortcut index:$shortcutItemPos, raw uri:$uri")
        }
        if (shortcutItemPos != -1) {
            runCatching {
                Tracker.click("Shortcut", Pair("item_pos", "Shortcut_$shortcutItemPos"))
            }
        }
    }

    /**
     * With a service token, the user id is parsed into a Long, staying 0 if missing or unparsable,
     * and miSsoLogin's result arrives at the login LiveData observer. Without token or info, the
     * login page opens and the failure is reported.
     */
    private fun tryAutoMiLogin() {
        viewModel.autoMiuiLogin { info ->
            if (info != null) {
                if (!TextUtils.isEmpty(info.serviceToken)) {

                    TinyGameLog.debug("登录时间", "主页自动登录开始调用 miSsoLogin：" + System.currentTimeMillis())
                    var useId = 0L
                    try {
                        if (info.useId != null) {
                            useId = info.useId!!.toLong()
                        }
                    } catch (e: Exception) {
                        TinyGameLog.error(TAG, Log.getStackTraceString(e))
                    }
                    loginViewModel.miSsoLogin(useId, info.serviceToken ?: "", Tracker.LoginType.PHONE, true, true)

                } else {
                    autoStartLoginActivity()
                    loginFailedReport("autoMiuiLogin 获取serviceToken为空")
                }
            } else {
                autoStartLoginActivity()
                loginFailedReport("autoMiuiLogin 获取tinyAccountInfo为空")
            }
        }
    }

    /**
     * 跳转到登录页
     */
    private fun autoStartLoginActivity() {
        startLoginActivity("GameRec")
    }

    /**
     * The auto-login method is reported by its ordinal, so reordering Tracker.LoginMethod changes
     * the reported value.
     */
    private fun loginSuccessReport() {
        // 自动登录成功上报
        Tracker.loginSuccess("GameRec", Pair("login_method", Tracker.LoginMethod.AUTO_LOGIN.ordinal))
    }

    /**
     * A null failure message is sent as an empty string.
     */
    private fun loginFailedReport(failInfo: String?) {
        // 自动登录失败上报
        Tracker.loginFailed("GameRec", "login_method" to Tracker.LoginMethod.AUTO_LOGIN.ordinal, "login_failinfo" to (failInfo ?: ""))
    }

    /**
     * Sent only with CTA agreement and while the cache flag is false. Success sets the flag so
     * later launches skip the request, and failure leaves it false so the next launch retries.
     */
    private fun yiMiEventReport() {
        if (CtaUtils.getCtaAgree() && !AppCacheManager.getYiMiEventReport()) {

            ApiService.EventReport(DeviceInfo2.getOaid())
                .subscribeOn(Schedulers.io())
                .subscribe(object : SimpleLinkObserver<EventReport.EventReportRsp>() {

                    override fun onSuccess(rsp: EventReport.EventReportRsp) {

                        AppCacheManager.updateYiMiEventReport(true)
                        TinyGameLog.debug("EventReport", "request onSuccess:$rsp")
                    }

                    override fun onFailure(error: NetResponseException) {
                        AppCacheManager.updateYiMiEventReport(false)
                        TinyGameLog.error("EventReport", "request onFailure:$error")
                    }
                })

        }

    }


    companion object {

        private const val REFRESH_BACKGROUND_INTERVAL = 600000 // ms, 10 min
        /**
         * Serves both as the saved-state key and as the URI query parameter that names the start
         * tab.
         */
        private const val TAG_TARGET_TAB = "tag_target_tab"
        private const val KEY_LOGIN_EXP_REG = "key_login_exp_reg"
        private const val REFRESH_INTERVAL = 30000 // ms, 30s

    }
}
