/*
 * A list-friendly video view built on StyledPlayerView that borrows a FastPlayer from
 * RecycledPlayerManager, attaches it to itself, and hands it back when detached from the window.
 * setData loads the cover and a transformed background image, and may prime the player's data
 * source; the public play, pause and stop methods all call ensurePlayer first, because the player
 * can be missing. Player callbacks reach onPrepared, onStarted, onStopped, onLoading and onError
 * through playerListener. Those handlers switch the cover, buffering bar, play icon and pause
 * container, and they report start and stop to OnPlayerStateListener only when currentState
 * changes. Callers may bind a PlayerSeekbar and a StatefulMuteView, which follow progress and mute
 * state, and both are unbound on detach.
 */
package com.xiaomi.tinygame.hr.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.mi.gamevenus.player.FastPlayer
import com.mi.gamevenus.player.IPlayer
import com.mi.gamevenus.player.OnPlayerListener
import com.mi.gamevenus.player.OnVideoSizeChangedListener
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.toCoverUrl
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.proto.page.Page
import logging.LogHelper
import transform.ImageTransform

/**
 * Description：播放视图（适配 List 使用）
 **/
class RecycledPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StyledPlayerView(context, attrs, defStyleAttr), PlayerSeekbar.OnSeekbarChangedListener {

    /**
     * The STATE_ values are held in currentState so listener callbacks fire on transitions, not on
     * every repeated player event; STATE_ERROR is set only by onError.
     */
    companion object {
        private const val TAG = "RecycledPlayerView"

        // 正在播放（视频）状态
        private const val STATE_STARTED = 1

        // 停止（视频）状态
        private const val STATE_STOPPED = 2

        // 播放（视频）异常状态
        private const val STATE_ERROR = 3
    }

    /** 预览图（封面）动画 Animator */
    private var artworkAnimator: ObjectAnimator? = null

    /** 背景图控件 */
    private lateinit var playerBgIv: ImageView

    /** 预览图（封面）控件 */
    private lateinit var artworkIv: ImageView

    /** 播放按钮控件 */
    private lateinit var playIv: ImageView

    /** 暂停按钮容器控件 */
    private lateinit var pauseView: View

    /** 缓冲 ProgressBar 控件 */
    private lateinit var bufferingPb: ProgressBar

    /** 视频数据 */
    private var videoInfo: Page.VideoInfo? = null

    /** 是否在视频暂停时显示预览图 */
    private var showArtworkWhenPause = true

    /** 是否显示播放按钮 */
    private var showPlayIcon = true

    /** 当前播放状态 */
    private var currentState = STATE_STOPPED

    /** 是否打开自动播放 */
    private var isAutoPlay = false

    /** 视频播放链接 */
    private var currentUrl: String? = null

    /**
     * 预览图宽度（生成预览图链接使用）
     */
    private var coverWidth: Int = 0

    /** 播放状态监听器 */
    private var playerStateListener: OnPlayerStateListener? = null

    /**
     * Seekbar 拖动回调
     *
     * @param currentPosition: 当前播放位置
     */
    override fun onStartDragging(currentPosition: Long) {
    }

    /**
     * Neither the drag start nor the drag update changes playback; only onStopDragging acts.
     */
    override fun onUpdateDragging(currentPosition: Long) {
    }

    /**
     * Only a released drag seeks; a cancelled one leaves playback alone.
     */
    override fun onStopDragging(currentPosition: Long, isCanceled: Boolean) {
        if (!isCanceled) player?.seekTo(currentPosition)
    }

    /** 播放 */
    private val playIvOnClickListener: OnClickListener = OnClickListener {
        // RecycledPlayerManager.pauseAll runs before this view's own toggle, in that order, on
        // every click of the play icon.
        RecycledPlayerManager.pauseAll()
        playOrPause()
    }
    /** 是否可以点击播放 */
    private var canClickPlay = false
    /**
     * Runs before the properties declared below it are initialized. Without attrs the defaults
     * stay as declared: clicking cannot play, the cover shows when paused, and the play icon
     * shows. recycle releases the TypedArray once the three flags are read.
     */
    init {
        attrs?.run {
            context.obtainStyledAttributes(
                this,
                R.styleable.RecycledPlayerView
            ).apply {
                canClickPlay = getBoolean(
                    R.styleable.RecycledPlayerView_rpv_canClickPlay,
                    false
                )
                showArtworkWhenPause = getBoolean(
                    R.styleable.RecycledPlayerView_rpv_showArtworkWhenPause,
                    true
                )
                showPlayIcon = getBoolean(
                    R.styleable.RecycledPlayerView_rpv_showPlayIcon,
                    true
                )
                recycle()
            }
        }
    }

