/*
 * Runs a cloud game session on screen and reacts to everything the cloud client reports about it.
 * initData starts the game through MICloudClient into the game container. The IGameListener built
 * in init turns the client's info, error, first-frame, pipe, billing and statistics callbacks into
 * dialogs, tracking and view updates. cHandler, on the main looper, runs camera start and stop and
 * the network-stat display, while IO coroutines parse data first. The idle state mCheckNoActionTs
 * and several timers (no-action check, background countdown, keep-alive poll, VIP countdown) are
 * driven by touches, lifecycle callbacks and RxBus events. releaseResource stops all of them.
 */
package com.cloud.mobilecloud.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.business.net.manager.AppGlobal
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.net.entity.ApiResponse
import com.cloud.common.net.track.AppMonitorControlTrack
import com.cloud.common.track.AppEventTrack
import com.cloud.common.track.AppProcessTrack
import com.cloud.common.track.Event
import com.cloud.common.track.RTLoggerManager
import com.cloud.common.track.onlinelog.gameLoadLog
import com.cloud.common.track.onlinelog.gameRunLog
import com.cloud.core.MICloudClient
import com.cloud.core.bean.ConfigInfoParam
import com.cloud.core.bean.GameBilling
import com.cloud.core.bean.NodeResultItem
import com.cloud.core.bean.PipeBaseDataBean
import com.cloud.core.bean.StartGameParam
import com.cloud.core.interfaces.IGameListener
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.activity.GameContainerActivity
import com.cloud.mobilecloud.activity.MyOnTouchListener
import com.cloud.mobilecloud.databinding.FragmentGameRunningBinding
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment
import com.cloud.mobilecloud.dialog.GameInputDialog
import com.cloud.mobilecloud.dialog.dialogcenter.GameRunningDialogCenter
import com.cloud.mobilecloud.manager.GameStatus
import com.cloud.mobilecloud.manager.RecordAudioHelper
import com.cloud.mobilecloud.manager.SuspensionBallHelper
import com.cloud.mobilecloud.util.DaeService
import com.cloud.mobilecloud.widget.AppWindowView
import com.cloud.platform.DeviceIdCache
import com.cloud.viewmodel.GameCommonViewModel
import com.cloud.viewmodel.GameGuideViewModel
import com.cloud.viewmodel.GameSubscribeViewModel
import com.cloud.viewmodel.LaunchGameViewModel
import com.cloud.viewmodel.PlayGameViewModel
import com.cloud.viewmodel.manager.SchemeGameManager
import com.cloud.viewmodel.platform.CameraStreamStarter
import com.cloud.viewmodel.platform.CameraViewModel
import com.cloud.viewmodel.platform.DisplayRotationListener
import com.cloud.viewmodel.report.GameNetTrack
import com.cloud.viewmodel.report.NetworkTrack
import com.zennorio.xianjian.mi.bean.GameInfo
import com.zennorio.xianjian.mi.bean.GameNetInfo
import com.zennorio.xianjian.mi.bean.RemoteCameraMsg
import com.zennorio.xianjian.mi.bean.event.ChangeAccount
import com.zennorio.xianjian.mi.bean.event.DrawerActionEvent
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutCloseEvent
import com.zennorio.xianjian.mi.bean.event.DrawerLayoutExitGameEvent
import com.zennorio.xianjian.mi.bean.event.RedDotEvent
import com.zennorio.xianjian.mi.bean.event.SatisfactionEvent
import com.zennorio.xianjian.mi.bean.event.TimeRewardEvent
import com.welbenia.common.Constants
import com.welbenia.common.log.Logger
import com.welbenia.common.mmkv.PMMKV
import com.welbenia.common.mvi.base.BaseFragment
import com.welbenia.common.mvvm.BaseApplication
import com.welbenia.common.network.NetworkType
import com.welbenia.common.utils.CountDownHelper
import com.welbenia.common.utils.DeviceInfo2
import com.welbenia.common.utils.KeepAlwaysLiveEvent
import com.welbenia.common.utils.KeepLiveEvent
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.video.`CameraConfig$CAMERA_LOCATION` as CAMERA_LOCATION
import com.welbenia.common.video.`CameraConfig$CAMERA_QUALITY` as CAMERA_QUALITY
import com.welbenia.common.widget.localedit.KeyboardChangeHandler
import com.hwangjr.rxbus.thread.EventThread
import camera.CameraSession
import camera.PreviewViewAttacher
import com.hwangjr.rxbus.annotation.Subscribe
import com.hwangjr.rxbus.annotation.Tag
import app.bus.CommonUtils
import com.hwangjr.rxbus.RxBus
import me.Logger2
import yuv.YuvEngine
import encoder.EncoderManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.nio.ByteBuffer
import java.util.Collections
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import com.lzf.easyfloat.permission.PermissionUtils as FloatPermissionUtils

/**
 * 云游戏专用的 Fragment
 */
class GameRunningFragment : BaseFragment<FragmentGameRunningBinding>(), MyOnTouchListener {

    /**
     * All these view models are activity-scoped through activityViewModels, so this fragment
     * shares one instance of each with its host activity and with any other fragment of that
     * activity that asks for the same type.
     */
    private val mGameCommonViewModel by activityViewModels<GameCommonViewModel>()
    val mPlayGameViewModel by activityViewModels<PlayGameViewModel>()
    private val mGameGuideViewModel by activityViewModels<GameGuideViewModel>()
    private val mGameSubscribeViewModel by activityViewModels<GameSubscribeViewModel>()
    private val mLaunchGameViewModel by activityViewModels<LaunchGameViewModel>()
    /**
     * Holds the camera capture state: encoder, YUV engine, capture thread and handler, session and
     * rotation listener. The 2342 branch of cHandler fills it the first time it is needed. Its
     * activity field is set in initData, and camera setup is skipped while that field is null.
     */
    private val mVideoRecorderViewModel by activityViewModels<CameraViewModel>()
    private var mAction = object {}
    /**
     * Every dialog this page shows goes through this center. It also answers whether the
     * announcement or the connect dialog is currently showing.
     */
    private var mGameRunningDialogCenter = GameRunningDialogCenter(this)

    /**
     * 保活轮询使用的单线程调度器
     */
    private val mThreadPoolExecutor =
        ScheduledThreadPoolExecutor(1) { runnable ->
            val thread = Thread(runnable, "game_keep_live")
            // The single worker runs each tick of startKeepLivePoll in turn. onDestroy calls
            // shutdownNow on it, and after that no new poll can be scheduled.
            thread.isDaemon = false
            thread
        }
    /**
     * Background countdown: started in onPause when the float window path is not taken, and
     * cancelled in onResume. When it finishes, it ends the game.
     */
    private val mThreeMinCountDown = CountDownHelper()
    /**
     * VIP keep-alive countdown, restarted by touches through vip30minCountDown and capped by
     * MAX_VIP_KEEP_ALIVE_COUNT.
     */
    private val vipCountDown = CountDownHelper()

    /**
     * 是否是第一次打开游戏
     */
    private var mFirstFrameFlag = true

    /**
     * Created in init on the main looper and set to null in releaseResource. Every later send
     * through cHandler?. is then skipped, including camera and statistics messages.
     */
    var cHandler: Handler? = null

    /**
     * Assigned in init, so it is set before startWLGame hands it to MICloudClient.startGame.
     */
    private lateinit var mWLCGListener: IGameListener

    //键盘高度的监听
    private var mKeyboardChangeHandler: KeyboardChangeHandler? = null
    /**
     * Looked up lazily from the application context the first time it is read.
     */
    private val mInputMethodManager: InputMethodManager by lazy {
        BaseApplication.INSTANCE.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    }

    private var lastInputSoftMode = 0

    /**
     * The currently scheduled keep-alive poll. startKeepLivePoll cancels the previous one before
     * storing a new one, so at most one poll is active.
     */
    private var mKeepLiveTask: ScheduledFuture<*>? = null
    /**
     * Polls the idle time once a second after the first frame. It is replaced, never reused,
     * because a cancelled java.util.Timer cannot take new tasks.
     */
    private var mCheckNoActionTimer: Timer? = null
    @Volatile
    private var mCheckNoActionTs: Long = 0

    //录音
    private var recordAudioHelper: RecordAudioHelper = RecordAudioHelper()

    /**
     * Wall-clock time of the very first frame, set only once. onSatisfactionEvent uses it to
     * measure minutes played.
     */
    private var mFirstGameTs = 0L
    /**
     * Start of the play span currently being tracked. trackFirstFrameOpen sets it, and
     * trackPlayGameDuration reports the span and resets it to 0 so that each span is reported at
     * most once.
     */
    private var mLastFirstGameTs = 0L

    /**
     * 断开与服务器连接离开页面 不需要让服务请求keepAlive
     */
    private var mGameDisconnect: Boolean = false
    /**
     * Created in initData after startWLGame. Until then, readers such as the MSG_NET_SPEED branch
     * fall back to a strength level of -1.
     */
    var mNetworkTrack: NetworkTrack? = null
    var mGameNetTrack: GameNetTrack? = null
    /**
     * Last resolution sent to MICloudClient on a multi-display configuration change. The pixel
     * area is compared, so a rotation that only swaps width and height sends nothing.
     */
    private var screenWidth: Int = 0
    private var screenHeight: Int = 0
    private var mWlStartGameTs = 0L
    /**
     * One-shot flag so that trackCoreSceneFailed reports the start failure only once for this
     * fragment.
     */
    private var mHasReportCoreSceneFail = false
    /**
     * Loaded in initData. When it is null, initView and disconnectGameServer read verticalScreen
     * differently, as noted at those sites.
     */
    private var mGameInfo: GameInfo? = null

