/*
 * Keeps a video mute toggle in step with RecycledPlayerManager's video mute broadcasts by
 * registering muteListener while the view is attached and removing it on detach. canChangedMute
 * accepts every URL, so every broadcast is applied.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager

class VideoMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulMuteView(context, attrs, defStyleAttr) {

    /**
     * muteListenerAdded prevents a second registration; isDetached stops setMute from registering
     * again after the view has left the window.
     */
    private var muteListenerAdded = false
    private var isDetached = false

    override fun addMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.addVideoMuteChangedListener(listener)
        muteListenerAdded = true
    }

    override fun removeMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.removeVideoMuteChangedListener(listener)
    }

    override fun canChangedMute(playerUrl: String?): Boolean {
        return true
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        isDetached = false
        if (!muteListenerAdded) {
            addMuteChangedListener(muteListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (muteListenerAdded) {
            removeMuteChangedListener(muteListener)
            muteListenerAdded = false
        }
        isDetached = true
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
        // isDetached starts false, so a setMute before the first attach already registers the
        // listener, and onAttachedToWindow then skips registering it.
        if (!muteListenerAdded && !isDetached) {
            addMuteChangedListener(muteListener)
        }
    }
}
