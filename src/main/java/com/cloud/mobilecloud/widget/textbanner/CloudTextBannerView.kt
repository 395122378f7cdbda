/*
 * Sets this banner's top margin and maximum width inside its ConstraintLayout parent.
 * changeMobileTbvTip checks VIP status first, then orientation, then whether the screen is a large
 * multi-display, and picks a dimension resource from those checks. It then writes the layout
 * params back to the view.
 */
package com.cloud.mobilecloud.widget.textbanner

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.bus.CommonUtils
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.mobilecloud.R
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.ScreenUtils

class CloudTextBannerView : TextBannerView {

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    fun changeMobileTbvTip() {
        // The parent must be a ConstraintLayout, or this cast throws.
        val layoutParam = this.getLayoutParams() as ConstraintLayout.LayoutParams
        // VIP users always get dimen_195, and orientation is never checked for them; only for
        // non-VIP users must the context be an Activity. For example, a non-VIP user in landscape
        // on a normal screen gets dimen_373.
        var topMargin = if (UserInfoManager.instance.isVip) ResourceUtils.getDimensionPixelOffset(
            R.dimen.cloud_view_dimen_195) else
            (if (ScreenUtils.isAppLand(context as Activity)) {
                if (CommonUtils.isLargeScreenMultiDisplay()) ResourceUtils.getDimensionPixelOffset(
                    R.dimen.cloud_view_dimen_435
                ) else ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_373)
            } else {
                if (CommonUtils.isLargeScreenMultiDisplay()) ResourceUtils.getDimensionPixelOffset(
                    R.dimen.cloud_view_dimen_433
                ) else ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_535)
            })
        setTopMargin(layoutParam, topMargin)
        // The cap only applies when the view's width is MATCH_CONSTRAINT.
        layoutParam.matchConstraintMaxWidth = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_980)
        // Assigning the params again requests a relayout, so the new margin and width take effect.
        this.setLayoutParams(layoutParam)
    }

    private fun setTopMargin(layoutParam: ConstraintLayout.LayoutParams, topMargin: Int) {
        layoutParam.topMargin = topMargin
    }
}