    /**
     * How many automatic VIP keep-alives have fired since the last touch-driven reset.
     * startVip30minCountDown stops rescheduling once this reaches MAX_VIP_KEEP_ALIVE_COUNT.
     */
    private var vipKeepAliveCount = 0

    /**
     * Gate for code 6083 in startGameInfoCallback. It returns true, so the orientation request
     * always goes ahead.
     */
    private fun canRequestOrientation(): Boolean {
        return true
    }

    /**
     * Used for error 1019. It closes the page without opening the prefecture page first.
     */
    private fun gameInnerQuit() {
        finishPage(false)
    }


    /**
     * 消息处理与游戏流程监听器
     */
    init {
        // The main-looper handler serializes three message kinds: 2342 starts camera capture and
        // preview, 2343 stops encoding, and MSG_NET_SPEED shows network statistics. Senders on
        // other threads therefore never touch views or the camera directly.
        cHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    // A message whose obj is not a RemoteCameraMsg is ignored by the as? cast.
                    // isOpen true sets up and starts the camera, and isOpen false only stops
                    // encoding.
                    2342 -> {
                        val cameraMsg = msg.obj as? RemoteCameraMsg
                        if (cameraMsg != null) {
                            if (cameraMsg.isOpen) {
                                // 初始化相机采集
                                val recorder = mVideoRecorderViewModel
                                // A null encoderManager marks the first camera request. It gets
                                // the encoder and YUV singletons, a dedicated "camera_capture"
                                // HandlerThread with its handler, and the window manager. Later
                                // requests reuse all of these.
                                if (recorder.encoderManager == null) {
                                    recorder.encoderManager = EncoderManager.Holder.INSTANCE
                                    recorder.yuvEngine = YuvEngine.Holder.INSTANCE
                                    val cameraThread = HandlerThread("camera_capture")
                                    recorder.handlerThread = cameraThread
                                    cameraThread.start()
                                    recorder.handler = Handler(cameraThread.looper)
                                    recorder.windowManager =
                                        BaseApplication.INSTANCE.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                                }
                                // Without an activity, no session is built. The preview step below
                                // then finds no session and does nothing, so the request is
                                // silently dropped.
                                val recorderActivity = recorder.activity
                                if (recorderActivity != null) {
                                    // A quality already chosen is kept, so 720P is only the
                                    // fallback for the first session.
                                    if (recorder.cameraQuality == null) {
                                        recorder.cameraQuality = CAMERA_QUALITY.SIZE_720P
                                    }
                                    // The session is built only once. A later open request with a
                                    // live session skips straight to the preview step, and its
                                    // cameraId is not looked at again.
                                    if (recorder.cameraSession == null) {
                                        val builder = CameraSession.Builder()
                                        // cameraMsg.cameraId is looked up by name in
                                        // CAMERA_LOCATION. The matching enum constant supplies the
                                        // facing used in the camera search below.
                                        builder.location = CAMERA_LOCATION.valueOf(cameraMsg.cameraId)
                                        builder.quality = recorder.cameraQuality
                                        builder.callback = CameraStreamStarter(recorder)
                                        val capture = CameraSession(builder)
                                        recorder.cameraSession = capture
                                        // The camera is opened and configured while holding the
                                        // session's monitor, and only when the session has no
                                        // camera yet.
                                        synchronized(capture) {
                                            if (capture.camera == null) {
                                                capture.activity = recorderActivity
                                                val location = capture.location
                                                // 查找与所需朝向一致的摄像头
                                                val numberOfCameras = Camera.getNumberOfCameras()
                                                val info = Camera.CameraInfo()
                                                var cameraId = -1
                                                for (index in 0 until numberOfCameras) {
                                                    Camera.getCameraInfo(index, info)
                                                    if (info.facing == location.facing) {
                                                        cameraId = index
                                                        break
                                                    }
                                                }
                                                capture.cameraId = cameraId
                                                // With no matching camera, the session keeps a null
                                                // camera, a toast is shown if a callback is set, and
                                                // the preview step below skips.
                                                if (cameraId == -1) {
                                                    if (capture.callback != null) {
                                                        ToastUtils.showShort(Exception("camera not found").message)
                                                    }
                                                } else {
                                                    // Any failure while opening or configuring is
                                                    // printed and, when a callback exists, shown as a
                                                    // toast. The half-built session stays stored in the
                                                    // view model.
                                                    try {
                                                        if (capture.camera == null) {
                                                            capture.camera = Camera.open(cameraId)
                                                        }
                                                        val camera = capture.camera
                                                        val parameters = camera.parameters
                                                        parameters.previewFormat = ImageFormat.NV21
                                                        var previewSize = parameters.previewSize
                                                        val supportedPreviewSizes = parameters.supportedPreviewSizes
                                                        // When the device lists preview sizes, the session's
                                                        // chooseOptimalSize picks one for the quality.
                                                        // Otherwise the camera's current preview size is
                                                        // kept.
                                                        if (supportedPreviewSizes != null && supportedPreviewSizes.size > 0) {
                                                            previewSize = capture.chooseOptimalSize(
                                                                supportedPreviewSizes,
                                                                capture.quality
                                                            )
                                                        }
                                                        val videoProfile = capture.videoProfile
                                                        if (videoProfile != null) {
                                                            // 取不低于目标帧率的最小帧率，没有则取最大帧率
                                                            val frameRates = parameters.supportedPreviewFrameRates
                                                            Collections.sort(frameRates)
                                                            val videoFrameRate = videoProfile.videoFrameRate
                                                            var frameRate = 0
                                                            for (rate in frameRates) {
                                                                if (rate >= videoFrameRate) {
                                                                    frameRate = rate
                                                                    break
                                                                }
                                                            }
                                                            parameters.previewFrameRate =
                                                                if (frameRate == 0) frameRates[frameRates.size - 1] else frameRate
                                                        }
                                                        parameters.setPreviewSize(previewSize.width, previewSize.height)
                                                        val supportedFocusModes = parameters.supportedFocusModes
                                                        // Focus modes are tried in order:
                                                        // continuous-picture, then continuous-video, then
                                                        // auto. If none is supported, the camera's default
                                                        // mode is kept.
                                                        if (supportedFocusModes != null && supportedFocusModes.size > 0) {
                                                            if (supportedFocusModes.contains("continuous-picture")) {
                                                                parameters.focusMode = "continuous-picture"
                                                            } else if (supportedFocusModes.contains("continuous-video")) {
                                                                parameters.focusMode = "continuous-video"
                                                            } else if (supportedFocusModes.contains("auto")) {
                                                                parameters.focusMode = "auto"
                                                            }
                                                        }
                                                        camera.parameters = parameters
                                                        // NV21 uses 12 bits per pixel, so one frame at
                                                        // 1280x720 needs 1280*720*12/8 = 1,382,400 bytes.
                                                        // With setPreviewCallbackWithBuffer, the camera
                                                        // delivers preview frames only into buffers queued
                                                        // through addCallbackBuffer.
                                                        val buffer = ByteBuffer.allocateDirect(
                                                            previewSize.width * previewSize.height *
                                                                    ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8
                                                        )
                                                        camera.setPreviewCallbackWithBuffer(capture)
                                                        camera.addCallbackBuffer(buffer.array())
                                                    } catch (e: Exception) {
                                                        e.printStackTrace()
                                                        if (capture.callback != null) {
                                                            ToastUtils.showShort(e.message)
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        // The rotation listener is registered only when a new
                                        // session is built. A null handler makes DisplayManager
                                        // deliver its events on the calling thread's looper, which
                                        // here is the main looper.
                                        val displayListener = DisplayRotationListener(recorder)
                                        recorder.orientationListener = displayListener
                                        (BaseApplication.INSTANCE.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager)
                                            .registerDisplayListener(displayListener, null)
                                    }
                                }

                                // 开始预览
                                val previewRecorder = mVideoRecorderViewModel
                                val container = mBinding.flGameContainer
                                // running is set before the camera is checked, so a second open
                                // request never starts the preview twice.
                                if (!previewRecorder.running) {
                                    previewRecorder.running = true
                                    val capture = previewRecorder.cameraSession
                                    if (capture != null && capture.camera != null) {
                                        // The preview needs a real surface, so a 1x1 SurfaceView
                                        // anchored at bottom-start is attached through
                                        // container.post. It is added after the current message
                                        // finishes and takes almost no space over the game.
                                        if (capture.surfaceView == null) {
                                            capture.surfaceView = SurfaceView(capture.activity)
                                            val params = FrameLayout.LayoutParams(1, 1)
                                            params.gravity = Gravity.START or Gravity.BOTTOM
                                            container.post(PreviewViewAttacher(capture, container, params))
                                        }
                                        val surfaceView = capture.surfaceView
                                        if (surfaceView != null) {
                                            try {
                                                val holder = surfaceView.holder
                                                capture.surfaceHolder = holder
                                                // Preview display, preview start and then encoding
                                                // start happen in this order. startEncoding receives
                                                // the camera and its index from the session, and any
                                                // exception here is only printed.
                                                holder.addCallback(capture.surfaceCallback)
                                                capture.camera.setPreviewDisplay(holder)
                                                capture.camera.startPreview()
                                                val callback = capture.callback
                                                if (callback != null) {
                                                    (callback as CameraStreamStarter).startEncoding(
                                                        capture.camera,
                                                        capture.cameraId,
                                                        0,
                                                        false
                                                    )
                                                }
                                            } catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                    }
                                }
                            } else {
                                mVideoRecorderViewModel.stopEncoding()
                            }
                        }
                    }
                    2343 -> {
                        mVideoRecorderViewModel.stopEncoding()
                    }
                    // Statistics go both to gameNetInfoLiveData for observers and straight into
                    // the net info view. The network strength level falls back to -1 when no
                    // NetworkTrack exists yet.
                    MSG_NET_SPEED -> {
                        val netInfo = msg.obj as GameNetInfo
                        mPlayGameViewModel.gameNetInfoLiveData.postValue(netInfo)
                        mBinding.viewNetInfo.onlyShowNetDelayAndPacketLoss()
                        mBinding.viewNetInfo.updateNetInfo(
                            netInfo,
                            mPlayGameViewModel.displayLevel,
                            mNetworkTrack?.strengthLevel ?: -1
                        )
                    }
                }
            }
        }
        // Callbacks that only call super keep the interface's default behaviour. The ones with
        // work are pipe data, start error, start info, first frame, node re-sniff, billing and
        // statistics.
        mWLCGListener = object : IGameListener {

            override fun videoCodecError(msg: String?) {
                super.videoCodecError(msg)
            }

            override fun showConfigView() {
                super.showConfigView()
            }

            override fun onServerMessage(msgList: Array<String?>?) {
                super.onServerMessage(msgList)
            }

            /***
             *  说明：管道数据事件
             */
            override fun onGameData(gameDataByteArray: ByteArray?) {
                gameRunLog("管道数据事件 #onGameData")
                // Null pipe data is ignored. Otherwise parsing runs on an IO coroutine of the
                // fragment's lifecycle, so it stops when the fragment is destroyed.
                gameDataByteArray?.let { buffer ->
                    lifecycleScope.launch(Dispatchers.IO) {
                        onGameDataWork(buffer, this@GameRunningFragment)
                    }
                }
            }

            override fun onGameDataWithKey(key: String?, gameData: ByteArray?) {
                super.onGameDataWithKey(key, gameData)
            }

            /**
             * 说明：启动游戏错误事件
             */
            override fun startGameError(errCode: Int, businessCode: String?, message: String?) {
                gameRunLog("启动游戏错误 #startGame errCode: $errCode,  businessCode: $businessCode，message: $message")
                startGameErrorEvent(errCode, message)
            }

            /**
             * 说明：启动游戏信息事件
             */
            override fun startGameInfo(code: Int, message: String?) {
                Logger.logI("启动游戏信息 #startGameInfo  code : $code, message : $message")
                startGameInfoCallback(code, message)
            }

            /**
             * 说明：首帧画面事件
             */
            override fun startGameScreen() {
                gameRunLog("首帧画面事件 #startGameScreen")
                startGameScreenCallback()
            }

            /**
             * 说明：节点嗅探再次反馈
             * @param nodeResultItem 当前节点的信息
             * @param isSameNode 是否仍是同一节点
             */
            override fun onSpeedAgain(nodeResultItem: NodeResultItem, isSameNode: Boolean) {
                super.onSpeedAgain(nodeResultItem, isSameNode)
                // Reports the re-sniffed node with the current signal info. The last argument is 1
                // when the node stayed the same and 2 when it changed.
                val currentSignalInfo =
                    mGameCommonViewModel.mNetworkSignalManager.getCurrentSignalInfo()
                mLaunchGameViewModel.trackNodeInfo(
                    nodeResultItem,
                    currentSignalInfo,
                    3,
                    if (isSameNode) 1 else 2
                )
            }

            override fun onVirtualConnect(code: Int, msg: String?, additionInfo: String?) {
                super.onVirtualConnect(code, msg, additionInfo)
            }

            override fun onVirtualDisConnect(code: Int, msg: String?, additionInfo: String?) {
                super.onVirtualDisConnect(code, msg, additionInfo)
            }

            override fun onVirtualGamePadAxisEvent(
                padIndex: Int,
                id: Int,
                value1: Int,
                value2: Int
            ) {
                super.onVirtualGamePadAxisEvent(padIndex, id, value1, value2)
            }

            override fun onVirtualGamePadOnkKey(id: Int, value: Int, padIndex: Int) {
                super.onVirtualGamePadOnkKey(id, value, padIndex)
            }

            override fun onGamePadVibration(
                gamePadIndex: Int,
                rumbleLowByte: Int,
                rumbleHighByte: Int
            ) {
                super.onGamePadVibration(gamePadIndex, rumbleLowByte, rumbleHighByte)
            }

            override fun onGamePadSwitchMouse(switch: Boolean, tips: String?) {
                super.onGamePadSwitchMouse(switch, tips)
            }


            override fun onCursorPos(posX: Int, posY: Int) {
                super.onCursorPos(posX, posY)

            }

            override fun onCursorData(posX: Int, cursorData: String?, posY: Int) {
                super.onCursorData(posX, cursorData, posY)
            }

            override fun onWechatVirtualQrData(data: String?) {
                super.onWechatVirtualQrData(data)
            }

            /**
             * 说明：计费事件
             */
            override fun onGameBilling(code: Int, message: String, billing: GameBilling?) {
                gameRunLog("onGameBilling: code: $code  message: $message  data:${billing}")
                // Wraps the billing payload with its code and message so that PlayGameViewModel
                // handles it like any other API response.
                mPlayGameViewModel.dispatchBillingResult(
                    ApiResponse(billing, code, message)
                )
            }

            /**
             * 屏幕统计信息
             */
            override fun showGameStatisticsData(data: String?) {
                Logger.logI("showGameStatisticsData：$data")
                // Statistics JSON is parsed on IO, and the result reaches the view only through
                // the MSG_NET_SPEED message to cHandler.
                lifecycleScope.launch(Dispatchers.IO) {
                    showGameStatisticsWork(data, this@GameRunningFragment)
                }
            }
        }
    }

    companion object {
        const val TAG_FRAGMENT_DRAWER = "tag_fragment_drawer"
        const val TAG_FRAGMENT_TOP_NOTICE = "tag_fragment_top_notice"
        /**
         * The what value for statistics messages on cHandler, kept apart from the camera values
         * 2342 and 2343.
         */
        private const val MSG_NET_SPEED = 40000

        /**
         * With 2, an idle VIP user gets two automatic keep-alives after each touch-driven reset of
         * the countdown, then no more until the next reset.
         */
        private var MAX_VIP_KEEP_ALIVE_COUNT = 2

        /**
         * 重连次数
         */
        private const val MAX_RECONNECT: Int = 1

        fun newInstance(): GameRunningFragment {
            Logger.logE("GameRunningFragment newInstance")
            return GameRunningFragment()
        }

        /**
         * The delayed camera start that makeCameraWithConfig posts once the camera permission is
         * granted, as a static entry for the Java dispatcher RunningLoginErrorRunnable.
         */
        @JvmStatic
        fun processRemoteCameraMsg(fragment: GameRunningFragment, remoteCameraMsg: RemoteCameraMsg) {
            // Only forwards to startVideoRecord, which queues message 2342 on cHandler. Once
            // releaseResource has cleared cHandler, the call does nothing.
            fragment.startVideoRecord(remoteCameraMsg)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindListener(savedInstanceState: Bundle?) {

        mBinding.apply {

            // Opening through the float ball opens the drawer, tells the drawer fragment (if it
            // exists yet) that it was opened, and records a click event with the game's id and
            // name.
            wvFloatBall.setOnWindowListener(object : AppWindowView.WindowListener {
                override fun onOpen(context: Context) {
                    mBinding.drawClient.openDrawer(GravityCompat.START)
                    val fragment = childFragmentManager.findFragmentByTag(
                        TAG_FRAGMENT_DRAWER
                    )
                    if (fragment != null) {
                        (fragment as GameFloatWindowFragment).openDrawerEvent()
                    }
                    AppEventTrack.getInstance().trackClick(
                        "712.0.0.0.17333",
                        "floatBall_0_0",
                        "游戏页面",
                        hashMapOf(),
                        mGameInfo?.id,
                        mGameInfo?.hansName
                    )
                }
            })

            drawClient.addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                }

                override fun onDrawerOpened(drawerView: View) {
                }

                // Closing the drawer by any route reaches the drawer fragment through this
                // listener. The drawer fragment exists only after createDrawerLayout has run.
                override fun onDrawerClosed(drawerView: View) {
                    val fragment =
                        childFragmentManager.findFragmentByTag(TAG_FRAGMENT_DRAWER)
                    if (fragment != null) {
                        (fragment as GameFloatWindowFragment).closeDrawerEvent()
                    }
                }

                override fun onDrawerStateChanged(newState: Int) {
                }

            })
            drawClient.setScrimColor(ResourceUtils.getResColor(R.color.color_black_p20))

            flTransparent.setOnTouchListener { view, motionEvent ->
                hideSoftInput()
                // Returning false leaves the touch unconsumed, so it still reaches the views below
                // the transparent layer.
                return@setOnTouchListener false
            }
        }

    }

    /**
     * 完成加载流程，准备调用 startgame
     */
    override fun initData(savedInstanceState: Bundle?) {
        // A saved state means the page was rebuilt by the system. No new cloud session is started:
        // the game is marked ended and a restart dialog with code 55 is shown, returning before
        // startWLGame.
        if (savedInstanceState != null) {
            Logger.logE("-------触发页面重建")
            val errorMessage =
                getString(R.string.dialog_content_resource_error, "55")
            mPlayGameViewModel.isGameEnd = true
            showWlGameErrorDialog(
                errorMessage,
                "55",
                "页面重建异常",
                false,
                ResourceUtils.getResString(R.string.dialog_button_cancel),
                ResourceUtils.getResString(R.string.re_launch_game)
            )
            return
        }
        gameLoadLog("完成加载流程，准备调用 startgame---" + Date())
        RTLoggerManager.get().endLog("MiZennoRio_Load")
        RTLoggerManager.get().startLog("MiZennoRio_Run")

        // Game info is loaded before startWLGame, and the trackers are created only afterwards.
        // Setting the activity on the camera view model here is what later lets a camera request
        // build a session.
        mGameInfo = GameInfoManager.instance.getGameInfo()
        observeLiveData()
        startWLGame()

        mGameNetTrack = GameNetTrack(mGameCommonViewModel.getSessionId())
        mNetworkTrack = NetworkTrack(mGameCommonViewModel.mNetworkSignalManager)
        mVideoRecorderViewModel.activity = mActivity

    }


    override fun getContentView(savedInstanceState: Bundle?): Int {
        return R.layout.fragment_game_running
    }


    /**
     * View 初始化
     */
    override fun initView(savedInstanceState: Bundle?) {

        // A rebuilt page skips view setup and tracking, matching the early return in initData.
        if (savedInstanceState != null) return
        AppEventTrack.getInstance()
            .trackPV(
                "712.0.0.0.17334",
                null,
                "游戏页面",
                hashMapOf()
            )
        AppEventTrack.getInstance()
            .track(Event.EVENT_OPEN.name, "712.0.0.0.20140", ArrayMap())

        // Registering lets the container activity forward touches to dispatchTouchEvent, which
        // feeds the idle checks. releaseResource unregisters it.
        if (mActivity is GameContainerActivity) {
            (mActivity as GameContainerActivity).registerOnTouchListener(this)
        }

        // Called with both flags false, this takes only the full-screen branches, so the container
        // starts at MATCH_PARENT in both directions.
        changeGameContainerLP(false, false)

        val cloneTarget = ConstraintSet()
        cloneTarget.clone(mBinding.ctlMain)
        val viewId = R.id.view_net_info
        cloneTarget.clear(viewId, TOP)
        cloneTarget.clear(viewId, BOTTOM)

        // A verticalScreen of 0 is the case disconnectGameServer pairs with the landscape cover;
        // it pins the net info bar to the top with a bottom-rounded background. Any other value,
        // or a null game info (null == 0 is false), pins it to the bottom with a top-rounded
        // background.
        if (mGameInfo?.verticalScreen == 0) {
            cloneTarget.connect(viewId, TOP, PARENT_ID, TOP)
            mBinding.viewNetInfo.setBackgroundResource(R.drawable.shape_corner_bottom_30_solid_000000_p40)
        } else {
            cloneTarget.connect(viewId, BOTTOM, PARENT_ID, BOTTOM)
            mBinding.viewNetInfo.setBackgroundResource(R.drawable.shape_corner_top_30_solid_000000_p40)
        }
        cloneTarget.applyTo(mBinding.ctlMain)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {

        super.onConfigurationChanged(newConfig)
        Logger2.debug("ScreenFitManager onConfigurationChanged")
        // Only multi-display devices refit the container, rebuild the drawer and resend the
        // resolution. Example: 1080x2340 rotated to 2340x1080 has the same area, 2,527,200, so
        // setGameResolution is not called again.
        if (CommonUtils.isMultiDisplay()) {
            changeGameContainerLP(false, true)
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            if (screenWidth * screenHeight != width * height) {
                MICloudClient.setGameResolution(width, height)
                screenWidth = width
                screenHeight = height
            }


        }
        // The announcement dialog is shown again as a fresh instance so that it is laid out for
        // the new configuration.
        if (mGameRunningDialogCenter.isAnnounceDialogShow()) {
            mGameRunningDialogCenter.dismissAnnounceDialog()
            val announceDialog = AnnouncementDialogFragment.newInstance(Bundle())
            announceDialog.show(childFragmentManager)
        }
    }

    override fun onMultiWindowModeChanged(isInMultiWindowMode: Boolean) {
        super.onMultiWindowModeChanged(isInMultiWindowMode)
        Logger2.debug("ScreenFitManager onMultiWindowModeChanged")
    }


    override fun onResume() {
        super.onResume()
        // Returning to the foreground cancels both background paths started in onPause: the
        // three-minute countdown and the keep-alive poll.
        stop3minCountDown()

        stopKeepLivePoll()

        // After disconnectGameServer, the page no longer talks to the cloud client on resume.
        if (mGameDisconnect) {
            return
        }
        if (!mPlayGameViewModel.isGameEnd) {
            MICloudClient.onResume()
            // Sends one keep-alive from an IO coroutine, which also refreshes the idle timestamp.
            lifecycleScope.launch(Dispatchers.IO) {
                onResumeWork()
            }
        }

    }


    override fun onPause() {
        super.onPause()
        if (mGameDisconnect) {
            return
        }
        // Only a running game that is not closing picks a background path. With the float window
        // allowed and permitted, a 30-second keep-alive poll keeps the session up and the float
        // ball shows running; otherwise the three-minute countdown will end the game.
        if (!mPlayGameViewModel.isGameEnd) {
            MICloudClient.onPause()
            mActivity?.let {
                if (!it.isFinishing) {
                    if (!SchemeGameManager.isDisableFloatWindow && FloatPermissionUtils.checkPermission(
                            it
                        )
                    ) {
                        startKeepLivePoll(30L)
                        SuspensionBallHelper.updateStatus(GameStatus.RUNNING)
                    } else {
                        start3minCountDown()
                    }
                }
            }
        }

        // The keyboard is hidden after the early return above, so a disconnected page leaves it as
        // it is.
        val currentActivity = activity
        if (currentActivity != null && KeyboardUtils.isSoftInputVisible(currentActivity)) {
            KeyboardUtils.hideSoftInput(activity)
        }
    }

    /**
     * With goPrefecturePage set, the prefecture page is opened before the activity finishes.
     */
    fun finishPage(goPrefecturePage: Boolean = false) {
        if (goPrefecturePage) {
            activity?.let {
                mGameGuideViewModel.goGameCenterAppPrefecturePageFromExitGame(
                    it
                )
            }
        }

        mActivity?.finish()

        // GlobalScope is not tied to this fragment's lifecycle, so the exit call is not cancelled
        // when the page is destroyed right after finish.
        GlobalScope.launch {
            finishPageWork()
        }
    }


    /**
     * The drawer closes first, and the exit confirmation is shown only when the host is
     * GameContainerActivity.
     */
    @Subscribe(tags = [Tag("drawer_exit_game")], thread = EventThread.MAIN_THREAD)
    fun onDrawerLayoutExitGameEvent(event: DrawerLayoutExitGameEvent) {
        mBinding.drawClient.closeDrawer(GravityCompat.START)
        if (mActivity !is GameContainerActivity) return
        (mActivity as GameContainerActivity).showExitGameDialog()
    }

    @Subscribe(tags = [Tag("drawer_close")], thread = EventThread.MAIN_THREAD)
    fun onDrawerLayoutCloseEvent(event: DrawerLayoutCloseEvent) {
        mBinding.drawClient.closeDrawer(GravityCompat.START)
    }

    @Subscribe(tags = [Tag("drawer_change_account")], thread = EventThread.MAIN_THREAD)
    fun onDrawerChangeAccountEvent(event: ChangeAccount) {
        mBinding.drawClient.closeDrawer(GravityCompat.START)
    }

    @Subscribe(tags = [Tag("game_satisfaction_dialog")], thread = EventThread.MAIN_THREAD)
    fun onSatisfactionEvent(event: SatisfactionEvent) {
        // Before the first frame there is nothing to rate, so the page just closes towards the
        // prefecture page.
        if (mFirstFrameFlag) {
            finishPage(true)
            return
        }
        // The counter is kept per game per day. Example: a first exit after 90,000 ms gives 1.5
        // minutes with count 0, so the dialog shows and count becomes 1. A second exit after 20
        // minutes has count 1 and 20 <= 30, so the page closes. From count 2 on, it always closes.
        val MsgKey =
            "satisfaction_" + GameInfoManager.instance.getGameId() + "_" + TimeUtils.date2String(Date(), "yyyy-MM-dd")
        val num = PMMKV.getInstance().getMMKV()?.getInt(MsgKey, 0) ?: 0
        val min = (System.currentTimeMillis() - mFirstGameTs) / (60 * 1000f)
        if (num == 0 && min > 1.0f) {
            showSatisfactionDialog()
            PMMKV.getInstance().getMMKV()?.encode(MsgKey, num + 1)
        } else if (num == 1 && min > 30f) {
            showSatisfactionDialog()
            PMMKV.getInstance().getMMKV()?.encode(MsgKey, num + 1)
        } else {
            finishPage(true)
        }
    }

    @Subscribe(tags = [Tag("game_alive")], thread = EventThread.MAIN_THREAD)
    fun onReceiveKeyInputEvent(event: KeepLiveEvent) {
        // Touches on other pages count as activity: keepAlive refreshes the idle timestamp and
        // pings the server.
        Logger2.debug("接受到其他页面的触摸事件:$event")
        keepAlive()
    }


    @Subscribe(tags = [Tag("vip_game_alive")], thread = EventThread.MAIN_THREAD)
    fun onReceiveVipGameAliveEvent(event: KeepLiveEvent) {
        // For VIP users this also restarts the automatic keep-alive allowance before the ping.
        vip30minCountDown()
        keepAlive()
    }

    @Subscribe(tags = [Tag("game_always_alive")], thread = EventThread.MAIN_THREAD)
    fun onReceiveKeepAlwaysEvent(event: KeepAlwaysLiveEvent) {
        // Starts or restarts the 30-second keep-alive poll whatever the float window state is.
        startKeepLivePoll(30L)
    }

    @Subscribe(tags = [Tag("action_drawer")], thread = EventThread.MAIN_THREAD)
    fun onDrawerEvent(event: DrawerActionEvent) {
        // Action 1 opens and action 2 closes the drawer; any other value is ignored.
        if (event.action == 1) {
            startDrawerOpen()
        } else if (event.action == 2) {
            startDrawerClose()
        }
    }


    @Subscribe(tags = [Tag("announcement_red_dot")], thread = EventThread.MAIN_THREAD)
    fun onAnnounceEvent(bean: RedDotEvent) {
        mBinding.wvFloatBall.setRedDotVisible(!bean.isHideDot)
    }


    /**
     * With the permission already granted, the camera request is queued at once. After a grant at
     * runtime it is posted to cHandler with a one-second delay, and a refusal only shows a toast.
     */
    internal fun makeCameraWithConfig(remoteCameraMsg: RemoteCameraMsg) {
        if (PermissionUtils.isGranted("CAMERA")) {
            //有权限，直接运行
            startVideoRecord(remoteCameraMsg)
        } else {
            val permissionUtils = PermissionUtils.permission("CAMERA")
            permissionUtils.callback(PermissionUtils.SingleCallback { isAllGranted: Boolean, _: List<String>, _: List<String>, _: List<String> ->
                if (isAllGranted) {
                    cHandler?.postDelayed(
                        Runnable {
                            startVideoRecord(
                                remoteCameraMsg
                            )
                        }, 1000
                    )
                } else {
                    ToastUtils.showShort("请打开相机权限！")
                }
            })
            permissionUtils.request()
        }
    }


    /**
     * 启动游戏的信息callback
     */
    private fun startGameInfoCallback(code: Int, message: String?) {
        // rt marks codes this method recognises. Unknown codes, and the early returns on empty
        // messages for 6449, 6078 and 6084, skip both the tracking event and the log.
        var rt = true
        when (code) {
            6042 -> {
                // Without a reconnect in progress, a showing connect dialog is swapped for the
                // loading dialog. During a reconnect the flag is cleared and the code is handled
                // like a first frame, which also resets mReconnectCount.
                if (!reconnectServer) {
                    if (mGameRunningDialogCenter.isDialogShowByTag("game_connect")) {
                        mGameRunningDialogCenter.dismissAllDialog()
                        mGameRunningDialogCenter.showGameLoadingDialog()
                    }
                } else {
                    reconnectServer = false
                    startGameScreenCallback()
                }
            }

            6067 -> {
                // The message is stored globally as the server version string, and null is stored
                // as well.
                AppGlobal.INSTANCE.wlGsVersion = message
            }

            // These codes need no handling here but still count as recognised, so they are tracked
            // and logged.
            6073, 6090, 6095 -> {
            }
            // 超级分辨率
            6449 -> {
                if (TextUtils.isEmpty(message)) return
                try {
                    // optInt gives 0 when enableSuperResolution is missing, so super resolution is
                    // reported as off. A parse failure is only printed and posts nothing.
                    val jsonObject = JSONObject(message)
                    val enableSuperResolution = jsonObject.optInt("enableSuperResolution")
                    mPlayGameViewModel.mSuperResolutionEnableLiveData.postValue(
                        enableSuperResolution
                    )
                    Logger2.log("不能开启超分,理由：" + jsonObject.optString("msg"))
                } catch (jsonException: Exception) {
                    jsonException.printStackTrace()
                }
            }
            // 关闭超级分辨率
            6550 -> {
                // Super resolution is forced off for observers, and the user sees a toast.
                mPlayGameViewModel.mSuperResolutionEnableLiveData.postValue(0)
                ToastUtils.showShort("超分失败~~~~!!!!")
            }

            6623 -> {
                lifecycleScope.launch(Dispatchers.IO) {
                    runGameInfoCallback(this@GameRunningFragment, message)
                }
            }

            6077 -> {
                // The input dialog gets an empty callback and the message, or an empty string, as
                // its content. showAllowingStateLoss lets it show even after the state has been
                // saved.
                GameInputDialog.newInstance({
                }, message ?: ""
                ).showAllowingStateLoss(childFragmentManager)
            }

            6078 -> {
                Logger.logE("接受到截图数据：$message")
                if (TextUtils.isEmpty(message)) return
                // Below Android Q, saving the screenshot needs the storage permission. A grant at
                // runtime saves it after a one-second delay, and from Q onward it is saved
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (PermissionUtils.isGranted("STORAGE")) {
                        if (message != null) {
                            saveCropPic(message)
                        }
                    } else {
                        val permissionUtils = PermissionUtils.permission("STORAGE")
                        permissionUtils.callback(PermissionUtils.SingleCallback { isAllGranted: Boolean, _: List<String>, _: List<String>, _: List<String> ->
                            if (isAllGranted) {
                                cHandler?.postDelayed(
                                    {
                                        if (message != null) {
                                            saveCropPic(message)
                                        }
                                    }, 1000
                                )
                            } else {
                                ToastUtils.showShort("请打开存储权限！")
                            }
                        })
                        permissionUtils.request()
                    }
                } else {
                    if (message != null) {
                        saveCropPic(message)
                    }
                }
            }

            6079 -> {
                try {
                    // The message is opened as a browsable VIEW intent. Clearing component and
                    // selector leaves the target to normal intent resolution, and any exception
                    // from parsing or starting becomes a toast.
                    val uri = Uri.parse(message)
                    val viewIntent = Intent(Intent.ACTION_VIEW, uri)
                    viewIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                    viewIntent.component = null
                    viewIntent.selector = null
                    startActivity(viewIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.showShort("无法打开该链接")
                }
            }

            6083 -> {
                if (canRequestOrientation()) {
                    try {
                        lifecycleScope.launch(Dispatchers.IO) {
                            // Only the exact string "landscape" selects sensor landscape. Anything
                            // else, null included, selects sensor portrait.
                            mActivity?.requestedOrientation =
                                if (TextUtils.equals(
                                        message,
                                        "landscape"
                                    )
                                ) {
                                    Logger.logE("设置为横屏（sensor）")
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                                } else {
                                    Logger.logE("设置为竖屏（sensor）")
                                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                                }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            6084 -> {
                if (TextUtils.isEmpty(message)) {
                    return
                }
                // Copying runs on the main dispatcher. Empty or null messages have already
                // returned above.
                lifecycleScope.launch(Dispatchers.Main) {
                    message?.let { copyGameInfo(it) }
                }
            }
            // 音频开始录制
            6085 -> {
                startRecord(message)
            }

            else -> {
                rt = false
            }

        }
        if (rt) {
            trackGameInfo(code, message)
            gameRunLog("启动游戏信息 #startGameInfo 处理 code : $code, message : $message")
        }
    }

    /**
     * 启动游戏的错误callback
     */
    fun startGameErrorEvent(errcode: Int, message: String?) {
        // Codes are shown with a W prefix, for example 1040 becomes "W1040". The dialog for 1020
        // is the one exception: it receives the plain code.
        val errorCodeStr = "W$errcode"
        var errorMessage: String

        when (errcode) {
            // Connection drops go to the reconnect path and do not stop the game or its timers.
            // Every other code first calls cancelBillingPoll.
            6041, 6075 -> {
                showConnectFailed(errorCodeStr, message)
                hideSoftInput()
            }

            else -> {
                cancelBillingPoll()
                when (errcode) {
                    1030, 1040, 6043, 1010, 1110, 6106 -> {
                        // 1030, 1040 and 6043 share one message text, and 1010, 1110 and 6106 each
                        // have their own. All of them use the generic error dialog with the W
                        // code.
                        errorMessage = when (errcode) {
                            1040,
                            1030,
                            6043 -> {
                                getString(R.string.dialog_content_game_load_error_1, errorCodeStr)
                            }

                            1010 -> {
                                getString(R.string.dialog_content_game_load_error_2, errorCodeStr)
                            }

                            1110 -> {
                                getString(R.string.dialog_content_game_load_error_6, errorCodeStr)
                            }

                            6106 -> {
                                getString(R.string.dialog_content_game_load_error_11, errorCodeStr)
                            }

                            else -> {
                                ""
                            }
                        }
                        showWlGameErrorDialog(
                            errorMessage,
                            errorCodeStr,
                            message
                        )

                    }

                    1020 -> {
                        showLongTimeNoActionDialog(errcode.toString())
                    }

                    1001 -> {
                        // For 1001 the message is searched for two substrings: one leads to a kick
                        // dialog, the other to the time-end dialog. If neither is present, no
                        // dialog is shown, although the game has already been stopped.
                        when {
                            message?.contains("100203002") == true -> {
                                errorMessage =
                                    this@GameRunningFragment.getString(R.string.dialog_content_game_load_error_5, errorCodeStr)
                                showWlKickDialog(errorMessage, errorCodeStr, message)
                            }

                            message?.contains("100203003") == true -> {
                                showGameTimeEndDialog()
                            }
                        }
                    }

                    1002 -> {
                        errorMessage = this@GameRunningFragment.getString(R.string.dialog_content_game_load_error_10)
                        showWlKickDialog(errorMessage, errorCodeStr, message)
                    }

                    1019 -> {
                        // 1019 closes the page without a dialog.
                        gameInnerQuit()
                    }

                    else -> {
                        errorMessage =
                            this@GameRunningFragment.getString(R.string.dialog_content_resource_error, errorCodeStr)
                        showWlGameErrorDialog(
                            errorMessage,
                            errorCodeStr,
                            message
                        )
                    }
                }
            }
        }
        // Every error, connection drops included, reaches the one-shot failure report and the
        // process error event.
        trackCoreSceneFailed(errorCodeStr, message)
        // 埋点
        AppProcessTrack.trackError(
            "startGameErrorEvent",
            errcode.toString(),
            "0"
        ) // 游戏加载过程错误 错误类型
    }

    fun showGameTimeEndDialog() {
        // The game and all timers stop before the dialog appears, so no keep-alive or idle dialog
        // can follow it.
        cancelBillingPoll()
        mGameRunningDialogCenter.showGameTimeEndDialogNew()
    }

    private fun cancelBillingPoll() {
        // Despite its name, this stops the game in PlayGameViewModel and cancels every countdown
        // and poll of this page.
        mPlayGameViewModel.stopGame()
        stopAllCountDown()
    }

    /**
     * 游戏开始显示画面的回调
     */
    fun startGameScreenCallback() {
        // Runs for every first frame, including one after a reconnect through code 6042. Resetting
        // mReconnectCount lets a later drop try to reconnect once more.
        mPlayGameViewModel.isGameStart = true
        mReconnectCount = 0
        mGameRunningDialogCenter.dismissAllDialog()

        mActivity?.let {
            // The float ball appears only when float windows are not disabled for the scheme and
            // the overlay permission is held.
            if (!SchemeGameManager.isDisableFloatWindow && FloatPermissionUtils.checkPermission(it)) {
                showSuspensionBall()
            }

            if (it is GameContainerActivity) {
                it.receiveGameFirstFrameEvent()
            }
        }

        // 第一次画面
        if (mFirstFrameFlag) {
            mFirstFrameFlag = false

            createDrawerLayout()

            createTopNotice()

            trackCoreSceneSuccess()
            if (AnnouncementManager.isNeedShow()) {
                val announceDialog = AnnouncementDialogFragment.newInstance(Bundle())
                announceDialog.dismissListener = DialogInterface.OnDismissListener {
                    showStartGameReward()
                }
                announceDialog.show(childFragmentManager)
            } else {
                showStartGameReward()
            }

            mCheckNoActionTs = SystemClock.elapsedRealtime()
            startCheckNoActionTimer()
            //显示Toast
            showDisplayToast()
        }

        // Kept from the first frame only, so the satisfaction rule measures total time since the
        // game first showed.
        if (mFirstGameTs == 0L) {
            mFirstGameTs = System.currentTimeMillis()
        }
        // Opens a new tracked play span on every frame callback, reconnects included.
        trackFirstFrameOpen()
    }

    /**
     * 显示开始游戏礼包
     */
    private fun showStartGameReward() {
        // The reward event is posted one second later as a copy, and the stored message is
        // cleared, so it is sent at most once.
        lifecycleScope.launchWhenCreated {
            delay(1000)
            mLaunchGameViewModel.durationMessage?.run {
                RxBus.get().post(
                    "time_reward",
                    TimeRewardEvent(this.copy())
                )
            }
            mLaunchGameViewModel.durationMessage = null
        }
    }

    /**
     * 重连服务器标记
     */
    var reconnectServer = false

    /**
     * 游戏Disconnect
     */
    private fun disconnectGameServer() {
        // Setting mGameDisconnect makes onResume and onPause leave the cloud client alone. The
        // cover image matches the game's orientation; a null game info counts as 0 and gets the
        // landscape cover.
        mGameDisconnect = true
        mBinding.flGameCover.visibility = View.VISIBLE
        if ((mGameInfo?.verticalScreen ?: 0) == 0) {
            Glide.with(this).load(R.drawable.bg_game_loading_landscape)
                .into(mBinding.ivGameCover)
        } else {
            Glide.with(this).load(R.drawable.bg_game_loading_portrait)
                .into(mBinding.ivGameCover)
        }
        // releaseResource marks the game ended and stops every timer before the session is
        // stopped.
        releaseResource()
        mPlayGameViewModel.stopGame()
    }

    private fun show3MinNoActionDialog() {
        // Code 35 with isWlError false, offering cancel and relaunch buttons.
        mGameRunningDialogCenter.showWlGameErrorDialog(
            getString(
                R.string.dialog_content_game_load_error_13,
                "35"
            ),
            "35",
            "切后台三分钟断开游戏",
            false,
            ResourceUtils.getResString(R.string.dialog_button_cancel),
            ResourceUtils.getResString(R.string.re_launch_game)
        )
    }


    /**
     * 说明：定时保活，超过无操作时长则踢出游戏
     */
    private fun startKeepLivePoll(keepLiveInterval: Long) {

        // The start time is fixed when the poll is scheduled, so the kick is measured from this
        // call and not from the last touch. The first tick runs at once, then one runs every
        // keepLiveInterval seconds after the previous one ends.
        val startPollTime = SystemClock.elapsedRealtime()
        mKeepLiveTask?.cancel(true)
        mKeepLiveTask = mThreadPoolExecutor.scheduleWithFixedDelay(
            {
                val killLastTime = SystemClock.elapsedRealtime() - startPollTime
                // Each tick reads the VIP status again, so a change in membership changes the
                // limit used from the next tick on.
                val noActionTime = if (UserInfoManager.instance.isVip) {
                    Constants.noActionDurationVip
                } else {
                    Constants.noActionDuration
                }
                //一段时间之后，就断开游戏
                if (killLastTime >= noActionTime) {
                    // Once the elapsed time reaches the limit, the kick is posted to the main
                    // thread and every later tick posts it again. kickGame stops the poll itself;
                    // before that, each tick sends a keep-alive.
                    lifecycleScope.launch(Dispatchers.Main) {
                        kickGame()
                    }
                } else {
                    keepAlive()
                }

            }, 0, keepLiveInterval, TimeUnit.SECONDS
        )
    }

    /**
     * vip30min true leaves the idle timestamp alone. The automatic VIP pings then keep the server
     * session alive without postponing the no-action dialog.
     */
    private fun keepAlive(vip30min: Boolean = false) {
        Logger.logI("game keep Alive")
        if (!vip30min) {
            mCheckNoActionTs = SystemClock.elapsedRealtime()
        }
        MICloudClient.keepAliveForGame()
    }

    private fun stopKeepLivePoll() {
        mKeepLiveTask?.cancel(true)
        mKeepLiveTask = null
    }

    /**
     * Reset on every first frame. With MAX_RECONNECT at 1, only one reconnect is tried between two
     * frames.
     */
    private var mReconnectCount = 0

    private fun createTopNotice() {
        // Looked up by tag, so repeated first-frame calls never add a second top notice.
        if (childFragmentManager.findFragmentByTag(
                TAG_FRAGMENT_TOP_NOTICE
            ) == null
        ) {
            childFragmentManager.beginTransaction()
                .add(
                    R.id.fl_top_notice_container,
                    GameTopNoticeFragment.newInstance(),
                    TAG_FRAGMENT_TOP_NOTICE
                )
                .commitAllowingStateLoss()
        }
    }

    private fun changeGameContainerLP(
        isInMultiWindowMode: Boolean = false,
        onConfigurationChanged: Boolean = false
    ) {
        // Without an activity, the container keeps its layout. The metrics come from the
        // activity's resources, so in a split window they describe that window.
        val context = activity ?: return
        val layoutParams = mBinding.flGameContainer.layoutParams
        val windowManager = context
        val widthPixels = windowManager.resources.displayMetrics.widthPixels
        val heightPixels = windowManager.resources.displayMetrics.heightPixels
        // 当前处于横屏
        if (ScreenUtils.isLandscape()) {
            if (CommonUtils.isMultiDisplay()) {
                Logger2.debug("ScreenFitManager 折叠手机 横屏 widthPixels:$widthPixels,heightPixels:$heightPixels")
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            } else if (isInMultiWindowMode) {
                // In this branch the visible frame is measured but only logged; the sizes come
                // from displayMetrics.
                val rect = Rect()
                mBinding.root.getWindowVisibleDisplayFrame(rect)
                val width: Int = rect.right - rect.left
                val height: Int = rect.bottom - rect.top
                Logger2.debug("ScreenFitManager 横屏 分屏或者小窗 widthPixels:$widthPixels,heightPixels:$heightPixels,width :$width,height:$height")
                // Example: a global screen of 2400x1080 and a window of 1200x1080 give wPercent
                // 2.0 and hPercent 1.0. Since 2.0*1080 = 2160 is not below 1080, height becomes
                // 1080 and width becomes 1080*1.0 = 1080.
                val wPercent = AppGlobal.INSTANCE.screenWidth * 1.0f / widthPixels
                val hPercent = AppGlobal.INSTANCE.screenHeight * 1.0f / heightPixels
                Logger2.debug("ScreenFitManager 横屏 分屏或者小窗 widthPixels:$widthPixels,heightPixels:$heightPixels,wPercent$wPercent,hPercent:$hPercent")
                if ((wPercent * heightPixels).toInt() < heightPixels) {
                    layoutParams.width = widthPixels
                    layoutParams.height = (widthPixels * wPercent).toInt()
                } else {
                    layoutParams.height = heightPixels
                    layoutParams.width = (heightPixels * hPercent).toInt()
                }
            } else {
                Logger2.debug("ScreenFitManager 横屏 widthPixels:$widthPixels,heightPixels:$heightPixels")
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
        } else {
            if (CommonUtils.isMultiDisplay()) {
                Logger2.debug("ScreenFitManager 折叠屏 竖屏 widthPixels:$widthPixels,heightPixels:$heightPixels")
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            } else if (isInMultiWindowMode) {
                val wPercent = AppGlobal.INSTANCE.screenWidth * 1.0f / widthPixels
                val hPercent = AppGlobal.INSTANCE.screenHeight * 1.0f / heightPixels
                Logger2.debug(
                    "ScreenFitManager 竖屏 分屏或者小窗 widthPixels:$widthPixels,heightPixels:$heightPixels,,wPercent$wPercent,hPercent:$hPercent"
                )
                if ((wPercent * heightPixels).toInt() < heightPixels) {
                    layoutParams.width = widthPixels
                    layoutParams.height = (widthPixels * wPercent).toInt()
                } else {
                    layoutParams.height = heightPixels
                    layoutParams.width = (heightPixels * hPercent).toInt()
                }
            } else {
                Logger2.debug("ScreenFitManager 竖屏 widthPixels:$widthPixels,heightPixels:$heightPixels")
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
            }
        }
        Logger2.debug("ScreenFitManager flGameContainer设置后的 widthPixels:" + layoutParams.width + ",heightPixels:" + layoutParams.height)
        mBinding.flGameContainer.layoutParams = layoutParams
        // Only multi-display devices reached from a configuration change or a multi-window change
        // get a fixed drawer width and a freshly replaced drawer fragment. The initView call
        // reaches neither.
        if (CommonUtils.isMultiDisplay() && (isInMultiWindowMode || onConfigurationChanged)) {
            val layoutParams: ViewGroup.LayoutParams = mBinding.flDrawerContainer.layoutParams
            layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1080)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            mBinding.flDrawerContainer.requestLayout()
            createDrawerLayout(true)
        }
    }

    private fun createDrawerLayout(reAdd: Boolean = false) {

        // A missing drawer fragment is added. An existing one is replaced by a new instance only
        // when reAdd is set, so the first-frame call after a configuration change keeps the
        // rebuilt one.
        if (childFragmentManager.findFragmentByTag(TAG_FRAGMENT_DRAWER) == null) {
            val gameSetDrawerLayoutFragment = GameFloatWindowFragment.newInstance()
            childFragmentManager.beginTransaction().add(
                R.id.fl_drawer_container,
                gameSetDrawerLayoutFragment, TAG_FRAGMENT_DRAWER
            ).commitAllowingStateLoss()
        } else if (reAdd) {
            val gameSetDrawerLayoutFragment = GameFloatWindowFragment.newInstance()
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fl_drawer_container,
                    gameSetDrawerLayoutFragment, TAG_FRAGMENT_DRAWER
                ).commitAllowingStateLoss()
        }
    }

    private fun saveCropPic(message: String) {
        // launchWhenCreated runs the save only while the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            saveCropPicWork(message)
        }
    }

    /**
     * Pipe data from the game is JSON; the container hands it to the cloud client's pipe.
     * Malformed data is dropped.
     */
    private suspend fun onGameDataWork(buffer: ByteArray, fragment: GameRunningFragment) {
        // The bytes are decoded as UTF-8. Gson yields null for empty input, and the elvis return
        // drops that as well as parse failures.
        val bean = try {
            GsonUtils.fromJson(String(buffer, Charsets.UTF_8), PipeBaseDataBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        // The result is handed over on the main thread. A fragment no longer attached to
        // GameContainerActivity drops it.
        withContext(Dispatchers.Main) {
            (fragment.activity as? GameContainerActivity)?.onGameData(bean)
        }
    }

    /**
     * The SDK's statistics JSON becomes a GameNetInfo, shown through the MSG_NET_SPEED message.
     */
    private fun showGameStatisticsWork(data: String?, fragment: GameRunningFragment) {
        if (TextUtils.isEmpty(data)) return
        val netInfo = try {
            GsonUtils.fromJson(data, GameNetInfo::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        } ?: return
        // The strength level is attached here so that the MSG_NET_SPEED branch can show it. Once
        // releaseResource has cleared cHandler, the statistics are dropped.
        netInfo.strengthLevel = fragment.mNetworkTrack?.strengthLevel ?: -1
        fragment.cHandler?.let { it.sendMessage(Message.obtain(it, MSG_NET_SPEED, netInfo)) }
    }

    /**
     * Back in the foreground, the server is told the game is still in use.
     */
    private fun onResumeWork() {
        // Runs on an IO coroutine, so this keep-alive also refreshes mCheckNoActionTs from a
        // background thread.
        keepAlive()
    }

    /**
     * The page is gone: the cloud session is ended.
     */
    private fun finishPageWork() {
        MICloudClient.exitGame()
    }

    /**
     * 一段时间未操作，则 kick game
     */
    private fun kickGame() {
        // The float ball switches to disconnected, the poll stops, and the game with all its
        // timers stops before the code 54 dialog opens.
        SuspensionBallHelper.updateStatus(GameStatus.DISCONNECT)
        stopKeepLivePoll()
        cancelBillingPoll()
        showWlGameErrorDialog(
            ResourceUtils.getResString(R.string.dialog_content_game_load_error_13, "54"),
            "54",
            "悬浮窗30min主动踢出游戏",
            true,
            ResourceUtils.getResString(R.string.dialog_button_cancel),
            ResourceUtils.getResString(R.string.re_launch_game)
        )
    }

    private fun startCheckNoActionTimer() {

        // Any earlier timer is cancelled first, so only one idle check runs at a time.
        mCheckNoActionTimer?.cancel()
        mCheckNoActionTimer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                val now = SystemClock.elapsedRealtime()
                // 长时间未操作/体验结束弹窗
                val noActionTime = if (UserInfoManager.instance.isVip) {
                    Constants.noActionDurationVip
                } else {
                    Constants.noActionDuration
                }
                // Checked once a second, starting after one second. Once the idle time reaches the
                // limit, the timer cancels itself and the dialog is posted to the main thread
                // once.
                if ((now - mCheckNoActionTs) >= noActionTime) {
                    mCheckNoActionTimer?.cancel()
                    lifecycleScope.launch(Dispatchers.Main) {
                        showNoActionTipDialog()
                    }
                }
            }
        }

        // In this class the check is started only on the first frame, so after it fires it stays
        // off.
        mCheckNoActionTimer?.schedule(task, 1000, 1000)
    }

    private fun showSatisfactionDialog() {
        // The session is disconnected before the satisfaction dialog shows, so the game cannot
        // keep running behind it.
        disconnectGameServer()
        mGameRunningDialogCenter.showSatisfactionDialog()
    }

    private fun showDisplayToast() {
        // Does nothing when the drawer fragment has not been created yet.
        val fragment = childFragmentManager.findFragmentByTag(TAG_FRAGMENT_DRAWER)
        if (fragment != null) {
            (fragment as GameFloatWindowFragment).receiverFirstScreenEvent()
        }
    }

    private fun trackFirstFrameOpen() {
        // Event "1" marks the start of a span with duration 0 and the span's start stamp.
        mLastFirstGameTs = System.currentTimeMillis()
        AppEventTrack.getInstance().trackGameDuration(
            "712.0.0.0.17906",
            "1",
            0,
            mGameCommonViewModel.getSessionId(),
            mLastFirstGameTs.toString(),
            mPlayGameViewModel.isOpenNetViewLiveData.value ?: false,
            AppGlobal.INSTANCE.bestNodeName,
            AppGlobal.INSTANCE.bestNodeId

        )
    }

    private fun trackPlayGameDuration() {
        // Without an open span, nothing is reported. Example: a span opened at T and closed at
        // T+600000 reports 600000 with the first-frame stamp, and then the span is cleared.
        if (mLastFirstGameTs == 0L) {
            return
        }
        val lastTime = System.currentTimeMillis() - mLastFirstGameTs
        AppEventTrack.getInstance().trackGameDuration(
            "712.0.0.0.17906",
            "2", lastTime,
            mGameCommonViewModel.getSessionId(),
            mFirstGameTs.toString(),
            mPlayGameViewModel.isOpenNetViewLiveData.value ?: true,
            AppGlobal.INSTANCE.bestNodeName,
            AppGlobal.INSTANCE.bestNodeId
        )
        mLastFirstGameTs = 0L
    }

    private fun trackGameInfo(code: Int, message: String?) {
        // Every handled info code becomes an EVENT_INFO event with the code and the raw message.
        AppEventTrack.getInstance().track(
            "EVENT_INFO",
            "",
            ArrayMap<String, String?>().apply {
                put("function_code", code.toString())
                put("extra_info", message)
            }
        )
    }

    /**
     * 显示玩家停留不操作弹框
     */
    private fun showNoActionTipDialog() {
        mGameRunningDialogCenter.showNoActionTipDialog()
    }

    private fun showLongTimeNoActionDialog(ereCode: String) {
        mGameRunningDialogCenter.showLongTimeNoActionDialog(ereCode)
    }


    /**
     * connect网络异常
     *
     * @param errcodeStr
     * @param message
     */
    private fun showConnectFailed(errcodeStr: String?, message: String?) {
        // After the game has ended, drops are ignored entirely.
        if (mPlayGameViewModel.isGameEnd) {
            return
        }
        // Online with no reconnect tried since the last frame: the count rises to 1 and a
        // reconnect starts. Online after one try, the disconnect dialog shows and the method
        // returns early. Offline, the dialog shows at once.
        if (NetworkType.isConnected()) {
            if (mReconnectCount >= MAX_RECONNECT) {
                showGameDisconnectDialog(errcodeStr, message)
                return
            } else {
                ++mReconnectCount
                MICloudClient.reconnectServer()
            }
        } else {
            showGameDisconnectDialog(errcodeStr, message)
        }

        // The offline and reconnect paths reach stopVideoRecord; the path that has already tried
        // its reconnect returns before it.
        stopVideoRecord()
    }

    private fun showGameDisconnectDialog(errorCodeStr: String?, message: String?) {
        mGameRunningDialogCenter.showGameDisconnectDialog()
    }


    private fun startWLGame() {
        val activity = mActivity
        // With no activity, startGame is skipped, but the start timestamp and the VIP countdown
        // below still run.
        if (activity == null) {
            Logger.logE("mActivity 为空")
        } else {
            // 调用启动游戏接口
            Logger.logE("start-game")
            // The multi-display state travels as 1 or 0 inside StartGameParam, alongside the SDK
            // message, device id and user agent.
            val isMultiDisplay = if (CommonUtils.isMultiDisplay()) 1 else 0
            MICloudClient.startGame(
                activity,
                mBinding.flGameContainer,
                StartGameParam(
                    mGameCommonViewModel.getSdkMsg(), ConfigInfoParam(
                        DeviceIdCache.getDeviceId(),
                        DeviceInfo2.userAgent
                    ), isMultiDisplay
                ),
                mWLCGListener,
            )
        }
        mWlStartGameTs = SystemClock.elapsedRealtime()

        vip30minCountDown()
    }

    private fun showWlKickDialog(content: String, errcode: String?, message: String?) {
        // Only the content reaches the dialog; the code and message are not used.
        mGameRunningDialogCenter.showWlKickDialog(
            content
        )
    }


    fun showWlGameErrorDialog(
        content: String, errcode: String,
        message: String?, isWlError: Boolean = true,
        leftStr: String = "",
        rightStr: String = ResourceUtils.getResString(R.string.dialog_button_know)
    ) {

        // By default this is a cloud-client error with an empty left button and a "know" right
        // button. Callers pass false and cancel/relaunch buttons for local conditions such as
        // codes 35 and 55.
        mGameRunningDialogCenter.showWlGameErrorDialog(
            content,
            errcode,
            message, isWlError, leftStr, rightStr
        )
    }


    private fun startVideoRecord(remoteCameraMsg: RemoteCameraMsg) {
        // Camera work is queued as message 2342 so that it runs on the main looper in cHandler.
        // After release, the send is skipped.
        cHandler?.let {
            val obtain = Message.obtain(it, 2342, remoteCameraMsg)
            it.sendMessage(obtain)
        }
    }

    private fun startRecord(message: String?) {
        recordAudioHelper.dealAudioCode(message)
    }

    private fun stopVideoRecord() {
        val clearMsg = Message.obtain(mHandler, 2343)
        clearMsg.sendToTarget()
    }

    private fun showSuspensionBall() {
        // Shows the ball and marks the game running in the same step.
        SuspensionBallHelper.showSuspensionBall()
        SuspensionBallHelper.updateStatus(GameStatus.RUNNING)
    }

    fun startDrawerClose() {
        mBinding.drawClient.closeDrawer(GravityCompat.START)
    }

    fun startDrawerOpen() {
        mBinding.drawClient.openDrawer(GravityCompat.START)
    }


    fun showAntiLimitDialog() {
        mGameRunningDialogCenter.showAntiLimitDialog()
    }

    fun drawerOpen(): Boolean {
        return mBinding.drawClient.isDrawerOpen(GravityCompat.START)
    }


    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Every touch forwarded by the container activity counts as activity: it refreshes the
        // idle timestamp and restarts the VIP keep-alive allowance.
        mCheckNoActionTs = SystemClock.elapsedRealtime()
        vip30minCountDown()
        return true
    }

    /**
     * 启动游戏成功回调
     */
    private fun trackCoreSceneSuccess() {
        // 开启游戏首帧出现成功
        AppMonitorControlTrack.INSTANCE.report(
            "wl_game_start",
            true, NetworkType.toOneTrackNetType()
        )
    }

    /**
     * 启动游戏失败回调
     *
     * @param errorCodeStr
     * @param message
     */
    private fun trackCoreSceneFailed(errorCodeStr: String, message: String?) {
        // Only the first failure of this fragment is reported, whichever error path called it.
        if (mHasReportCoreSceneFail) return
        mHasReportCoreSceneFail = true

        //开启游戏首帧出现失败
        AppMonitorControlTrack.INSTANCE.report(
            "wl_game_start",
            false, NetworkType.toOneTrackNetType()
        )
    }

    /**
     * 切到后台 3min 后断开游戏
     */
    private fun start3minCountDown() {

        // 180000 as milliseconds is three minutes. The earlier countdown is cancelled first, so
        // each onPause starts a full three minutes.
        mThreeMinCountDown.cancel()
        mThreeMinCountDown.start(
            180000,
            object : CountDownHelper.CountDownListener {
                override fun OnCount(lastTime: Int) {
                    Logger2.debug("切到后台： " + lastTime)
                }

                // On expiry, the dialog shows, every timer stops, the game stops, and the
                // background service is stopped if an activity is still attached.
                override fun OnFinish() {
                    show3MinNoActionDialog()
                    stopAllCountDown()
                    mPlayGameViewModel.stopGame()

                    mActivity?.let {
                        DaeService.stopDaeService(it)
                    }
                }
            })
    }

    /**
     * 游戏运行的界面统一倒计时管理
     */
    private fun stopAllCountDown() {
        // Cancels every timer this page runs: the idle check, the background countdown, the
        // keep-alive poll and the VIP countdown.
        stopCheckNoActionTimer()
        // 取消切换后台时间检测
        stop3minCountDown()
        //取消保活
        stopKeepLivePoll()

        vipCountDown.cancel()
    }

    private fun stop3minCountDown() {
        mThreeMinCountDown.cancel()
    }


    private fun vip30minCountDown() {
        // 仅会员保活
        if (!UserInfoManager.instance.isVip) {
            return
        }
        vipKeepAliveCount = 0
        startVip30minCountDown()
    }

    private fun startVip30minCountDown() {

        // Example with a cap of 2: the first expiry makes the count 1, pings and reschedules; the
        // second makes it 2, pings, and the reschedule returns here.
        if (vipKeepAliveCount >= MAX_VIP_KEEP_ALIVE_COUNT) return

        vipCountDown.cancel()
        vipCountDown.start(
            Constants.getKeepAliveDuration(),
            object : CountDownHelper.CountDownListener {

                override fun OnCount(lastTime: Int) {

                }

                override fun OnFinish() {

                    Logger2.debug("会员保活")
                    ++vipKeepAliveCount
                    // The ping keeps the idle timestamp, so the no-action dialog still shows on
                    // schedule.
                    keepAlive(true)
                    startVip30minCountDown()
                }
            })
    }

    private fun stopCheckNoActionTimer() {
        mCheckNoActionTimer?.cancel()
        mCheckNoActionTimer = null
    }


    private fun observeLiveData() {
        // Subscription status is requested before the net-view observer is registered. Turning the
        // view on also switches it to delay-and-loss-only display.
        mGameSubscribeViewModel.subscribeStatus()
        mPlayGameViewModel.isOpenNetViewLiveData.observe(this) {
            if (it) {
                mBinding.viewNetInfo.onlyShowNetDelayAndPacketLoss()
                mBinding.viewNetInfo.visibility = View.VISIBLE
            } else {
                mBinding.viewNetInfo.visibility = View.GONE
            }
        }
    }

    /**
     * 隐藏键盘
     */
    private fun hideSoftInput() {
    }

    override fun releaseResource() {
        // Marking the game ended makes onResume and onPause skip the cloud client. Removing all
        // cHandler messages and clearing it drops any pending camera start.
        super.releaseResource()
        Logger2.debug("GameRunningFragment releaseResource...")
        mPlayGameViewModel.isGameEnd = true
        if (mActivity is GameContainerActivity) {
            (mActivity as GameContainerActivity).unregisterOnTouchListener(this)
        }
        cHandler?.removeCallbacksAndMessages(null)
        cHandler = null
        vipCountDown.cancel()
        stopCheckNoActionTimer()
        stopKeepLivePoll()
        stop3minCountDown()
        mBinding.wvFloatBall.release()
        // Closes the tracked play span, if one is open, before the network, audio, camera and
        // keyboard resources are released.
        trackPlayGameDuration()
        mNetworkTrack?.release()
        recordAudioHelper.releaseAudioRecord()
        mVideoRecorderViewModel.stopEncoding()
        mKeyboardChangeHandler?.endMonitoring()
        mKeyboardChangeHandler = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow interrupts a running tick and rejects new work, so startKeepLivePoll must
        // not be called after this.
        mThreadPoolExecutor.shutdownNow()
    }

}
