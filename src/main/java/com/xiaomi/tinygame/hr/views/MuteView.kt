/*
 * An image view that holds a mute flag and a play URL; setMute stores the flag and swaps the mute
 * or unmute icon, while the URL is only stored and read back.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.xiaomi.tinygame.hr.R

open class MuteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Starts true, but no icon is shown until setMute is first called.
     */
    private var mute : Boolean = true

    fun getMute(): Boolean = mute

    open fun setMute(mute: Boolean) {
        this.mute = mute
        if (mute) {
            setImageResource(R.drawable.ic_player_mute)
        } else {
            setImageResource(R.drawable.ic_player_unmute)
        }
    }

    private var currentUrl :String? = null
    fun getCurrentPlayUrl() :String{
        // An unset or null URL reads back as an empty string.
        return currentUrl ?: ""
    }

    fun setCurrentPlayUrl(playUrl: String?) {
        currentUrl = playUrl
    }
}
