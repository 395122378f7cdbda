/*
 * Shows a buy-VIP banner during loading, with a background image, an artwork image and an optional
 * discount tag. A click sends a tracking event, adding the tag text when it is visible, and then
 * calls the goGameCenterAppVIP callback if one is set. changeBuyVipParams sizes the banner, and it
 * calls changeIvBuyVipLp to position the artwork and tag. Both pick their dimensions by one rule:
 * a large-screen multi-display counts as landscape. fillBgBuyVip and fillTvVipDiscount fill
 * content independently of that layout. The parent must be a ConstraintLayout because both layout
 * methods cast to its LayoutParams.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.bus.CommonUtils
import com.bumptech.glide.Glide
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewLoadingBuyVipBinding
import com.zennorio.xianjian.mi.bean.ShelvesBean
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import me.Logger2
import java.util.HashMap

class LoadingBuyVipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) :
    FrameLayout(context, attrs) {

    /**
     * Set by the host, and invoked after tracking on each click that singleClick lets through. If
     * it is null, the click is only tracked.
     */
    var goGameCenterAppVIP: (() -> Unit)? = null

    private val mBinding: ViewLoadingBuyVipBinding =
        ViewLoadingBuyVipBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        mBinding.bgBuyVip.singleClick {
            val map: HashMap<String, String> = HashMap()
            // Uses the tag's visibility, set in fillTvVipDiscount, to decide whether the shown
            // discount text goes into the event.
            if (mBinding.tvVipDiscount.isVisible) {
                map["bubble_info"] = mBinding.tvVipDiscount.text.toString()
            }

            AppEventTrack.getInstance().trackClick(
                "yunMemberCardPurchase_0_0", "", map
            )

            goGameCenterAppVIP?.invoke()
        }
    }

    /**
     * Both branches swap the artwork drawable as well as its margins and width, so the image and
     * its size change together.
     */
    private fun changeIvBuyVipLp(isLand: Boolean) {
        val lp = mBinding.ivBuyVip.layoutParams as ConstraintLayout.LayoutParams
        if (CommonUtils.isLargeScreenMultiDisplay() || isLand) {
            lp.marginEnd =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_25)
            lp.bottomMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_35)

            lp.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_250)
            mBinding.ivBuyVip.setImageResource(R.drawable.ic_buy_vip_loading)
        } else {
            lp.marginEnd =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_66)
            lp.bottomMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_25)

            lp.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_620)
            mBinding.ivBuyVip.setImageResource(R.drawable.ic_buy_loading_vertical)
        }
        mBinding.ivBuyVip.layoutParams = lp

        // The tag is positioned by a separate layout-params object but with the same landscape
        // rule, so it follows the artwork.
        val lpDiscount = mBinding.tvVipDiscount.layoutParams as ConstraintLayout.LayoutParams
        if (CommonUtils.isLargeScreenMultiDisplay() || isLand) {
            lpDiscount.bottomMargin =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_64)
            lpDiscount.marginEnd = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_11)
        } else {
            lpDiscount.bottomMargin =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60)
            lpDiscount.marginEnd = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_10)
        }
        mBinding.tvVipDiscount.layoutParams = lpDiscount
    }

    /**
     * The top margin has four cases: a large screen uses 225 (landscape) or 223, and other screens
     * use 163 (landscape) or 205. Width and height then follow the shared landscape rule.
     */
    fun changeBuyVipParams(isLand: Boolean) {
        val lp = layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin = if (CommonUtils.isLargeScreenMultiDisplay()) {
            if (isLand) {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_225)
            } else {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_223)
            }
        } else {
            if (isLand) {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_163)
            } else {
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_205)
            }
        }

        if (CommonUtils.isLargeScreenMultiDisplay() || isLand) {
            lp.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_1140)
            lp.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_180)
        } else {
            lp.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_980)
            lp.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_300)
        }


        // Runs before reassigning this view's params so that a single layout pass picks up the
        // child and parent changes.
        changeIvBuyVipLp(isLand)

        // Reassigning the mutated params is what requests a new layout.
        layoutParams = lp
    }

    fun fillBgBuyVip(picUrl: String?, isLand: Boolean) {
        Logger2.d("$picUrl")
        // The local default matches the layout orientation and serves as both the placeholder
        // while loading and the drawable shown on load failure.
        val defaultConfig = if (isLand || CommonUtils.isLargeScreenMultiDisplay()) {
            R.drawable.load_buy_vip_land
        } else {
            R.drawable.load_buy_vip_portrait
        }
        Glide.with(this)
            .load(picUrl)
            .placeholder(defaultConfig)
            .error(defaultConfig)
            .into(mBinding.bgBuyVip)
    }

    fun fillTvVipDiscount(list: List<ShelvesBean>?) {
        // Reads only the first shelf entry. An empty or null list, or an entry whose showTag() is
        // false, hides the tag.
        if (list != null && list.isNotEmpty() && list[0].showTag()) {
            mBinding.tvVipDiscount.text = list[0].tag
            mBinding.tvVipDiscount.visibility = View.VISIBLE
        } else {
            mBinding.tvVipDiscount.visibility = View.GONE
        }
    }

}
