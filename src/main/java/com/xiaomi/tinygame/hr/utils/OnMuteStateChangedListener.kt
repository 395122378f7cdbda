/*
 * Callback for mute changes; the URL argument may be null.
 */
package com.xiaomi.tinygame.hr.utils

interface OnMuteStateChangedListener {

    fun onMuteStateChanged(playUrl: String?, mute: Boolean)
}
