/*
 * Shows a count and a description from a bound layout. setData either styles the count as spanned
 * text through SpanUtils or sets it as plain text, and always sets the description.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.blankj.utilcode.util.SpanUtils
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewVipRightBinding
import com.welbenia.common.utils.ResourceUtils

class VIPRightsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val mDataBinding = ViewVipRightBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )
    //拆分数据
    fun setData(count:String, desc:String) {
        // A count like "a&b" shows "a" in the medium font at cloud_view_dimen_36, baseline-aligned,
        // then a gap of cloud_view_dimen_5, then "b" plain. Text after a second "&" is dropped.
        if (count.contains("&")) {
            // A count such as "a&" splits into "a" and an empty string, so index 1 always exists
            // once contains is true; "&b" gives an empty styled part.
            val newDiscount = count.split("&")
            mDataBinding.tvCount.apply {
                // Because SpanUtils.with received tvCount, create() builds the spanned text and
                // sets it on that TextView, so no separate assignment is needed.
                SpanUtils.with(this).append(newDiscount[0])
                    .apply {
                        setFontFamily(
                            ResourceUtils.getResString(R.string.base_font_medium))
                        setFontSize(resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_36))
                        setVerticalAlign(SpanUtils.ALIGN_BASELINE)
                        val descMargin=ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_5)
                        appendSpace(descMargin)
                        append(newDiscount[1])
                        create()
                    }
            }
        } else {
            // Without '&', the count is shown unstyled, with no span, font or size change.
            mDataBinding.tvCount.text = count
        }
        // Set on both paths, so the description always replaces any earlier one.
        mDataBinding.tvDesc.text=desc
    }

}
