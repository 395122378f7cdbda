/*
 * Callbacks a player reports to its observer; the flags tell a resume from a fresh start and a
 * pause from a full stop.
 */
package com.mi.gamevenus.player

interface OnPlayerListener {
    fun onPrepared(player: IPlayer)

    fun onStarted(player: IPlayer, isResume: Boolean)

    fun onStopped(player: IPlayer, isPause: Boolean)

    fun onLoading(player: IPlayer)

    fun onProgress(player: IPlayer, current: Long, duration: Long)

    fun onCompleted(player: IPlayer)

    fun onRepeat(player: IPlayer)

    fun onError(player: IPlayer, throwable: Throwable)
}
