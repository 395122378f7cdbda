/*
 * Contract for the app's media player: loading, playback control, settings, listeners and access
 * to the underlying ExoPlayer.
 */
package com.mi.gamevenus.player

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayer

interface IPlayer {
    /**
     * 普通播放器/播放控件：[PlayerView]、[PlayerControlView]、[StyledPlayerView]
     * 其他视图会被忽略
     */
    fun attachToPlayerView(view: View)

    fun getAudioSessionId(): Int

    fun getCurrentPosition(): Long

    fun getCurrentUri(): Uri

    fun getDuration(): Long

    fun isPlaying(): Boolean

    fun pause()

    fun play(path: String)

    fun play(uri: Uri)

    /**
     * Gives direct access to the ExoPlayer, which can be null before one is created or after
     * release.
     */
    fun player(): ExoPlayer?

    fun release()

    fun seekTo(positionMs: Long)

    /**
     * setDataSource loads without starting, whereas play loads and starts.
     */
    fun setDataSource(path: String)

    fun setDataSource(uri: Uri)

    fun setLooping(looping: Boolean)

    fun setMute(mute: Boolean)

    fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?)

    fun setOnPlayListener(listener: OnPlayerListener?)

    fun setSpeed(speed: Float)

    fun start()

    fun stop()
}
