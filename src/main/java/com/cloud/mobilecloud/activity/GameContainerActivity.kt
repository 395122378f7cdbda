/*
 * Hosts one cloud game session. It shows a loading fragment first and then a running fragment,
 * each in its own container, and sends key, touch and gamepad input to MICloudClient once the game
 * has started. The isGameRunning flag is set when a fragment is added, and it decides what the
 * back key and the exit dialog do. Member status is refreshed from onResume and from window focus
 * changes, limited by the freeform version and a 500 ms throttle. onCreate restores the game id
 * before super runs, and startDo adds the loading page only on a fresh start; finish and
 * releaseResource undo the registrations made in initData and bindListener.
 */
package com.cloud.mobilecloud.activity

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.provider.Settings
import android.text.TextUtils
import android.util.ArrayMap
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.GameCenterShortCutManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.RTLoggerManager
import com.cloud.core.MICloudClient
import com.cloud.core.bean.GameDisplay
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ActivityGameContainerBinding
import com.cloud.mobilecloud.dialog.GameExitDialogFragment
import com.cloud.mobilecloud.fragment.GameLoadingFragment
import com.cloud.mobilecloud.fragment.GameRunningFragment
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.cloud.mobilecloud.services.SyncAccountService
import com.cloud.mobilecloud.util.DaeService
import com.cloud.mobilecloud.util.postExitGameEvent
import com.cloud.viewmodel.GameCommonViewModel
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.LaunchGameViewModel
import com.cloud.viewmodel.PlayGameViewModel
import com.cloud.viewmodel.UserCenterViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.util.LocalInfoCreatorImpl
import com.zennorio.xianjian.mi.bean.AuthLoginAccount
import com.zennorio.xianjian.mi.bean.GameInfo
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutCloseEvent
import com.zennorio.xianjian.mi.bean.event.SatisfactionEvent
import com.zennorio.xianjian.mi.bean.event.TrackExitEvent
import com.welbenia.common.manager.AccountManger
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvi.base.BaseActivity
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.mvvm.MobileCommonDialogFragment
import com.welbenia.common.shortcut.CreateGameCenterShortCutResult
import com.welbenia.common.utils.DisplayLevelChangeEvent
import com.welbenia.common.utils.KeepLiveEvent
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.ShortCutEvent
import com.hwangjr.rxbus.thread.EventThread
import com.lzf.easyfloat.permission.PermissionUtils
import com.hwangjr.rxbus.RxBus
import com.cloud.mobilecloud.util.AppExecutors
import me.Logger2
import miui.app.IFreeformCallback
import miui.app.MiuiFreeFormManager
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Route(path = "/game/gameContainerActivity")
class GameContainerActivity :
    BaseActivity<ActivityGameContainerBinding>(),
    Handler.Callback{

    /**
     * elapsedRealtime of the last member-status request, used by readyRefreshMemberStatus for its
     * 500 ms throttle; 0 until the first request.
     */
    private var lastTime: Long = 0

    companion object {
        const val TAG_GAME_PREPARE = "tag_game_prepare"
        private const val TAG_GAME_LOADING = "tag_game_loading"
        private const val TAG_GAME_RUNNING = "tag_game_running"

        /**
         * Message id posted to mH after a fragment add, so that handleMessage drops the pending
         * entry for that tag.
         */
        private const val ID_REMOVE_FRAGMENT_MANAGER = 1
    }

    private val mLaunchGameViewModel: LaunchGameViewModel by viewModels()
    private val mPlayGameViewModel: PlayGameViewModel by viewModels()
    private val mGameGuideViewModel: GameGuideViewModel by viewModels()
    private val mGameSubscribeViewModel: GameSubscribeViewModel by viewModels()
    private val userCenterViewModel: UserCenterViewModel by viewModels()
    private val mGameCommonViewModel: GameCommonViewModel by viewModels()

    /**
     * Each touch passes to every listener in this list before the activity handles it; ArrayList
     * allows duplicates, so a listener registered twice receives each event twice.
     */
    private val onTouchListeners = ArrayList<MyOnTouchListener>()

    /**
     * Not private, so other code can launch login through it; its result callback is set in
     * initView.
     */
    lateinit var mLoginLauncher: ActivityResultLauncher<Intent>
    private lateinit var mActivityLauncher: ActivityResultLauncher<Intent>

    /**
     * Compared against packageList in readyRefreshMemberStatus; filled from a secure setting in
     * miuiFreeFormStackInfo, or set to the first packageList entry in onResume.
     */
    internal var miuiFreeformStackPackageName: String? = null
    /**
     * Stays 0 until the IO coroutine in bindListener stores the result of MiuiFreeFormManager.a();
     * focus handling branches on 2 and release handling branches on 3.
     */
    internal var miuiFreeformVersion = 0

    /**
     * Flipped once in onResume, so setOrientation runs only on the first resume of this instance.
     */
    private val initLock = AtomicBoolean(false)

    /**
     * Filled in onCreate with four package names; member status is refreshed only while the
     * freeform package is one of them.
     */
    private val packageList = arrayListOf<String>()
    private var mH = Handler(Looper.getMainLooper(), this)
    /**
     * Holds a fragment from its add until the mH message removes it, so a second add call made
     * before the asynchronous commit has run does not add a duplicate.
     */
    private val mPendingFragments = ArrayMap<String, Fragment>()
    private var isGameRunning = false
    private val mLocalInfoCreator = LocalInfoCreatorImpl()
    private val mPipeResultCallback = PipeResultCallback()
    /**
     * elapsedRealtime of the last keep-alive post; 0 means the first key event after game start
     * always posts.
     */
    private var lastKeyDownTs: Long = 0

    /**
     * Requests member status only when a user is logged in, a game id is set, the user is not VIP,
     * the freeform package is in packageList and more than 500 ms have passed since the last
     * request. Example: with requests at 1000 ms and 1300 ms, the second is skipped because 300 is
     * not over 500; lastTime changes only when a request is sent.
     */
    internal fun readyRefreshMemberStatus() {
        Logger2.d("readyRefreshMemberStatus")
        val currentTime = SystemClock.elapsedRealtime() as Long
        if (!UserInfoManager.instance.isEmpty &&
            !TextUtils.isEmpty(GameInfoManager.instance.getGameId()) &&
            !UserInfoManager.instance.isVip
        ) {
            if (packageList.contains(miuiFreeformStackPackageName) && (currentTime - lastTime) > 500) {
                Logger2.d("刷新用户状态")
                userCenterViewModel.getMemberStatus()
                lastTime = currentTime
            }

        }

    }

    /**
     * Lazy, so one FreeformCallback is created on first use; releaseResource passes it to
     * MiuiFreeFormManager.d when the version is 3.
     */
    internal val freeformCallback: IFreeformCallback.Stub by lazy {
        FreeformCallback(this)
    }

    /**
     * Reads the package name from the "freeform_package_name" secure setting. If
     * MiuiFreeFormManager.a() is not 2, the thrown exception is caught here and the field keeps
     * its previous value.
     */
    private fun miuiFreeFormStackInfo() {
        try {
            if (MiuiFreeFormManager.a() != 2) {
                throw UnsupportedOperationException("非MIUI12小窗版本,请用MIUI13适配方案进行适配")
            }
            this.miuiFreeformStackPackageName =
                Settings.Secure.getString(BaseApplication.INSTANCE.contentResolver, "freeform_package_name")
            Logger2.d("miuiFreeformStackPackageName =$miuiFreeformStackPackageName")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Restore the game id before the base class rebuilds its state
        if (savedInstanceState != null) {
            GameInfoManager.instance.setGameId(savedInstanceState.getString("gameId"))
        }
        super.onCreate(savedInstanceState)
        // Each activity instance builds its own list, so a recreated activity does not gather
        // duplicate entries.
        packageList.add("com.xiaomi.gamecenter")
        packageList.add("com.android.browser")
        packageList.add("com.eg.android.AlipayGphone")
        packageList.add("com.tencent.mm")
    }

    /**
     * The network registration and the shortcut service binding are undone in releaseResource; the
     * "has_start_game" broadcast is sent every time this runs.
     */
    override fun initData(savedInstanceState: Bundle?) {
        //注册网络信号广播
        mGameCommonViewModel.mNetworkSignalManager.registerServer()
        mGameGuideViewModel.bindShortCutService(this)
        sendBroadcast(Intent("has_start_game"))
    }

    override fun initEarly(savedInstanceState: Bundle?) {
        super.initEarly(savedInstanceState)
        window.apply {
            addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) //保持屏幕亮屏
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Results of activities started through this launcher go to the cloud client; onGameData
        // passes the launcher to handlePipeData.
        mActivityLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult -> forwardPipeActivityResult(result) }

        // When an AuthLoginAccount is present, it is posted to the launch view model and tracked
        // as 1002 on success or 1003 otherwise; a missing result intent or extra is tracked as
        // 1004.
        mLoginLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            result.data?.getParcelableExtra<AuthLoginAccount>("user_info")
                ?.apply {
                    mLaunchGameViewModel.mUserResourcesInfo.postValue(this)
                    if (isSuccess()) {
                        AppEventTrack.getInstance().trackDevelop(1002)
                    } else {
                        AppEventTrack.getInstance().trackDevelop(1003)
                    }
                } ?: run {
                AppEventTrack.getInstance().trackDevelop(1004)
            }
        }
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        // The version is read on IO and then freeformVipCheck runs on the main thread; any
        // exception is only logged, which leaves miuiFreeformVersion at 0.
        lifecycleScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, e ->
            Logger2.log("CoroutineExceptionHandler $e")
        }) {
            miuiFreeformVersion = MiuiFreeFormManager.a()
            Logger2.d("miuiFreeformVersion $miuiFreeformVersion")
            withContext(Dispatchers.Main) {
                this@GameContainerActivity.freeformVipCheck()
            }
        }
        userCenterViewModel.memberStatusLiveData.observe(this) { BuyVipListener(it) }

        // gameShortCut may be null, in which case no result callback is set; on success it calls
        // onCreateShortCut directly, so it follows the same toast-and-recheck path as the bus
        // event.
        GameCenterShortCutManager.instance.gameShortCut?.setCreateGameCenterShortCutResult(
            object : CreateGameCenterShortCutResult {
                override fun onCreateGameCenterShortCutResult(success: Boolean) {
                    Logger2.tag(GameCenterShortCutManager.TAG_SHORT_CUT)
                    Logger2.d("游戏中心sdk加桌回调$success")

                    if (success) {
                        onCreateShortCut(ShortCutEvent())
                    } else {
                        ToastUtils.showShort("桌面图标添加失败")
                    }
                }
            })

        // The manual-or-auto dialog appears only for a successful shortcut while automatic
        // shortcut creation is off.
        mGameGuideViewModel.shortCutResultLiveData.observe(this, Observer {
            if (it && !GameCenterShortCutManager.instance.autoShortCutStatus()) {
                MobileCommonDialogFragment.Builder()
                    .title(ResourceUtils.getResString(R.string.short_cut_success))
                    .content(SchemeGameManager.shortCutSuccessTip)
                    .leftButtonText(ResourceUtils.getResString(R.string.short_cut_manual))
                    .rightButtonText(ResourceUtils.getResString(R.string.short_cut_auto))
                    .callBack(AutoShortCutDialogCallback()).build().show(supportFragmentManager)
            }
        })
    }

    /*loading页面的添加*/
    private fun addGameLoadingFragment() {
        // A fragment is added only when it is neither pending nor already known to the fragment
        // manager; isGameRunning is cleared either way.
        val fragmentManager = supportFragmentManager
        if (mPendingFragments[TAG_GAME_LOADING] == null && fragmentManager.findFragmentByTag(TAG_GAME_LOADING) == null) {
            val fragment: Fragment = GameLoadingFragment.newInstance()
            mPendingFragments[TAG_GAME_LOADING] = fragment
            fragmentManager.beginTransaction().add(R.id.game_loading_container, fragment, TAG_GAME_LOADING).commitAllowingStateLoss()
            // Posted after the commit so that the pending entry is cleared later on the main
            // looper.
            mH.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, TAG_GAME_LOADING).sendToTarget()
        }
        isGameRunning = false
    }

    /*游戏自己界面的添加*/
    fun addGameRunningFragment() {
        val fragmentManager = supportFragmentManager
        if (mPendingFragments[TAG_GAME_RUNNING] == null && fragmentManager.findFragmentByTag(TAG_GAME_RUNNING) == null) {
            val fragment: Fragment = GameRunningFragment.newInstance()
            mPendingFragments[TAG_GAME_RUNNING] = fragment
            fragmentManager.beginTransaction().add(R.id.game_running_container, fragment, TAG_GAME_RUNNING).commitAllowingStateLoss()
            mH.obtainMessage(ID_REMOVE_FRAGMENT_MANAGER, TAG_GAME_RUNNING).sendToTarget()
        }
        isGameRunning = true
    }

    /**
     * On restore the method returns early: the fragment manager brings back its own fragments, and
     * the deep-link and subscribe observers are not attached.
     */
    override fun startDo(savedInstanceState: Bundle?) {
        super.startDo(savedInstanceState)
        if (savedInstanceState != null) {
            return
        }

        addGameLoadingFragment()
        val deepLinkLiveData = mGameGuideViewModel.deepLinkLiveData
        // Each deep link is opened externally; if the game is already running, the display level
        // is set to QUICK_HD and a tip is shown.
        deepLinkLiveData.observe(this, Observer {
            gotoAppMarket(this@GameContainerActivity, it)
            if(isGameRunning){
                RxBus.get().post("Game_display_level" , DisplayLevelChangeEvent(GameDisplay.QUICK_HD.ordinal,false))
                ToastUtils.showShort(R.string.tip_download_display)
            }
        })

        val subscribeMakeLiveData = mGameSubscribeViewModel.subscribeMakeLiveData
        subscribeMakeLiveData.observe(this) { GameContainerSubscribeCallback(it) }
    }

    /**
     * Returning false for other ids lets Handler fall back to its own handleMessage.
     */
    override fun handleMessage(msg: Message): Boolean {
        var result = false
        if (msg.what == ID_REMOVE_FRAGMENT_MANAGER) {
            mPendingFragments.remove(msg.obj as String)
            result = true
        }
        return result
    }

    /**
     * While the game has started, any key event can post a keep-alive, at most one every 10
     * seconds.
     */
    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        if (mPlayGameViewModel.isGameStart) {
            keeLiveAction()
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * Exceptions from the superclass dispatch are caught, and the event is then reported as not
     * consumed.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        for (onTouchListener in onTouchListeners) {
            onTouchListener.dispatchTouchEvent(ev)
        }
        var result = false
        try {
            result = super.dispatchTouchEvent(ev)
        }catch (e: Exception){}
        return result
    }

    /*退出游戏*/
    fun showExitGameDialog() {
        val pageName = if (isGameRunning) "游戏页" else "游戏加载页"
        val mBundle = Bundle()
        mBundle.putString("fromPage", pageName)
        mBundle.putInt("GameStatus", if (isGameRunning) 1 else 2)
        val dialogFragment = GameExitDialogFragment.newInstance(mBundle)
        dialogFragment.showAllowingStateLoss(this.supportFragmentManager)
        dialogFragment.callBack(object : GameExitDialogFragment.ExitDialogCallback {
            override fun onExitClick() {
                exitGame()
            }

        })
    }

    /**
     * While running, exit only posts the satisfaction event and does not finish here. While
     * loading, it posts the exit event, opens the game center page, finishes, and runs
     * exitAppAfterDelay in GlobalScope, which outlives this activity.
     */
    private fun exitGame() {
        if (isGameRunning) {
            RxBus.get().post("game_satisfaction_dialog", SatisfactionEvent())
        } else {
            postExitGameEvent()
            mGameGuideViewModel.goGameCenterAppPrefecturePageFromExitGame(this)
            this.finish()
            GlobalScope.launch {
                exitAppAfterDelay()
            }
        }
    }

    /**
     * 结束这个activity
     */
    override fun finish() {
        // super.finish runs first; the account reset, sync and cloud client exit then run on every
        // finish call, including the one from exitGame.
        super.finish()
        //游戏退出，清理milink账号信息，主动重新查询
        if (AccountManger.INSTANCE.isGCLoginTypePre()) {
            DrariroAccount.resetDrariroAccount()
            SyncAccountService.sync(this)
        }
        MICloudClient.exitGame()
        RTLoggerManager.get().endLog("MiZennoRio_Load")
    }

    /**
     * 游戏页面返回键点击事件 返回键处理逻辑
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.log("onKeyUp ---  KeyEvent:$event")
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPlayGameViewModel.hasShowKeyboard) {
                KeyboardUtils.hideSoftInput(this)
                mPlayGameViewModel.hasShowKeyboard = false
            } else {
                val fragment = supportFragmentManager.findFragmentByTag(TAG_GAME_RUNNING)
                if (fragment is GameRunningFragment && fragment.drawerOpen()) {
                    Logger2.d("DrawerLayoutCloseEvent")
                    RxBus.get().post("drawer_close", DrawerLayoutCloseEvent())
                } else {
                    Logger2.d("showExitGameDialog")
                    showExitGameDialog()
                }
            }
            return true
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            MICloudClient.keepAliveForGame()
            return super.onKeyUp(keyCode, event)
        }

        if (mPlayGameViewModel.isGameStart) {
            if (KeyEvent.KEYCODE_DPAD_CENTER == keyCode) {
                val newEvent = KeyEvent(event.downTime, event.eventTime, KeyEvent.ACTION_DOWN,
                        event.keyCode, event.repeatCount, event.metaState, event.deviceId, event.scanCode)
                MICloudClient.defaultOnKeyDown(keyCode, newEvent)
            }
            MICloudClient.defaultOnKeyUp(keyCode, event)
            return true
        }

        return super.onKeyUp(keyCode, event)
    }

    /**
     * Back is consumed on key down so that its handling happens only in onKeyUp; volume keys go to
     * the system, and all other keys go to the cloud client once the game has started.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        Logger2.log("onKeyDown --- KeyEvent:$event")
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            return super.onKeyDown(keyCode, event)
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        if (mPlayGameViewModel.isGameStart) {
            MICloudClient.defaultOnKeyDown(keyCode, event)
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    /**
     * gamepad 事件处理
     */
    override fun onGenericMotionEvent(event: MotionEvent): Boolean {
        MICloudClient.defaultOnGenericMotionEvent(event)
        return super.onGenericMotionEvent(event)
    }

    /**
     * Passes the activity, the activity launcher, the pipe result callback and the local info
     * creator along with each pipe packet.
     */
    fun onGameData(pipDataBean: PipeBaseDataBean?) {
        //处理游戏数据
        MICloudClient.handlePipeData(
                this, pipDataBean, mActivityLauncher,
                mPipeResultCallback, mLocalInfoCreator)
    }

    /**
     * Game info is looked up on the main dispatcher of lifecycleScope; applyOrientation runs on IO
     * when info exists, and requestLandscape runs otherwise.
     */
    private fun setOrientation() {
        lifecycleScope.launch {
            val busInfo: GameInfo? = GameInfoManager.instance.getGameInfoByGameId()

            if (busInfo != null) {
                withContext(Dispatchers.IO) {
                    this@GameContainerActivity.applyOrientation(busInfo)
                }
            } else {
                withContext(Dispatchers.IO) {
                    this@GameContainerActivity.requestLandscape()
                }
            }
        }
    }

    /**
     * Opens the deep link with an ACTION_VIEW intent; a null activity does nothing, and a start
     * failure such as no handling app shows a toast through AppExecutors.executor.
     */
    private fun gotoAppMarket(activity: Activity?, deeplink: String) {
        try {
            Logger2.print("gotoAppMarket: $deeplink")
            var intent = Intent("android.intent.action.VIEW")
            val contentUrl = Uri.parse(deeplink)
            intent.data = contentUrl
            activity?.startActivity(intent)
        } catch (e: Exception) {
            AppExecutors.executor.execute { showMarketOpenFailedToast() }
        }
    }

    private fun showMarketOpenFailedToast() {
        ToastUtils.showShort("页面打开失败！")
    }

    /**
     * loadingDuration is called with exitApp true, so a loading page that is still present records
     * its time as an exit. The freeform callback call is guarded, so a failure there does not skip
     * the unregistering steps that follow.
     */
    override fun releaseResource() {
        super.releaseResource()
        Logger2.log("------ releaseResource")
        loadingDuration(false,true)
        try {
            if(miuiFreeformVersion == 3){
                MiuiFreeFormManager.d(freeformCallback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        mPendingFragments.clear()
        mGameCommonViewModel.mNetworkSignalManager.unRegisterServer()
        SuspensionBallHelper.hideFloatBall()
        DaeService.stopDaeService(this)

        mGameGuideViewModel.unbindShortCutService(this)
    }

    /*加载页消耗*/
    private fun loadingDuration(firstFrame: Boolean = false, exitApp: Boolean = false) {
        val fragment = supportFragmentManager.findFragmentByTag(TAG_GAME_LOADING)
        if (fragment is GameLoadingFragment) {
            fragment.loadingDuration(firstFrame, exitApp)
        }
    }


    private fun forwardPipeActivityResult(activityResult: ActivityResult) {
        MICloudClient.onPipeActivityResult(activityResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        Logger2.log("------ onDestroy")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger2.d("RewardVideoAdViewModel onConfigurationChanged")
    }

    /**
     * Records the first-frame duration and removes the loading page; after removal, a later
     * exit-time loadingDuration call no longer finds it.
     */
    fun receiveGameFirstFrameEvent() {
        val loadingFrag = supportFragmentManager.findFragmentByTag(TAG_GAME_LOADING)
        if (loadingFrag != null) {
            if (loadingFrag is GameLoadingFragment) {
                loadingDuration(true, false)
            }
            supportFragmentManager.beginTransaction().remove(loadingFrag).commitAllowingStateLoss()
        }

    }

    /**
     * The float-window permission check is skipped when float windows are disabled, and its
     * exceptions are only printed. For a logged-in user, the package name is set to the first
     * packageList entry, so the other checks and the throttle decide whether the refresh happens.
     */
    override fun onResume() {
        super.onResume()

        mGameGuideViewModel.resumePage = true
        try {
            if (!SchemeGameManager.isDisableFloatWindow) {
                PermissionUtils.checkPermission(this)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val compareAndSet = initLock.compareAndSet(false, true)
        if (compareAndSet) {
            lifecycleScope.launchWhenResumed {
                try {
                    setOrientation()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

        }
        if (UserInfoManager.instance.notEmpty()) {
            this.miuiFreeformStackPackageName = "com.xiaomi.gamecenter"
            readyRefreshMemberStatus()
        }

    }

    /**
     * The game id is stored before super and read back in onCreate, ahead of super.onCreate.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.run {
            putString("gameId", GameInfoManager.instance.getGameId())
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * On focus loss with version 2, a non-VIP user, and "freeform_window_state" equal to 0 (-1
     * when unset), the package name is read after 500 ms; on focus gain with version 2, member
     * status is refreshed. Example: a value of -1 skips the read.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        try {
            if (!hasFocus) {
                if (!UserInfoManager.instance.isVip && miuiFreeformVersion == 2) {
                    if (MiuiFreeFormManager.a() != 2) {
                        throw UnsupportedOperationException("非MIUI12小窗版本,请用MIUI13适配方案进行适配")
                    }
                    if (Settings.Secure.getInt(BaseApplication.INSTANCE.contentResolver, "freeform_window_state", -1) == 0) {
                        GlobalScope.launch {
                            delay(500)
                            miuiFreeFormStackInfo()
                        }
                    }
                }
            } else if (miuiFreeformVersion == 2) {
                readyRefreshMemberStatus()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Delivered by RxBus on the main thread for the "create_shortcut" tag; the toast, the 500 ms
     * wait and the shortcut recheck run only while resumed.
     */
    @Subscribe(tags = [Tag("create_shortcut")], thread = EventThread.MAIN_THREAD)
    fun onCreateShortCut(shortCutEvent: ShortCutEvent) {
        lifecycleScope.launchWhenResumed {
            ToastUtils.showShort("桌面图标添加成功")
            delay(500)
            mGameGuideViewModel.remoteShortCutExist()
        }
    }

    /**
     * A DrawerLayoutCloseEvent on the "game_exit_notice" tag stops the game through the play view
     * model.
     */
    @Subscribe(tags = [Tag("game_exit_notice")], thread = EventThread.MAIN_THREAD)
    fun onGameExit(drawerLayoutCloseEvent: DrawerLayoutCloseEvent) {
        mPlayGameViewModel.stopGame()
    }

    @Subscribe(tags = [Tag("track_exit_game")], thread = EventThread.MAIN_THREAD)
    fun onTrackGameExit(trackExitEvent: TrackExitEvent) {
        AppProcessTrack.trackExit()
    }

    /**
     * Registered listeners receive touches from dispatchTouchEvent until they are unregistered.
     */
    fun registerOnTouchListener(listener: MyOnTouchListener) {
        onTouchListeners.add(listener)
    }

    fun unregisterOnTouchListener(listener: MyOnTouchListener) {
        onTouchListeners.remove(listener)
    }

    /**
     * Posts at most one keep-alive per 10000 ms. Example: from 0, a key at 12000 posts, one at
     * 15000 is skipped (3000 < 10000), and one at 22000 posts again.
     */
    private fun keeLiveAction() {
        val timeInterval = 10000L
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastKeyDownTs >= timeInterval) {
            RxBus.get().post("game_alive", KeepLiveEvent())
            lastKeyDownTs = SystemClock.elapsedRealtime()
        }
    }

}
