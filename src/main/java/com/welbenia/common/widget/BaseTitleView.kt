/*
 * Title bar that inflates view_base_title into itself, shows the titleText attribute when it is
 * non-empty, and routes back-icon clicks through ActionClickListener. onBackClick decides the back
 * action: a listener given to setOnBackListener wins, and otherwise an Activity host is finished.
 */
package com.welbenia.common.widget

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.welbenia.common.R

class BaseTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    private val backIv: ImageView
    private val titleTv: TextView
    private var backClickListener: OnClickListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.view_base_title, this)

        titleTv = findViewById(R.id.titleTv)
        backIv = findViewById(R.id.backIv)

        // An empty or missing titleText leaves the layout's own title text in place.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.BaseTitleView)
            val titleContent = typedArray.getString(R.styleable.BaseTitleView_titleText)
            typedArray.recycle()
            if (!TextUtils.isEmpty(titleContent)) {
                titleTv.text = titleContent
            }
        }
        backIv.setOnClickListener(ActionClickListener(this, context, 0))
    }

    companion object {
        /** The back button's click: the listener set on the view, or else finishing an Activity host. */
        @JvmStatic
        fun onBackClick(view: BaseTitleView, context: Context, v: View) {
            // With no listener and a non-Activity context, the click does nothing.
            if (view.backClickListener == null) {
                if (context is Activity) {
                    context.finish()
                }
            } else {
                view.backClickListener?.onClick(v)
            }
        }
    }

    /**
     * Passing null restores the default of finishing the Activity.
     */
    fun setOnBackListener(listener: OnClickListener?) {
        backClickListener = listener
    }

    /**
     * A null title clears the text.
     */
    fun setTitle(title: CharSequence?) {
        titleTv.text = title
    }

    fun setTitleColor(textColor: Int) {
        titleTv.setTextColor(textColor)
    }

}