    /**
     * The view handed to the player in ensurePlayer and cleared again in onDetachedFromWindow.
     */
    private val playerView: StyledPlayerView = this
    /** 播放器 */
    private var player: FastPlayer? = null
    /**
     * A player is borrowed only when none is held, and consumePlayer may return null, in which
     * case every caller returns early. Only a newly borrowed player is attached, set to loop and
     * wired to the listeners. Mute is reapplied on every call.
     */
    private fun ensurePlayer() {
        if (player == null) {
            player = RecycledPlayerManager.consumePlayer()?.also {
                it.attachToPlayerView(playerView)
                it.setLooping(true)
                it.setOnPlayListener(playerListener)
                it.setOnVideoSizeChangedListener(videoSizeChangedListener)
            }
        }
        // The mute view's state wins; with no mute view bound, or one that reports null, the
        // player is muted.
        player?.setMute(muteView?.getMute() ?: true)
    }

    /**
     * Adapts each player callback to this view's handlers and drops the player argument;
     * onCompleted is ignored.
     */
    private val playerListener: OnPlayerListener = object : OnPlayerListener {
        override fun onRepeat(player: IPlayer) = this@RecycledPlayerView.onRepeat()
        override fun onPrepared(player: IPlayer) = this@RecycledPlayerView.onPrepared()
        override fun onStarted(player: IPlayer, isResume: Boolean) = this@RecycledPlayerView.onStarted(isResume)
        override fun onStopped(player: IPlayer, isPause: Boolean) = this@RecycledPlayerView.onStopped(isPause)
        override fun onLoading(player: IPlayer) = this@RecycledPlayerView.onLoading()
        override fun onCompleted(player: IPlayer) = Unit
        override fun onProgress(player: IPlayer, current: Long, duration: Long) = this@RecycledPlayerView.onProgress(current, duration)
        override fun onError(player: IPlayer, throwable: Throwable) = this@RecycledPlayerView.onError(throwable)
    }

    private val videoSizeChangedListener: OnVideoSizeChangedListener = object : OnVideoSizeChangedListener {
        override fun onVideoSizeChanged(width: Int, height: Int) {
            videoSizeChanged(width, height)
        }
    }

    /**
     * The five child ids must exist in the inflated layout, because the state handlers use these
     * lateinit fields. The click handlers are set only when rpv_canClickPlay is true, and a hidden
     * play icon is hidden here as well as in setPlayIvVisible.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        playerBgIv = findViewById(R.id.iv_player_bg)
        artworkIv = findViewById(R.id.iv_artwork)
        playIv = findViewById(R.id.iv_play)
        pauseView = findViewById(R.id.v_pause)
        bufferingPb = findViewById(R.id.pb_buffering)
        if (canClickPlay) {
            playIv.setOnClickListener(playIvOnClickListener)
            pauseView.setOnClickListener { pause() }
        }
        if (!showPlayIcon) {
            playIv.visibility = GONE
        }
    }

    /**
     * Returns the player to the manager and drops it, so a reattached view borrows a fresh one
     * through ensurePlayer. The seekbar and mute view are unbound so they stop calling into this
     * view. currentState and isAutoPlay are not reset.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        RecycledPlayerManager.recyclePlayer(player)
        player = null
        playerView.setPlayer(null)
        playerSeekbar?.removeListener(this)
        playerSeekbar = null
        muteView?.setOnMuteChangedListener(null)
        muteView = null
    }

    /**
     * 设置数据
     */
    fun setData(videoInfo: Page.VideoInfo?, coverWidth: Int = 0) {
        // Both values are stored even for null data; null then returns before loading, and
        // currentUrl keeps its previous value.
        this.videoInfo = videoInfo
        this.coverWidth = coverWidth
        videoInfo ?: return
        loadData(videoInfo)
    }

