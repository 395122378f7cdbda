/*
 * Shows a reward duration as a number, a unit and a plus image, inflated from a binding. The XML
 * attributes set the number's text size and its left margin, and set the default unit. A child's
 * margins change only when its layout params are ConstraintLayout ones. onFinishInflate then
 * lowers the unit and the plus image by bottom margins derived from the views' decent values.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.LayoutRewardTimeBinding
import com.welbenia.common.utils.ResourceUtils
import kotlin.math.abs

class SkewRewardTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {


    /**
     * Attached to this view during property initialisation, so the bound children exist before
     * init touches them.
     */
    private val mDataBinding = LayoutRewardTimeBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    private var mSkewX: Float = 0f
    private var mNumSize: Int=0
    private var mdivider: Int=0

    /**
     * The whole block runs only when attrs is non-null; a view built in code keeps the layout's
     * own number size and margin, and the unit is left unset.
     */
    init {
        attrs?.let {
            val obtainStyledAttributes =
                context.obtainStyledAttributes(it, R.styleable.RewardTextView)
            mSkewX = obtainStyledAttributes.getFloat(
                R.styleable.RewardTextView_skewx,
                0f
            )
            // Falls back to cloud_view_dimen_100 for the number size and cloud_view_dimen_10 for
            // the gap when the attribute is absent.
            mNumSize = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.RewardTextView_numSize,
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_100)
            )
            mdivider = obtainStyledAttributes.getDimensionPixelSize(
                R.styleable.RewardTextView_plus_divider,
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_10)
            )
            obtainStyledAttributes.recycle()
            mDataBinding.tvTimeLength.setMargins(left = mdivider)
            mDataBinding.tvTimeLength.setTextSize(TypedValue.COMPLEX_UNIT_PX,mNumSize.toFloat())
            setUnitText()
        }
    }


    private fun View.setMargins(
        left: Int = 0,
        top: Int = 0,
        right: Int = 0,
        bottom: Int = 0
    ) {
        // Does nothing unless the params are ConstraintLayout.LayoutParams; when they are, all
        // four margins are overwritten, so any side not passed becomes 0.
        if (layoutParams is ConstraintLayout.LayoutParams) {
            (layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(left, top, right, bottom)
            }
            requestLayout()
        }
    }

    public override fun onFinishInflate() {
        super.onFinishInflate()
        //玄学适配加号
        val divider =
            abs(mDataBinding.tvTimeLength.decent - mDataBinding.tvTimeUnit.decent)
        mDataBinding.tvTimeUnit.setMargins(bottom = divider)
        mDataBinding.ivPlus.setMargins(bottom = mDataBinding.tvTimeLength.decent)

    }

    /**
     * An empty string, which is also the default argument, falls back to the fixed unit text.
     */
    fun setUnitText(unit: String = "") {
        var newUnit = unit
        if (TextUtils.isEmpty(newUnit))
            newUnit = "分钟"

        mDataBinding.tvTimeUnit.text = newUnit
    }

    fun setRewardNum(duration: String) {
        mDataBinding.tvTimeLength.text = duration
    }

}
