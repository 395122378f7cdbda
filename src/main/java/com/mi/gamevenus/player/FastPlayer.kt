/*
 * Passes every IPlayer call unchanged to the BasePlayer it wraps and adds no state or logic of its
 * own. Callers hold it as an IPlayer while the wrapped player does the work, so threading, lazy
 * creation and listener callbacks all follow that player. The result of each getter is the wrapped
 * player's value.
 */
package com.mi.gamevenus.player

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ExoPlayer

/**
 * Typed as BasePlayer so any subclass, such as FastExoPlayer, can sit behind this IPlayer.
 */
class FastPlayer(private val player: BasePlayer) : IPlayer {

    override fun attachToPlayerView(view: View) {
        player.attachToPlayerView(view)
    }

    override fun getAudioSessionId(): Int {
        return player.getAudioSessionId()
    }

    override fun getCurrentPosition(): Long {
        return player.getCurrentPosition()
    }

    override fun getCurrentUri(): Uri {
        return player.getCurrentUri()
    }

    override fun getDuration(): Long {
        return player.getDuration()
    }

    override fun isPlaying(): Boolean {
        return player.isPlaying()
    }

    override fun pause() {
        player.pause()
    }

    override fun play(path: String) {
        player.play(path)
    }

    override fun player(): ExoPlayer? {
        return player.player()
    }

    /**
     * Release reaches the wrapped player too, so it should not be reused through another reference
     * afterwards.
     */
    override fun release() {
        player.release()
    }

    override fun seekTo(positionMs: Long) {
        player.seekTo(positionMs)
    }

    override fun setDataSource(path: String) {
        player.setDataSource(path)
    }

    override fun setLooping(looping: Boolean) {
        player.setLooping(looping)
    }

    override fun setMute(mute: Boolean) {
        player.setMute(mute)
    }

    /**
     * Listener setters are called on BasePlayer itself, since FastExoPlayer does not override them
     * here.
     */
    override fun setOnPlayListener(listener: OnPlayerListener?) {
        player.setOnPlayListener(listener)
    }

    override fun setOnVideoSizeChangedListener(listener: OnVideoSizeChangedListener?) {
        player.setOnVideoSizeChangedListener(listener)
    }

    override fun setSpeed(speed: Float) {
        player.setSpeed(speed)
    }

    override fun start() {
        player.start()
    }

    override fun stop() {
        player.stop()
    }

    override fun play(uri: Uri) {
        player.play(uri)
    }

    override fun setDataSource(uri: Uri) {
        player.setDataSource(uri)
    }
}