    /**
     * 设置数据
     *
     * @param videoInfo: 视频数据
     */
    private fun loadData(videoInfo: Page.VideoInfo) {
        // currentUrl is set first because preloading and every play path read it.
        currentUrl = videoInfo.videoUrl

        // 加载预览图
        ImageLoad.loadImage(artworkIv,
            videoInfo.coverUrl.toCoverUrl(coverWidth), BaseR.color.color_black_100)

        // 加载背景图
        ImageLoad.loadImage(playerBgIv,
            videoInfo.coverUrl?.toCoverUrl(coverWidth / 2),
            BaseR.color.color_black_100,
            ImageTransform(25, 3))

        // A local copy lets the mutable property be smart-cast to non-null.
        val currentUrl = currentUrl

        // The data source is primed only when NetworkUtils.d() returns true and a URL exists;
        // nothing starts playing here.
        if (NetworkUtils.d() && currentUrl != null) {
            preloading(currentUrl)
        }
    }

    /**
     * 播放，并重置
     */
    @JvmOverloads
    fun play(isReset: Boolean = false) {
        // 外部调用时，可能 player 还没有初始化
        ensurePlayer()
        // With isReset the position goes back to 0 before play. When NetworkUtils.c() is false,
        // the URL is only set as the data source and the error toast shows. A null URL plays
        // nothing, yet the log line still runs.
        val player = this.player ?: return
        if (isReset) {
            player.seekTo(0)
        }
        if (NetworkUtils.c()) {
            val currentUrl = currentUrl
            currentUrl?.let {
                player.play(it)
            }
        } else {
            val currentUrl = currentUrl
            currentUrl?.let {
                player.setDataSource(it)
            }
            ToastUtils.c(R.string.hr_player_error)
        }
        LogHelper.e(TAG, "play...player started.")
    }

    /**
     * 自动播放
     */
    @JvmOverloads
    fun autoPlay(isReset: Boolean = false) {
        // The flag is set before play so that onStarted reports isAutoPlay as true; onStopped and
        // onError clear it again.
        isAutoPlay = true
        play(isReset)
    }

    /**
     * 播放并设置播放位置
     */
    fun playWithSeek(currentPosition: Long) {
        // 外部调用时，可能 player 还没有初始化
        ensurePlayer()
        val player = this.player ?: return
        // The player seeks before play, and the bound seekbar is moved to the same position
        // afterwards.
        player.seekTo(currentPosition)
        if (NetworkUtils.c()) {
            val currentUrl = currentUrl
            currentUrl?.let {
                player.play(it)
            }
        } else {
            val currentUrl = currentUrl
            currentUrl?.let {
                player.setDataSource(it)
            }
            ToastUtils.c(R.string.hr_player_error)
        }
        playerSeekbar?.seekTo(currentPosition)
        LogHelper.e(TAG, "playWithSeek...player started.")
    }

    /**
     * 播放并设置播放位置
     */
    fun autoPlayWithSeek(currentPosition: Long) {
        isAutoPlay = true
        playWithSeek(currentPosition)
    }

    /** 播放按钮点击事件 */
    fun playClickListener(): OnClickListener {
        // Hands out the same listener as the play icon, so outside views get the same
        // pauseAll-then-toggle order.
        return playIvOnClickListener
    }

    /** 停止播放 */
    fun stop() {
        // 外部调用时，可能 player 还没有初始化
        ensurePlayer()
        val player = this.player ?: return
        player.stop()
    }

    /** 暂停播放 */
    fun pause() {
        ensurePlayer()
        val player = this.player ?: return
        player.pause()
    }

    /** 播放或暂停（视频）操作 */
    fun playOrPause() {
        // 外部调用时，可能 player 还没有初始化
        ensurePlayer()
        val player = this.player ?: return
        // Toggles on isPlaying: a playing video pauses, any other state takes the same network
        // branch as play, without a reset.
        if (player.isPlaying()) {
            player.pause()
            LogHelper.e(TAG, "playOrPause...player paused.")
        } else {
            if (NetworkUtils.c()) {
                val currentUrl = currentUrl
                currentUrl?.let {
                    player.play(it)
                }
            } else {
                val currentUrl = currentUrl
                currentUrl?.let {
                    player.setDataSource(it)
                }
                ToastUtils.c(R.string.hr_player_error)
            }
            LogHelper.e(TAG, "playOrPause...player started.")
        }
    }

