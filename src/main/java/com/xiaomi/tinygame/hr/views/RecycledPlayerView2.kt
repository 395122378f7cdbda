/*
 * Wraps a RecycledFastPlayerView together with a cover image, a background image and a buffering
 * spinner, and turns the player's callbacks into start, stop and repeat events for one
 * OnPlayerStateListener. The fields currentState and isAutoPlay are shared by the callback
 * handlers, so that onStart and onStop are reported only when the state actually changes. A
 * PlayerSeekbar and a StatefulMuteView can be attached at any time. A finished seekbar drag
 * becomes a seek, and a mute toggle is passed on to the player. setData should run before
 * playback, because the video-size callback reads the stored videoInfo to build the blurred
 * background.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

import com.blankj.utilcode.util.ToastUtils
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.toCoverUrl
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.proto.page.Page
import netstate.NetStateManager
import app.log.TinyGameLog
import app.player.PlayerListenerRegistry
import player.PlayTask
import player.listener.PlayerListener
import task.TaskDispatcher

class RecycledPlayerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), PlayerSeekbar.OnSeekbarChangedListener {

    interface OnPlayerStateListener {
        fun onStart(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean)
        fun onStop(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean)
        fun onRepeat(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean)
    }

    /**
     * Starts as STOPPED, so the first start callback reports onStart. Later start callbacks while
     * already started, such as resumes, report nothing.
     */
    private var currentState = STATE_STOPPED
    private var currentUrl: String? = null
    /**
     * Set to true before onStart is sent, so onStart always receives true. Stop and error handlers
     * clear it only after notifying, so onStop still sees the value from the started state.
     */
    private var isAutoPlay = false

    private val playerView: RecycledFastPlayerView
    private val playerBgIv: ImageView
    private val artworkIv: ImageView
    private val bufferingPb: ProgressBar

    private var playerSeekbar: PlayerSeekbar? = null
    private var muteView: StatefulMuteView? = null

    private var videoInfo: Page.VideoInfo? = null
    private var coverWidth = 0

    private var playerStateListener: OnPlayerStateListener? = null

    init {
        inflate(context, R.layout.layout_recycled_player_view2, this)

        playerView = findViewById(R.id.fast_player_view)
        playerBgIv = findViewById(R.id.iv_player_bg)
        artworkIv = findViewById(R.id.iv_artwork)
        bufferingPb = findViewById(R.id.pb_buffering)

        playerView.setCoverView(artworkIv)
        playerView.setBackgroundView(playerBgIv)
        playerView.setLoadingView(bufferingPb)

        // Each player event goes to a private handler below. Progress ticks are not used by this
        // view.
        playerView.setOnPlayerListener(object : PlayerListener {
            override fun onPlayerBuffering(p0: PlayerListenerRegistry) {
                onLoading()
            }

            override fun onPlayerDurationChanged(p0: PlayerListenerRegistry, duration: Long) {
                playerSeekbar?.setDuration(duration)
            }

            override fun onPlayerError(p0: PlayerListenerRegistry, error: Exception) {
                onError(error)
            }

            override fun onPlayerProgress(p0: PlayerListenerRegistry, p1: Long, p2: Long) {

            }

            override fun onPlayerRepeat(p0: PlayerListenerRegistry) {
                onRepeat()
            }

            override fun onPlayerStarted(p0: PlayerListenerRegistry, p1: Boolean) {
                onStarted(p1)
            }

            override fun onPlayerStopped(p0: PlayerListenerRegistry, p1: Boolean, p2: Boolean) {
                onStopped(p1)
            }
        })
        // Each new video size decides how the background behind the video is filled.
        playerView.setOnVideoSizeChangeListener { _, w, h -> videoSizeChanged(w, h) }
    }

    /**
     * The toast appears only while the flag in RecycledPlayerManager is unset, and this method
     * sets that flag. Any exception from the network lookup or the toast is swallowed, so
     * onStarted always goes on to update its state.
     */
    private fun checkShowNotWifiTips() {
        try {
            if (NetStateManager.getInstance()
                    .getNetState() != NetState.WIFI && !RecycledPlayerManager.isNotWifiTipsShown()
            ) {
                RecycledPlayerManager.setNotWifiTipsShown(true)
                ToastUtils.showShort(R.string.hr_player_not_wifi)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * The cover is requested at coverWidth, with a black colour as placeholder.
     */
    private fun loadData(videoInfo: Page.VideoInfo) {
        currentUrl = videoInfo.getVideoUrl()
        playerView.setPlayUri(currentUrl)
        ImageLoad.loadImage(
            artworkIv, videoInfo.getCoverUrl().toCoverUrl(coverWidth),
            com.xiaomi.tinygame.base.R.color.color_black_100
        )
    }

    /**
     * onStop fires on an error only while started, so an error after a stop or an earlier error
     * reports nothing more.
     */
    private fun onError(throwable: Throwable?) {
        if (currentState == STATE_STARTED) {
            playerStateListener?.onStop(this, isAutoPlay)
        }

        isAutoPlay = false
        currentState = STATE_ERROR

        playerSeekbar?.pausePlay()
    }

    /**
     * Buffering only pauses the seekbar. The next onStarted resumes it, and currentState stays as
     * it is.
     */
    private fun onLoading() {
        playerSeekbar?.pausePlay()
    }

    /**
     * A loop neither changes currentState nor sends start or stop events. It only restarts the
     * seekbar.
     */
    private fun onRepeat() {
        playerStateListener?.onRepeat(this, isAutoPlay)
        playerSeekbar?.replay()
    }

    private fun onStarted(isResume: Boolean) {
        isAutoPlay = true
        checkShowNotWifiTips()

        if (currentState != STATE_STARTED) {
            playerStateListener?.onStart(this, isAutoPlay)
        }

        currentState = STATE_STARTED

        playerSeekbar?.startPlay()
    }

    /**
     * Both a pause and a full stop end here. Either one reports onStop once, leaving the STARTED
     * or ERROR state.
     */
    private fun onStopped(isPause: Boolean) {
        if (currentState != STATE_STOPPED) {
            playerStateListener?.onStop(this, isAutoPlay)
        }

        isAutoPlay = false
        currentState = STATE_STOPPED

        playerSeekbar?.pausePlay()
    }



    /**
     * Only landscape video gets a blurred cover, loaded at half of coverWidth; for example,
     * 1920x1080 with coverWidth 720 requests a 360-wide cover. Portrait or square video gets plain
     * black. If videoInfo was never set, a null URL is passed.
     */
    private fun videoSizeChanged(width: Int, height: Int) {
        TinyGameLog.debug(TAG, "current video width:$width,height:$height")

        if (width > height) {
            val backgroundUrl = videoInfo?.getCoverUrl()?.toCoverUrl(coverWidth / 2)
            ImageLoad.loadBlurImage(playerBgIv, backgroundUrl, com.xiaomi.tinygame.base.R.color.color_black_100)
        } else {
            playerBgIv.setImageDrawable(ColorDrawable(Color.BLACK))
        }
    }

    /**
     * The play URL is ignored: any mute change on the bound view is applied to this player.
     */
    private val onMuteChangedListener = object : OnMuteStateChangedListener {
        override fun onMuteStateChanged(playUrl: String?, mute: Boolean) {
            playerView.setMute(mute)
        }
    }

    /**
     * The previous mute view is detached first, so only the latest one drives this player. The
     * player starts muted unless the new view reports otherwise.
     */
    fun bindMuteView(muteView: StatefulMuteView) {
        this.muteView?.setOnMuteChangedListener(null)
        this.muteView = muteView
        muteView.setOnMuteChangedListener(onMuteChangedListener)
        playerView.setMute(this.muteView?.getMute() ?: true)
    }

    /**
     * Passing null detaches the current seekbar. The duration is pushed straight away so that a
     * seekbar bound during playback is in sync before the next duration callback.
     */
    fun bindSeekbar(seekbar: PlayerSeekbar?) {
        this.playerSeekbar?.removeListener(this)
        this.playerSeekbar = seekbar
        this.playerSeekbar?.addListener(this)
        // -9223372036854775807L marks an unset duration
        this.playerSeekbar?.setDuration(playerView.singleFastPlayer?.getDuration() ?: -9223372036854775807L)
    }

    /**
     * In milliseconds. It is 0 when no single player is attached.
     */
    val currentPosition: Long get() {
        return playerView.singleFastPlayer?.getCurrentPosition() ?: 0
    }

    /**
     * Integer division truncates, so 2999 ms gives 2.
     */
    val currentPositionSec: Long get() {
        return currentPosition / 1000
    }

    /**
     * Reads the position saved on the player, rather than the live one, which is useful once
     * playback has been stopped.
     */
    val currentPositionAtStop: Long get() {
        return playerView.singleFastPlayer?.savedPosition ?: 0
    }

    val currentPositionSecAtStop: Long get() {
        return currentPositionAtStop / 1000
    }

    val duration: Long get() {
        return playerView.singleFastPlayer?.getDuration() ?: 0
    }

    val durationSec: Long get() {
        return duration / 1000
    }

    val durationAtStop: Long get() {
        return playerView.singleFastPlayer?.savedDuration ?: 0
    }

    val durationSecAtStop: Long get() {
        return durationAtStop / 1000
    }

    /**
     * Playback goes through TaskDispatcher as a PlayTask. Nothing is dispatched when no single
     * player is attached.
     */
    @JvmOverloads
    fun play(isReset: Boolean = false) {
        playerView.singleFastPlayer?.let {
            TaskDispatcher.dispatch(PlayTask(it))
        }
    }

    fun playOrPause() {
        playerView.togglePlayback()
    }

    /**
     * A null videoInfo is stored, but nothing is loaded, so the previous URL and cover stay in
     * place.
     */
    fun setData(videoInfo: Page.VideoInfo?, coverWidth: Int = 0) {
        this.videoInfo = videoInfo
        this.coverWidth = coverWidth
        videoInfo?.let { loadData(it) }
    }

    fun setMute(mute: Boolean) {
        playerView.setMute(mute)
    }

    override fun onStartDragging(currentPosition: Long) {
    }

    override fun onUpdateDragging(currentPosition: Long) {
    }

    /**
     * Only a completed drag seeks. Cancelled drags and intermediate drag updates leave playback
     * untouched.
     */
    override fun onStopDragging(currentPosition: Long, isCanceled: Boolean) {
        if (!isCanceled) playerView.seekTo(currentPosition)
    }

    fun setPlayerStateListener(playerStateListener: OnPlayerStateListener?) {
        this.playerStateListener = playerStateListener
    }

    companion object {
        private const val TAG = "RecycledPlayerView"

        private const val STATE_STARTED = 1
        private const val STATE_STOPPED = 2
        private const val STATE_ERROR = 3
    }

}
