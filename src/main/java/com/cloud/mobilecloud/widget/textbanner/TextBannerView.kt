package com.cloud.mobilecloud.widget.textbanner

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import android.widget.ViewFlipper

/**
 * Shows one text of a list at a time: setDatas fills the list and shows its first text,
 * playNextView moves on to the next one and wraps around after the last.
 */
open class TextBannerView(context: Context?, attrs: AttributeSet?) : ViewFlipper(context, attrs) {

    fun setDatas(datas: List<String>?) {
        removeAllViews()
        datas?.forEach { text ->
            addView(TextView(context).apply {
                this.text = text
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                maxLines = 2
                ellipsize = TextUtils.TruncateAt.END
            })
        }
        displayedChild = 0
    }

    fun playNextView() {
        if (childCount > 1) {
            showNext()
        }
    }
}