    /**
     * 循环播放重新开始事件
     */
    private fun onRepeat() {
        // Reports with the current isAutoPlay, then restarts the seekbar.
        playerStateListener?.onRepeat(this, isAutoPlay)
        playerSeekbar?.replay()
    }

    /**
     * 播放进度更新事件
     */
    private fun onProgress(currentPosition: Long, duration: Long) {
        // Called on each progress tick; the seekbar takes the duration only if it has none yet.
        playerSeekbar?.setDurationIfUnSet(duration)
    }

    /**
     * 预加载
     */
    private fun preloading(url: String) {
        // Only sets the data source; nothing starts playing here.
        ensurePlayer()
        player?.setDataSource(url)
        LogHelper.e(TAG, "preloading...start.")
    }

    /**
     * 准备状态视图显示事件
     */
    private fun onPrepared() {
        // Ready but not playing: the cover and play icon show, the buffering bar hides, and the
        // pause container stays visible.
        setArtworkVisible(true)
        bufferingPb.visibility = GONE
        setPlayIvVisible(true)
        pauseView.visibility = VISIBLE
    }

    /**
     * 正在播放状态视图隐藏事件
     */
    private fun onStarted(isResume: Boolean) {
        setArtworkVisible(false)
        bufferingPb.visibility = GONE
        setPlayIvVisible(false)
        pauseView.visibility = VISIBLE

        // For example STOPPED to STARTED reports onStart, ERROR to STARTED does too, and a second
        // onStarted while already STARTED does not.
        if (currentState != STATE_STARTED) {
            playerStateListener?.onStart(this, isAutoPlay)
        }
        currentState = STATE_STARTED
        playerSeekbar?.startPlay()
    }

    /**
     * 停止状态视图隐藏事件
     */
    private fun onStopped(isPause: Boolean) {
        setArtworkVisible(true)
        bufferingPb.visibility = GONE
        setPlayIvVisible(true)
        pauseView.visibility = GONE


        // Reports when leaving STARTED or ERROR, so an error that already reported onStop is
        // followed by another onStop when onStopped arrives. isAutoPlay is cleared only after
        // reporting, so the listener sees the value that started playback.
        if (currentState != STATE_STOPPED) {
            playerStateListener?.onStop(this, isAutoPlay)
        }
        currentState = STATE_STOPPED
        isAutoPlay = false
        playerSeekbar?.pausePlay()
    }

    /**
     * 缓冲状态视图显示事件
     */
    private fun onLoading() {
        // Buffering shows the cover and spinner, and hides the play icon.
        setArtworkVisible(true)
        bufferingPb.visibility = VISIBLE
        setPlayIvVisible(false)
        pauseView.visibility = VISIBLE
        // 缓冲，暂停滑动条
        playerSeekbar?.pausePlay()
    }

