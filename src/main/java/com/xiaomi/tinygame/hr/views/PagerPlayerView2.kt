/*
 * Wraps a PagerFastPlayerView in a FrameLayout, registers the inflated cover, background, loading
 * and play-icon views with it, and turns its player callbacks into one of three states (started,
 * stopped, error). An OnPlayerStateListener hears about each change of state, together with the
 * isAutoPlay flag. setData gives the player its URI and loads the artwork. bindSeekbar and
 * bindMuteView attach optional outside controls and detach any earlier ones. Seekbar drags come
 * back here as player seeks, and the time getters read the inner player, giving zero when it has
 * none.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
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
import task.TaskDispatcher
import netstate.NetStateManager
import player.PlayTask
import app.player.PlayerListenerRegistry
import player.listener.PlayerListener

class PagerPlayerView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), PlayerSeekbar.OnSeekbarChangedListener {

    companion object {
        private const val TAG = "RecycledPlayerView"
        /**
         * currentState always holds one of these values, and each callback compares against it so
         * that onStart and onStop reach the listener only on a real change of state.
         */
        private const val STATE_STARTED = 1
        private const val STATE_STOPPED = 2
        private const val STATE_ERROR = 3
    }

    private val playerView: PagerFastPlayerView

    private val playerBgIv: ImageView

    private val artworkIv: ImageView

    private val bufferingPb: ProgressBar

    private val playIconIv: ImageView

    private var videoInfo: Page.VideoInfo? = null

    private var currentUrl: String? = null

    /**
     * Starting as stopped means a stop callback that arrives before any start reports nothing.
     */
    private var currentState: Int = STATE_STOPPED

    private var isAutoPlay: Boolean = false

    private var playerSeekbar: PlayerSeekbar? = null

    /**
     * Passed to toCoverUrl for the artwork; the blurred background uses half of it, so 720 becomes
     * 360. It is 0 when setData is called without a width.
     */
    private var coverWidth: Int = 0

    private var muteView: StatefulMuteView? = null

    var playerStateListener: OnPlayerStateListener? = null

    init {
        View.inflate(context, R.layout.layout_pager_player_view2, this)
        playerView = findViewById(R.id.fast_player_view)
        playerBgIv = findViewById(R.id.iv_player_bg)
        artworkIv = findViewById(R.id.iv_artwork)
        bufferingPb = findViewById(R.id.pb_buffering)
        playIconIv = findViewById(R.id.iv_play)

        // Only the inflated views are handed over here; this view keeps its own references so it
        // can reload the images later.
        playerView.setCoverView(artworkIv)
        playerView.setBackgroundView(playerBgIv)
        playerView.setLoadingView(bufferingPb)
        playerView.setPlayIconView(playIconIv)
        // Each callback forwards to a private handler on this view; progress ticks are ignored, so
        // the seekbar gets only duration and start, pause and replay signals from here.
        playerView.setOnPlayerListener(object : PlayerListener {
            override fun onPlayerError(player: PlayerListenerRegistry, error: Exception) {
                onError(error)
            }

            override fun onPlayerDurationChanged(player: PlayerListenerRegistry, duration: Long) {
                playerSeekbar?.setDuration(duration)
            }

            override fun onPlayerProgress(
                player: PlayerListenerRegistry,
                currentPos: Long,
                duration: Long,
            ) = Unit

            override fun onPlayerRepeat(player: PlayerListenerRegistry) {
                this@PagerPlayerView2.onRepeat()
            }

            override fun onPlayerBuffering(player: PlayerListenerRegistry) {
                onLoading()
            }

            override fun onPlayerStopped(
                player: PlayerListenerRegistry,
                isPause: Boolean,
                isCompleted: Boolean,
            ) {
                this@PagerPlayerView2.onStopped(isPause)
            }

            override fun onPlayerStarted(
                player: PlayerListenerRegistry,
                isResume: Boolean,
            ) {
                this@PagerPlayerView2.onStarted(isResume)
            }
        })
        playerView.setOnVideoSizeChangeListener { _, width, height ->
            videoSizeChanged(width, height)
        }
    }

    private fun videoSizeChanged(width: Int, height: Int) {
        // A landscape video such as 1920x1080 gets the blurred cover as its background, while
        // portrait and square sizes (width equal to height) get plain black.
        if (width > height) {
            ImageLoad.loadBlurImage(
                playerBgIv,
                videoInfo?.coverUrl?.toCoverUrl(coverWidth / 2),
                com.xiaomi.tinygame.base.R.color.color_black_100,
            )
        } else {
            playerBgIv.setImageDrawable(ColorDrawable(Color.BLACK))
        }
    }

    /**
     * Called only with non-null info; the URL is also kept in currentUrl.
     */
    private fun loadData(videoInfo: Page.VideoInfo) {
        videoInfo.run {
            currentUrl = videoUrl
            playerView.setPlayUri(currentUrl)
            ImageLoad.loadImage(
                artworkIv,
                coverUrl.toCoverUrl(coverWidth),
                com.xiaomi.tinygame.base.R.color.color_black_100,
            )
        }
    }

    private fun onLoading() {
        playerSeekbar?.pausePlay()
    }

    /**
     * onStop goes out only when playback had been started, so an error while already stopped or
     * errored adds no second stop report; the flag is cleared after the listener has seen it.
     */
    private fun onError(throwable: Throwable) {
        if (currentState == STATE_STARTED) {
            playerStateListener?.onStop(this, isAutoPlay)
        }
        isAutoPlay = false
        currentState = STATE_ERROR
        playerSeekbar?.pausePlay()
    }

    /**
     * isResume is not used, so a resume after a pause counts as a fresh start. setDurationIfUnSet
     * receives 0 when there is no player.
     */
    private fun onStarted(isResume: Boolean) {
        checkShowNotWifiTips()
        if (currentState != STATE_STARTED) {
            playerStateListener?.onStart(this, isAutoPlay)
        }
        currentState = STATE_STARTED
        playerSeekbar?.startPlay()
        playerSeekbar?.setDurationIfUnSet(duration)
    }

    private fun checkShowNotWifiTips() {
        try {
            // The toast shows at most once while the RecycledPlayerManager flag stays set, and any
            // exception is swallowed so the network check cannot break the start handling.
            if (NetStateManager.getInstance().netState != NetState.WIFI && !RecycledPlayerManager.isNotWifiTipsShown()) {
                RecycledPlayerManager.setNotWifiTipsShown(true)
                ToastUtils.showShort(R.string.hr_player_not_wifi)
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Integer division truncates milliseconds, so 2500 ms gives 2 s.
     */
    val currentPositionSec: Long get() {
        return currentPosition / 1000
    }

    val durationSec: Long get() {
        return duration / 1000
    }

    /**
     * The AtStop variants read the player's saved position and duration rather than the live ones,
     * and are 0 without a player.
     */
    val currentPositionSecAtStop: Long get() {
        return currentPositionAtStop / 1000
    }

    val durationSecAtStop: Long get() {
        return durationAtStop / 1000
    }

    val currentPosition: Long get() {
        return playerView.singleFastPlayer?.currentPosition ?: 0L
    }

    val currentPositionAtStop: Long get() {
        return playerView.singleFastPlayer?.savedPosition ?: 0L
    }

    val duration: Long get() {
        return playerView.singleFastPlayer?.duration ?: 0L
    }

    val durationAtStop: Long get() {
        return playerView.singleFastPlayer?.savedDuration ?: 0L
    }

    private fun onRepeat() {
        playerStateListener?.onRepeat(this, isAutoPlay)
        playerSeekbar?.replay()
    }

    /**
     * isPause is not used, so a pause and a completed playback both end in the same stopped state
     * and report the same way.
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
     * A null videoInfo only clears the stored info and width; the player's URI and artwork stay as
     * they were.
     */
    fun setData(videoInfo: Page.VideoInfo?, coverWidth: Int = 0) {
        this.videoInfo = videoInfo
        this.coverWidth = coverWidth
        videoInfo?.run {
            loadData(videoInfo)
        }
    }

    /**
     * Unregisters from the previous seekbar before switching, so only one seekbar drives this
     * player; passing null just detaches.
     */
    fun bindSeekbar(seekbar: PlayerSeekbar?) {
        playerSeekbar?.removeListener(this)
        playerSeekbar = seekbar
        playerSeekbar?.addListener(this)
        // without a player the duration is reported as unset
        playerSeekbar?.setDuration(playerView.singleFastPlayer?.duration ?: -9223372036854775807L)
    }

    /**
     * While dragging, the seekbar alone shows the moving position; the player seeks only in
     * onStopDragging.
     */
    override fun onStartDragging(currentPosition: Long) = Unit

    override fun onUpdateDragging(currentPosition: Long) = Unit

    /**
     * After a released drag only the player seeks, because the seekbar already shows the new
     * position; a cancelled drag seeks nothing. Playback is then queued, but only when a
     * fastPlayer exists.
     */
    override fun onStopDragging(currentPosition: Long, isCanceled: Boolean) {
        if (!isCanceled) playerView.seekTo(currentPosition)
        playerView.singleFastPlayer?.run {
            TaskDispatcher.post(PlayTask(this))
        }
    }

    fun playOrPause() {
        playerView.togglePlayback()
    }

    /**
     * Unlike a drag release, an outside seek must move the seekbar as well, because the seekbar
     * has not changed by itself.
     */
    fun seekTo(position: Long) {
        playerView.seekTo(position)
        playerSeekbar?.seekTo(position)
    }

    /**
     * The old mute view's listener is removed first so it can no longer mute this player, and the
     * new view's current state is applied at once so the player matches it before any change
     * event.
     */
    fun bindMuteView(muteView: StatefulMuteView) {
        this.muteView?.setOnMuteChangedListener(null)
        this.muteView = muteView
        muteView.setOnMuteChangedListener(onMuteChangedListener)
        val isMute = this.muteView?.getMute() ?: true
        playerView.setMute(isMute)
    }

    /**
     * playUrl is ignored, so every change from the bound mute view applies to this player.
     */
    private val onMuteChangedListener: OnMuteStateChangedListener = object : OnMuteStateChangedListener {
        override fun onMuteStateChanged(playUrl: String?, isMute: Boolean) {
            playerView.setMute(isMute)
        }
    }

    /**
     * onStop is called before isAutoPlay is cleared, so listeners receive the flag as it was
     * during the playback that just ended.
     */
    interface OnPlayerStateListener {
        fun onRepeat(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean)
        fun onStart(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean)
        fun onStop(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean)
    }
}
