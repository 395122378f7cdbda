/*
 * Provides a title bar that inflates a layout holding a title, a back icon and a divider, and
 * reads the title text and divider visibility from XML attributes. A tap on the back icon finishes
 * the hosting Activity, unless setOnBackListener has given a listener, in which case only that
 * listener runs.
 */
package com.xiaomi.tinygame.base.view

import android.app.Activity
import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.xiaomi.tinygame.base.R

class BaseTitleView : RelativeLayout {
    private val titleTv: TextView
    private val backIv: ImageView
    private val dividerView: View
    private var backClickListener: OnClickListener? = null

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_base_title, this)
        titleTv = findViewById(R.id.titleTv)
        backIv = findViewById(R.id.backIv)
        dividerView = findViewById(R.id.v_divider)
        // With no attributes, from the one-argument constructor, the inflated title and divider
        // stay as they are. With attributes, the divider is hidden unless showDivider is true, and
        // an empty title keeps the inflated text.
        if (attrs != null) {
            val typedArray: TypedArray = getContext().obtainStyledAttributes(attrs, R.styleable.BaseTitleView)
            val title = typedArray.getString(R.styleable.BaseTitleView_titleText)
            val showDivider = typedArray.getBoolean(R.styleable.BaseTitleView_showDivider, false)
            typedArray.recycle()
            if (!TextUtils.isEmpty(title)) {
                titleTv.text = title
            }
            if (!showDivider) {
                dividerView.visibility = GONE
            }
        }
        // If the layout gives backIv no drawable, no tint is applied.
        val drawable = backIv.drawable
        drawable?.setTint(ContextCompat.getColor(context, R.color.color_main_btn_text))
        backIv.setOnClickListener { v: View? ->
            if (backClickListener == null) {
                // With no listener and a context that is not an Activity, such as a wrapper around
                // one, a tap does nothing.
                if (context is Activity)
                    context.finish()
            } else {
                backClickListener?.onClick(v)
            }
        }
    }

    fun setOnBackListener(listener: OnClickListener?) {
        backClickListener = listener
    }

    fun setTitle(title: CharSequence?) {
        titleTv.text = title
    }
}
