/*
 * Mute toggle for video lists that uses RecycledPlayerManager's shared video mute listeners.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import kotlin.jvm.JvmOverloads

class VideoListMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulMuteView(context, attrs, defStyleAttr) {
    /**
     * Registers during construction rather than on window attach, and this class never calls
     * removeMuteChangedListener itself.
     */
    init {
        addMuteChangedListener(muteListener)
    }

    override fun addMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.addVideoMuteChangedListener(listener)
    }

    /**
     * Accepts any player URL, including null, so the URL check never blocks a mute change.
     */
    override fun canChangedMute(playerUrl: String?): Boolean {
        return true
    }

    override fun removeMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.removeVideoMuteChangedListener(listener)
    }
}
