/*
 * Supplies the views for a FoldFlowLayout of search strings: one single-line pill TextView per
 * entry, plus image toggles for collapsing and expanding. The layout asks for an item view by
 * position and for each toggle separately. Both toggles come from one builder with the same
 * padding and dark background and differ only in their arrow icon.
 */
package com.xiaomi.tinygame.hr.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.hr.R as HrR
import com.xiaomi.tinygame.hr.views.FoldFlowLayout

class SearchFlowAdapter : FoldFlowLayout.FoldFlowAdapter<String>() {

    override fun onCreateView(foldFlowLayout: FoldFlowLayout, position: Int): View {
        val context = foldFlowLayout.context
        return TextView(context).apply {
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.view_dimen_30)
            val paddingVertical = resources.getDimensionPixelSize(R.dimen.view_dimen_15)
            setBackgroundResource(HrR.drawable.shape_search_history)
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            setTextAppearance(R.style.MiPro)
            val textSize = resources.getDimension(R.dimen.text_font_size_36)
            // The dimension is already in pixels, so the unit is set to PX to keep it from being
            // scaled a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            val maxWidth = resources.getDimensionPixelOffset(R.dimen.view_dimen_450)
            // With maxLines 1 and END ellipsizing, text wider than this limit is cut off with an
            // ellipsis instead of wrapping.
            this.maxWidth = maxWidth
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            // position must index into getData(); an out-of-range value throws.
            text = getData()[position]
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(context, R.color.color_black_80_dn))
        }
    }

    override fun onCreateCollapseView(foldFlowLayout: FoldFlowLayout): View {
        val context = foldFlowLayout.context
        val collapseFlag = createImageView(
            context, HrR.drawable.ic_search_flow_up
        )
        return collapseFlag
    }

    override fun onCreateExpandView(foldFlowLayout: FoldFlowLayout): View {
        val context = foldFlowLayout.context
        val expandFlag = createImageView(
            context, HrR.drawable.ic_search_flow_down
        )
        return expandFlag
    }

    /**
     * Both toggles share this builder so they get identical padding and background.
     */
    private fun createImageView(context: Context, @DrawableRes drawable: Int): View {
        return ImageView(context).apply {
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.view_dimen_30)
            val paddingVertical = resources.getDimensionPixelSize(R.dimen.view_dimen_32)
            setImageResource(drawable)
            setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
            setBackgroundResource(HrR.drawable.shape_search_background_dark)
        }
    }
}
