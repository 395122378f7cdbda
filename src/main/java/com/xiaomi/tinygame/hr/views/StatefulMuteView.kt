/*
 * Adds two-way mute syncing on top of MuteView. muteListener receives mute changes from elsewhere
 * and applies them when canChangedMute accepts the URL. Every setMute, including those triggered
 * by muteListener, is reported to the single outer listener with the current play URL. Subclasses
 * decide where muteListener is registered and removed.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener

abstract class StatefulMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    MuteView(context, attrs, defStyleAttr) {

    private var outMuteListener: OnMuteStateChangedListener? = null

    val muteListener: OnMuteStateChangedListener = object : OnMuteStateChangedListener {
        override fun onMuteStateChanged(playUrl: String?, mute: Boolean) {
            if (canChangedMute(playUrl)) {
                setMute(mute)
            }
        }
    }

    override fun setMute(mute: Boolean) {
        super.setMute(mute)
        outMuteListener?.onMuteStateChanged(getCurrentPlayUrl(), mute)
    }

    abstract fun addMuteChangedListener(listener: OnMuteStateChangedListener)
    abstract fun removeMuteChangedListener(listener: OnMuteStateChangedListener)

    abstract fun canChangedMute(playerUrl: String?): Boolean

    /**
     * Replaces any earlier outer listener; passing null stops the reporting.
     */
    fun setOnMuteChangedListener(listener: OnMuteStateChangedListener?) {
        this.outMuteListener = listener
    }
}