    /**
     * 显示预览图事件
     */
    private fun setArtworkVisible(visible: Boolean) {
        // With showArtworkWhenPause false the cover is always hidden and any fade is cancelled,
        // whatever visible is.
        if (!showArtworkWhenPause) {
            artworkIv.visibility = GONE
            artworkAnimator?.cancel()
            return
        }
        // The animator is built once, on the first call, and is reused by every later call.
        if (artworkAnimator == null) {
            artworkAnimator = ObjectAnimator.ofFloat(artworkIv, ALPHA, 1f, 0f)
                .apply {
                    duration = 200
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            super.onAnimationEnd(animation)
                            artworkIv.visibility = if (visible) VISIBLE else GONE
                        }
                    })
                }
        }
        // Any running fade is cancelled first; visibility and alpha are then reset, so each fade
        // starts from a fully shown cover.
        artworkAnimator?.cancel()
        // Hiding fades alpha from 1 to 0 over 200 ms; showing is immediate, at full alpha.
        if (!visible) {
            artworkIv.visibility = VISIBLE
            artworkIv.alpha = 1f
            artworkAnimator?.start()
        } else {
            artworkIv.visibility = VISIBLE
            artworkIv.alpha = 1f
        }
    }

    /**
     * 暂停或播放视图的播放事件（根据 [showPlayIcon] 配置，决定是否进行显示隐藏切换）
     */
    private fun setPlayIvVisible(visible: Boolean) {
        // With showPlayIcon false the icon stays hidden whatever visible is.
        if (showPlayIcon) {
            playIv.visibility = if (visible) VISIBLE else GONE
        } else {
            playIv.visibility = GONE
        }
    }

    /**
     * 视频播放器的尺寸变化时，更换背景色
     */
    private fun videoSizeChanged(width: Int, height: Int) {
        // For example 1920x1080 is landscape and gets the transformed half-width cover as
        // background; 1080x1920 or 1080x1080 gets plain black.
        if (width > height) {
            ImageLoad.loadImage(
                playerBgIv,
                videoInfo?.coverUrl?.toCoverUrl(coverWidth / 2),
                BaseR.color.color_black_100,
                ImageTransform(25, 3)
            )
        } else {
            playerBgIv.setImageDrawable(ColorDrawable(Color.BLACK))
        }
    }

    fun setPlayerStateListener(playerStateListener: OnPlayerStateListener?) {
        this.playerStateListener = playerStateListener
    }

    /**
     * Each callback passes this view and the isAutoPlay value at the moment of the event.
     */
    interface OnPlayerStateListener {
        fun onStart(view: RecycledPlayerView, isAutoPlay: Boolean)
        fun onStop(view: RecycledPlayerView, isAutoPlay: Boolean)
        fun onRepeat(view: RecycledPlayerView, isAutoPlay: Boolean)
    }

    /** 获取视频总时长 */
    fun getDuration(): Long {
        // Returns 0 when no player is held.
        return player?.getDuration() ?: 0
    }

    /** 获取视频当前播放位置 */
    fun getCurrentPosition(): Long {
        return player?.getCurrentPosition() ?: 0
    }

    /** 获取视频总时长-单位：秒 */
    fun getDurationSec(): Long {
        // Integer division truncates, so 90500 ms gives 90.
        return getDuration() / 1000
    }

    /** 获取视频当前播放位置-单位：秒 */
    fun getCurrentPositionSec(): Long {
        return getCurrentPosition() / 1000
    }

    /** 滑动条 */
    private var playerSeekbar: PlayerSeekbar? = null

    /** 绑定滑动条 */
    fun bindSeekbar(seekbar: PlayerSeekbar?) {
        // Unregisters from the old seekbar before switching, and null simply unbinds. The duration
        // is pushed once when a player is held; otherwise onProgress fills it in later.
        playerSeekbar?.removeListener(this)
        playerSeekbar = seekbar
        seekbar?.addListener(this)
        // 初始化一次，更新 duration
        player?.run {
            playerSeekbar?.setDuration(getDuration())
        }
    }

    /** 静音按钮 */
    private var muteView: StatefulMuteView? = null

    /**
     * Applies the new mute state to the current player; playUrl is not used.
     */
    private val onMuteChangedListener: OnMuteStateChangedListener =
        object : OnMuteStateChangedListener {
            override fun onMuteStateChanged(playUrl: String?, mute: Boolean) {
                player?.setMute(mute)
            }
        }

    // 所有属性初始化完成后再获取播放器
    init {
        // Placed after every property so ensurePlayer sees initialized listeners and playerView.
        // No mute view is bound yet, so the player starts muted.
        ensurePlayer()
    }

    /**
     * Detaches the listener from any previous mute view, then applies the new view's state at
     * once, defaulting to muted when it reports null.
     */
    fun bindMuteView(muteView: StatefulMuteView) {
        this.muteView?.setOnMuteChangedListener(null)
        this.muteView = muteView
        muteView.setOnMuteChangedListener(onMuteChangedListener)
        val mute = muteView.getMute() ?: true
        player?.setMute(mute)
    }

    /**
     * Shows the cover and play icon and hides the spinner, the same as onStopped.
     */
    private fun onError(throwable: Throwable) {
        setArtworkVisible(true)
        bufferingPb.visibility = GONE
        setPlayIvVisible(true)

        // Errors are reported through onStop, only while started. Unlike onStopped, pauseView
        // keeps its current visibility.
        if (currentState == STATE_STARTED) {
            playerStateListener?.onStop(this, isAutoPlay)
        }
        // From here a later onStarted reports onStart and a later onStopped reports onStop,
        // because both compare against STATE_ERROR.
        currentState = STATE_ERROR
        isAutoPlay = false
        playerSeekbar?.pausePlay()
    }
}
