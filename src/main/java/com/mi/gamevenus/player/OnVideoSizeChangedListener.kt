/*
 * Callback that receives the new width and height of a playing video.
 */
package com.mi.gamevenus.player

interface OnVideoSizeChangedListener {
    fun onVideoSizeChanged(width: Int, height: Int)
}
