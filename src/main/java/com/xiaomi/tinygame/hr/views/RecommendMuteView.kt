/*
 * Mute toggle for the recommend feed that follows RecycledPlayerManager's video mute state. Its
 * muteListener is registered on window attach and removed on detach, so the manager holds it only
 * while the view is attached.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import com.xiaomi.tinygame.hr.utils.OnMuteStateChangedListener
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import kotlin.jvm.JvmOverloads

class RecommendMuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : StatefulMuteView(context, attrs, defStyleAttr) {

    override fun addMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.addVideoMuteChangedListener(listener)
    }

    /**
     * Passes only when the reported URL equals the one from getCurrentPlayUrl(). A null URL passes
     * only when getCurrentPlayUrl() is also null.
     */
    override fun canChangedMute(playerUrl: String?): Boolean {
        return playerUrl == getCurrentPlayUrl()
    }

    override fun removeMuteChangedListener(listener: OnMuteStateChangedListener) {
        RecycledPlayerManager.removeVideoMuteChangedListener(listener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        addMuteChangedListener(muteListener)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeMuteChangedListener(muteListener)
    }
}
