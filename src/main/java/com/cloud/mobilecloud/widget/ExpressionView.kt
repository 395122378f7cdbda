/*
 * A selectable item with an image and a label. Its normal and selected drawables and its text come
 * from XML attributes. init inflates the binding, reads the attributes, shows the normal image and
 * text, and then forces the unselected colors. setSelectState switches the image and the label
 * color afterwards.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewExpressionBinding

class ExpressionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mDataBinding: ViewExpressionBinding
    /**
     * These stay 0 when the view is created without an AttributeSet.
     */
    var picNor: Int = 0
    var picSel: Int = 0
    var titleRes: String? = ""
    init {
        mDataBinding = ViewExpressionBinding.inflate(LayoutInflater.from(context), this, true)
        initAttrs(attrs)
        initData()

        // This is needed because initData sets the image and text but not the label color.
        setSelectState(false)
    }

    private fun initAttrs(attrs: AttributeSet?) {
        // Views created in code skip attribute parsing and keep the defaults.
        if (attrs == null)
            return
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpressionView)
        // A missing attribute falls back to the face-01 drawables.
        picNor = typedArray.getResourceId(R.styleable.ExpressionView_altv_pic_nor,
            R.drawable.ic_face_01_normal
        )
        picSel = typedArray.getResourceId(R.styleable.ExpressionView_altv_pic_sel,
            R.drawable.ic_face_01_select
        )
        titleRes = typedArray.getString(R.styleable.ExpressionView_altv_text) ?: ""
        // The TypedArray must be recycled once it has been read.
        typedArray.recycle()
    }

    private fun initData() {
        mDataBinding.ivPic.setImageResource(picNor)
        mDataBinding.tvTitle.text = titleRes
    }

    fun setSelectState(isSelect: Boolean) {
        if (isSelect) {
            mDataBinding.ivPic.setImageResource(picSel)
            mDataBinding.tvTitle.setTextColor(resources.getColor(R.color.dark_color_1A1A1A))
        } else {
            mDataBinding.ivPic.setImageResource(picNor)
            mDataBinding.tvTitle.setTextColor(resources.getColor(R.color.color_999999))
        }
    }

}
