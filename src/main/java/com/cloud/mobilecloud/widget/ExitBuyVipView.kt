/*
 * Renders a purchase prompt and reports taps on its button. bindData pushes an ExitBuyViewModel
 * into the bound views and, through updateNewUI, records the badge text. The click listener set in
 * init later sends that text as tracking data before it invokes onClickBuy. While onClickBuy is
 * null, a tap does nothing, not even tracking.
 */
package com.cloud.mobilecloud.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewExitBuyVipBinding
import com.welbenia.common.utils.ResourceUtils

class ExitBuyVipView constructor(
    private val mContext: Context, attrs: AttributeSet? = null
) : FrameLayout(mContext, attrs) {

    private var mBinding: ViewExitBuyVipBinding
    /**
     * The badge text sent with the click event. It is empty before any bind or while the badge is
     * hidden.
     */
    private var mBubbleText: String = ""
    var onClickBuy: (() -> Unit)? = null

    init {
        mBinding = ViewExitBuyVipBinding.inflate(LayoutInflater.from(mContext), this, true)
        mBubbleText = ""
        mBinding.tvRenew.setOnClickListener {
            onClickBuy?.let {
                val map: MutableMap<String, String> = HashMap()
                map["bubble_info"] = mBubbleText
                AppEventTrack.getInstance().trackDialogClick("", "exitGameYunCard_0_0", false, extra = map)
                it.invoke()
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindData(model: ExitBuyViewModel) {
        mBinding.bgImage.setImageDrawable(mContext.getDrawable(model.mainBg))

        mBinding.tvTopTips.text = model.topText
        mBinding.tvTopTips.setTextColor(mContext.resources.getColor(model.topTextColor))
        mBinding.tvTopTips.background = mContext.getDrawable(model.topBg)

        mBinding.statInfo.text = model.infoText
        // The default of -0.1 gives the info text a slight slant.
        mBinding.statInfo.setSkewX(model.skewX)
        updateNewUI(model)

        // The open state swaps the button background and sizes the button 250 by 101. Otherwise
        // only the width changes, to 175, so whatever background the button already had stays.
        if (model.isOpen) {
            mBinding.tvRenew.setBackgroundResource(R.drawable.btn_vip_open)
            // The params are changed in place and then reassigned so the new size takes effect.
            val params = mBinding.tvRenew.layoutParams
            params.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_250)
            params.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_101)
            mBinding.tvRenew.layoutParams = params
        } else {
            val params = mBinding.tvRenew.layoutParams
            params.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_175)
            params.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_101)
            mBinding.tvRenew.layoutParams = params
        }
    }

    /**
     * The badge text is set even when the badge is hidden. Only a visible badge feeds the tracked
     * text.
     */
    fun updateNewUI(model: ExitBuyViewModel) {
        mBinding.tvVipDiscount.text = model.newText
        if (model.newVisible) {
            mBubbleText = model.newText
            mBinding.tvVipDiscount.visibility = View.VISIBLE
        } else {
            mBubbleText = ""
            mBinding.tvVipDiscount.visibility = View.GONE
        }
    }


}
