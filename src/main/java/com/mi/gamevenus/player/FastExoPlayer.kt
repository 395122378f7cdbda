/*
 * Wraps a single ExoPlayer for game media playback behind the BasePlayer API. The ExoPlayer is
 * built lazily in ensureExoPlayer on the main looper, with an OkHttp-backed media source factory
 * that reads through the cache when one was set. play and setDataSource both go through
 * setDataSourceAndStart, which replaces the media item only when the URI changes. ExoPlayer state
 * callbacks arrive through Player.Listener and are turned into notify calls, with isPreparing and
 * isPlayCompleted carrying state between calls. Mute, looping, speed and an early seek are kept in
 * fields and pushed into the player each time ensureExoPlayer runs.
 */
package com.mi.gamevenus.player

import android.content.Context
import android.net.Uri
import android.os.Looper
import android.view.View
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSourceFactory
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.video.VideoSize
import okhttp3.OkHttpClient

class FastExoPlayer(
    private val context: Context,
    private val okHttpClient: OkHttpClient
) : BasePlayer(), Player.Listener {
    private var exoPlayer: SimpleExoPlayer? = null
    private var currentUri: Uri? = null

    private var muted = false
    private var looping = false
    /**
     * True from construction and after each new media item is prepared; the first STATE_READY
     * clears it, so notifyOnPrepared fires once per item rather than on every return to ready.
     */
    private var isPreparing = true
    private var cache: Cache? = null
    /**
     * Seek requested while no player existed; ensureExoPlayer applies it and resets it to 0, so a
     * stored 0 means nothing is pending.
     */
    private var currentSeekPositionMs = 0L
    private var playbackParameters: PlaybackParameters? = null

    /**
     * Set on STATE_ENDED and cleared on STATE_READY; start and a replay of the same URI read it to
     * rewind to 0 before playing again.
     */
    private var isPlayCompleted = false

    /**
     * The cache is only read in createMediaSourceFactory, which runs when ensureExoPlayer builds a
     * player, so it must be set before the first play, setDataSource, attach or after a release.
     */
    fun setCache(cache: Cache) {
        this.cache = cache
    }

    private fun setDataSourceAndStart(uri: Uri, withStart: Boolean = true) {
        runOnUi {
            ensureExoPlayer()
            // Same URI as the loaded item: nothing is re-prepared, so isPreparing stays as it is
            // and the item is only rewound if it had ended.
            if (currentUri == uri) {
                if (isPlayCompleted) {
                    seekTo(0)
                }
                if (withStart) {
                    startWhenReady()
                } else {
                    pauseWhenReady()
                }
                return@runOnUi
            }
            // Any throwable from replacing the item is printed and swallowed; the start or pause
            // below still runs against whatever the player holds.
            try {
                exoPlayer?.clearMediaItems()
                val mediaItem = MediaItem.fromUri(uri)
                exoPlayer?.setMediaItem(mediaItem)
                currentUri = uri
                // Re-armed here so the STATE_READY that follows prepare reports onPrepared for
                // this new item.
                isPreparing = true
                exoPlayer?.prepare()
            } catch (ex: Throwable) {
                ex.printStackTrace()
            }
            if (withStart) {
                startWhenReady()
            } else {
                pauseWhenReady()
            }
        }
    }

    private fun createMediaSourceFactory(): MediaSourceFactory {
        val extractorsFactory = DefaultExtractorsFactory()
            .setConstantBitrateSeekingEnabled(true)
        // Both branches use the same OkHttp upstream; with a cache it is wrapped in
        // CacheDataSource so bytes are read from and written to the cache.
        val factory = if (cache != null) {
            // 视频缓存
            val cacheDataSourceFactory = CacheDataSource.Factory()
                .setCache(cache!!)
                .setUpstreamDataSourceFactory(
                    DefaultDataSourceFactory(
                        context,
                        OkHttpDataSource.Factory(okHttpClient)
                    )
                )
            DefaultMediaSourceFactory(cacheDataSourceFactory, extractorsFactory)
        } else {
            DefaultMediaSourceFactory(
                DefaultDataSourceFactory(
                    context,
                    OkHttpDataSource.Factory(okHttpClient)
                ),
                extractorsFactory
            )
        }
        return factory
    }

    override fun attachToPlayerView(view: View) {
        runOnUi {
            ensureExoPlayer()
            // These three view types each take the player through their player property; any other
            // view is passed over without error.
            if (view is PlayerView) {
                view.player = exoPlayer
            } else if (view is PlayerControlView) {
                view.player = exoPlayer
            } else if (view is StyledPlayerView) {
                view.player = exoPlayer
            }
        }
    }

    fun ensureExoPlayer() {
        if (exoPlayer == null) {
            // Built on the main looper, so ExoPlayer expects every call on that thread; the true
            // argument makes it handle audio focus for media playback.
            exoPlayer = SimpleExoPlayer.Builder(context)
                .setLooper(Looper.getMainLooper())
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.CONTENT_TYPE_MUSIC)
                        .build(), true
                )
                .setMediaSourceFactory(createMediaSourceFactory())
                .build()
                .apply {
                    addListener(this@FastExoPlayer)
                }
        }
        // Re-applied on every call, so mute, repeat mode and speed chosen before the player
        // existed take effect once it is built.
        exoPlayer?.volume = if (muted) 0f else 1f
        exoPlayer?.repeatMode =
            if (looping) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
        playbackParameters?.let { exoPlayer?.playbackParameters = it }

        // Consumes the pending seek once; exceptions from the seek are ignored and the position is
        // reset either way.
        if (currentSeekPositionMs > 0) {
            try {
                exoPlayer?.seekTo(currentSeekPositionMs)
            } catch (ex: Exception) {
            }
            currentSeekPositionMs = 0
        }
    }

    /**
     * These getters return 0, 0L, Uri.EMPTY or false while no player exists, e.g. before the first
     * play or after release.
     */
    override fun getAudioSessionId() = exoPlayer?.audioSessionId ?: 0

    override fun getCurrentPosition() = exoPlayer?.currentPosition ?: 0L

    override fun getCurrentUri() = currentUri ?: Uri.EMPTY

    override fun getDuration() = exoPlayer?.duration ?: 0L

    override fun isPlaying() = exoPlayer?.isPlaying ?: false

    /**
     * The player may be in 1=idle, 2=buffering, 3=ready, 4=ended
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        // Maps ExoPlayer states to listener calls: ready gives prepared and started, buffering
        // gives loading, ended gives completed, idle gives stopped.
        when (playbackState) {
            Player.STATE_READY -> {
                if (isPreparing) {
                    notifyOnPrepared()
                    isPreparing = false
                }
                // Ready while paused, e.g. after setDataSource, reports no start because
                // playWhenReady is false.
                if (exoPlayer?.playWhenReady == true) {
                    notifyOnStarted(false)
                }
                isPlayCompleted = false
            }
            Player.STATE_BUFFERING -> {
                // Buffering only counts as loading when playback is wanted, so buffering during a
                // paused prepare stays silent.
                if (exoPlayer?.playWhenReady == true) {
                    notifyOnLoading()
                }
            }
            Player.STATE_ENDED -> {
                notifyOnCompleted()
                isPlayCompleted = true
            }
            // Reached after stop() and when the player falls back to idle; false here against true
            // in pauseWhenReady tells the two stop paths apart.
            Player.STATE_IDLE -> {
                notifyOnStopped(false)
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        notifyOnError(error)
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // With REPEAT_MODE_ONE, each wrap back to the start arrives as an automatic transition,
        // which is reported as a repeat.
        if (looping) {
            if (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION) {
                notifyOnRepeat()
            }
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {
        notifyVideoSizeChanged(videoSize.width, videoSize.height)
    }

    override fun pause() {
        runOnUi {
            pauseWhenReady()
        }
    }

    private fun pauseWhenReady() {
        // State is read before playWhenReady changes so the manual stop notice only goes out when
        // the player was already ready.
        val isReady = exoPlayer?.playbackState == Player.STATE_READY
        exoPlayer?.playWhenReady = false
        if (isReady) {
            // 已经准备好的，调用 pause() 后不会回调 onPlaybackStateChanged，在此手动补发
            notifyOnStopped(true)
        }
    }

    override fun play(path: String) {
        val uri = Uri.parse(path)
        setDataSourceAndStart(uri)
    }

    override fun play(uri: Uri) {
        setDataSourceAndStart(uri)
    }

    override fun player(): ExoPlayer? {
        return exoPlayer
    }

    override fun release() {
        // The listener is removed before release so the released player sends no further callbacks
        // here; the field resets below run outside the runOnUi block.
        super.release()
        runOnUi {
            exoPlayer?.removeListener(this)
            exoPlayer?.release()
            exoPlayer = null
        }
        playbackParameters = null
        looping = false
        currentUri = null
        cache = null
    }

    override fun seekTo(positionMs: Long) {
        runOnUi {
            // Stored only while there is no player, so ensureExoPlayer can apply the seek later.
            if (exoPlayer == null) currentSeekPositionMs = positionMs
            // With a live player the seek goes straight to it and the stored position is left
            // untouched.
            exoPlayer?.seekTo(positionMs)
        }
    }

    override fun setDataSource(path: String) {
        val uri = Uri.parse(path)
        setDataSourceAndStart(uri, false)
    }

    override fun setDataSource(uri: Uri) {
        setDataSourceAndStart(uri, false)
    }

    override fun setLooping(looping: Boolean) {
        this.looping = looping
    }

    override fun setMute(mute: Boolean) {
        runOnUi {
            this.muted = mute
            exoPlayer?.volume = if (muted) 0f else 1f
        }
    }

    override fun setSpeed(speed: Float) {
        runOnUi {
            playbackParameters = PlaybackParameters(speed)
            exoPlayer?.playbackParameters = playbackParameters!!
        }
    }

    override fun start() {
        runOnUi {
            // seekTo(0) is itself queued through runOnUi, so a finished item is rewound before
            // play resumes from the start.
            if (isPlayCompleted) {
                seekTo(0)
            }
            startWhenReady()
        }
    }

    /**
     * The player will go back to state 1 (idle)
     */
    override fun stop() {
        runOnUi {
            // Clearing currentUri makes the next play of the same URI load and prepare it again
            // instead of taking the reuse path.
            exoPlayer?.stop()
            exoPlayer?.clearMediaItems()
            currentUri = null
        }
    }

    private fun startWhenReady() {
        // Checked before setting playWhenReady; once ready, no new ready state follows, so the
        // start is reported here with true.
        val isReady = exoPlayer?.playbackState == Player.STATE_READY
        exoPlayer?.playWhenReady = true
        if (isReady) {
            // 已经准备好的，调用 start() 后不会回调 onPlaybackStateChanged（而是从 pause() 直接跳转回调 start()）
            // 如果有额外处理，可以在此手动补发
            notifyOnStarted(true)
        }
    }
}
