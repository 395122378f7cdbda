/*
 * Wraps a ViewFlipper so that a listener hears of each step forward or back.
 */
package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ViewFlipper

class SearchViewFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewFlipper(context, attrs) {

    private var onChangedListener: OnChangedListener? = null

    /**
     * The listener runs before the base class changes the shown child.
     */
    override fun showNext() {
        onChangedListener?.onShowNext()
        super.showNext()
    }

    override fun showPrevious() {
        onChangedListener?.onShowPrevious()
        super.showPrevious()
    }

    fun setOnChangedListener(listener: OnChangedListener?) {
        onChangedListener = listener
    }

    /**
     * Both directions have their own callback.
     */
    interface OnChangedListener {
        fun onShowNext()

        fun onShowPrevious()
    }
}
