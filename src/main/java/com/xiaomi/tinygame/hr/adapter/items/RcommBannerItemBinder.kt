/*
 * Shows a full-width recommendation banner row that scrolls a list of game cards sideways inside
 * an InfiniteBannerView. The outer binder creates one RcommBannerChildAdapter per view holder.
 * When the outer adapter supplies a lifecycle owner, it also hooks the inner RecyclerView into
 * exposure tracking. On each bind it passes the module id, the aspect ratio and the game list to
 * that child adapter. The child adapter sizes each card, picks a background image and loads it.
 * For display version 1 the bitmap goes through BannerBitmapImageTarget, which recolours the mask,
 * the texts and the play button from colours picked out of the image. Auto-play starts when the
 * row is attached and stops when it is detached.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.ImageColorPicker
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.roundCorner
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.RcommBanner
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.views.InfiniteBannerView
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import app.glide.GlideWrapper
import java.lang.ref.WeakReference

class RcommBannerItemBinder(from: Int, spanCount: Int, screenType: Int) :
    GridItemBinder<RcommBanner>(from, spanCount, screenType), BinderExposable {

    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_banner
    }

    /**
     * Returning the full spanCount makes this row take every column of the grid instead of sitting
     * beside other items.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }

    override fun onViewAttachedToWindow(holder: BaseViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Paired with stopPlay in onViewDetachedFromWindow, so play runs only while the row is
        // attached to the window.
        holder.getView<InfiniteBannerView>(R.id.infinite_banner_view).startPlay()
    }

    override fun onViewDetachedFromWindow(holder: BaseViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.getView<InfiniteBannerView>(R.id.infinite_banner_view).stopPlay()
    }

    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        val infiniteBannerView = holder.getView<InfiniteBannerView>(R.id.infinite_banner_view)
        infiniteBannerView.setItemSpacing(
            parent.context.resources.getDimensionPixelSize(BaseR.dimen.view_dimen_12dp)
        )
        // The child adapter is created once per holder and then reused on every rebind. onConvert
        // finds it again through infiniteBannerView.adapter.
        val childAdapter = RcommBannerChildAdapter(infiniteBannerView, from, screenType)
        infiniteBannerView.adapter = childAdapter
        val adapter = adapter
        // Exposure binding needs a FastBinderExposeAdapter with a non-null lifecycleOwner. Without
        // one, no exposure helper is bound to the inner list and the child adapter gets no
        // lifecycle owner.
        if (adapter is FastBinderExposeAdapter) {
            val lifecycleOwner = adapter.lifecycleOwner
            if (lifecycleOwner != null) {
                RecyclerExposeHelper.bind(lifecycleOwner, infiniteBannerView.recyclerView)
                childAdapter.bindLifecycleOwner(lifecycleOwner)
            }
        }

        //layoutParams
        val layoutParams = holder.itemView.layoutParams
        // Negative margins cancel the parent's horizontal padding so the row reaches the screen
        // edges. The same padding is then put back inside the inner RecyclerView. For example,
        // with a parent paddingStart of 16px, the margin becomes -16px and the inner padding 16px.
        // The first card lines up with other rows, yet cards can scroll out to the edge.
        if (layoutParams is RecyclerView.LayoutParams) {
            layoutParams.marginStart = -parent.paddingStart
            layoutParams.marginEnd = -parent.paddingEnd
        }

        //recyclerView
        infiniteBannerView.recyclerView.setPadding(parent.paddingStart, 0, parent.paddingEnd, 0)
        // With clipToPadding off, cards stay drawn while they scroll through the padded strip
        // instead of being cut at the padding line.
        infiniteBannerView.recyclerView.clipToPadding = false
    }


    override fun onConvert(
        holder: BaseViewHolder,
        data: RcommBanner
    ) {
        val infiniteBannerView = holder.getView<InfiniteBannerView>(R.id.infinite_banner_view)
        val adapter = infiniteBannerView.adapter
        // The module id and ratio are set before setList, because convert and the tracking
        // callbacks read these fields when the new list is bound.
        if (adapter is RcommBannerChildAdapter) {
            adapter.moduleId=data.moduleId
            adapter.widthHeightRatio=getWidthHeightRatio(data)
            adapter.setList(data.gameItems)
        }
    }

    /**
     * Multiplying by 1f forces float division. widthRatio 3 and heightRatio 2 give 1.5 rather than
     * the integer result 1. If either value is zero or negative, the 16:9 default is used instead.
     */
    private fun getWidthHeightRatio(data: RcommBanner): Float =
        if (data.widthRatio > 0 && data.heightRatio > 0) {
            data.widthRatio * 1f / data.heightRatio
        } else {
            DEFAULT_WIDTH_HEIGHT_RATIO
        }



    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {

    }


    companion object {
        /**
         * The 9f makes this float division, about 1.778. Plain 16 / 9 would be the integer 1.
         */
        const val DEFAULT_WIDTH_HEIGHT_RATIO = 16 / 9f
    }

    /**
     * Binds the game cards of one banner row. Card width is fixed at construction, while moduleId
     * and widthHeightRatio are refreshed by the outer binder on every bind.
     */
    class RcommBannerChildAdapter(private val infiniteBannerView: InfiniteBannerView,private val from:Int,private val screenType:Int) :
        InfiniteBannerView.Adapter<Page.GameModuleItem>(
            R.layout.item_rcomm_banner_child
        ) {
        /**
         * Stays 0 until onConvert assigns the module id. It is reported as item_id in exposure and
         * click events.
         */
        var moduleId:Int = 0
        var widthHeightRatio: Float = DEFAULT_WIDTH_HEIGHT_RATIO

        /**
         * maxItemWidth is used when the list holds at most one card, normalWidth otherwise. Both
         * are taken from the screen width and resources at construction and are not recomputed
         * later.
         */
        private val maxItemWidth: Int
        private val normalWidth: Int

        init {
            // Registers the play button as a child click target. onItemClick then tells a button
            // tap from a card tap through convertClickType.
            addChildClickViewIds(R.id.tv_play_in_sec)
            // Item widths depend on the device screen type (1 and 2 get their own margins and widths)
            when (DeviceInfo2.getScreenSizeType()) {
                1 -> {
                    // maxItemWidth is ScreenUtils.getScreenWidth() minus the side margin on both sides.
                    maxItemWidth = ScreenUtils.getScreenWidth() - infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_32dp) * 2
                    normalWidth = infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_340dp)
                }
                2 -> {
                    // Screen type 2 uses narrower 8dp side margins and a smaller 280dp card.
                    maxItemWidth = ScreenUtils.getScreenWidth() - infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_8dp) * 2
                    normalWidth = infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_280dp)
                }
                else -> {
                    // All other screen types use 12dp margins and a 340dp card.
                    maxItemWidth = ScreenUtils.getScreenWidth() - infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_12dp) * 2
                    normalWidth = infiniteBannerView.resources.getDimensionPixelOffset(BaseR.dimen.view_dimen_340dp)
                }
            }
        }



        override fun convert(
            holder: BaseViewHolder,
            item: Page.GameModuleItem
        ) {
            val layoutParams = holder.itemView.layoutParams
            // A single card stretches to maxItemWidth; two or more use normalWidth. Height is
            // width divided by the ratio, truncated by toInt. For example, a width of 1000px at
            // ratio 2.0 gives a height of 500px, and 1000px at 16:9 gives 562px.
            val itemWidth = if (data.size<=1) maxItemWidth else normalWidth
            if (layoutParams is RecyclerView.LayoutParams) {
                layoutParams.width = itemWidth
                layoutParams.height = (itemWidth / widthHeightRatio).toInt()
            }
            val ivBanner = holder.getView<ImageView>(R.id.iv_banner)
            val llGameInfoContainer = holder.getView<LinearLayout>(R.id.ll_game_info_container)
            val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
            val tvGameDesc = holder.getView<TextView>(R.id.tv_game_desc)
            val maskView = holder.getView<View>(R.id.mask_view)
            val tvPlay = holder.getView<TextView>(R.id.tv_play_in_sec)
            var imageUrl = ""
            if (item.backgroundCount > 0) {
                // Prefer the background matching the screen type, otherwise take the first one
                val bgType = when(screenType){
                     1 -> {
                        Page.BackgroundType.BT_WIDE
                    }
                     2 -> {
                        Page.BackgroundType.BT_NARROW
                    }
                        else -> {
                            Page.BackgroundType.BT_NORMAL
                        }
                    }
                val wideItem = item.backgroundList.firstOrNull { it.backgroundType == bgType}
                // first() relies on backgroundCount matching backgroundList, which was checked to
                // be above zero.
                val backgroundItem = wideItem ?: item.backgroundList.first()
                imageUrl = backgroundItem.backgroundPic
            }

           val requestBuilder = GlideWrapper.with(ivBanner)
                .asBitmap()
                .load(imageUrl)
                .placeholder(BaseR.color.color_common_black_3_bg)
            // Version 1 uses the colour-picking target, so the overlay text and play button follow
            // the image's colours. Any other version loads a plain bitmap.
            if (item.bannerDisplayVersion == 1) {
                requestBuilder.into(
                    BannerBitmapImageTarget(
                        ivBanner,
                        maskView,
                        tvGameName,
                        tvGameDesc,
                        tvPlay
                    )
                )
            } else {
                requestBuilder.into(BitmapImageViewTarget(ivBanner))
            }
            // Visibility is set in both branches because holders are recycled. A card bound as
            // version 1 could otherwise keep its overlay when reused for another version.
            if (item.bannerDisplayVersion == 1) {
                llGameInfoContainer.visibility = View.VISIBLE
                maskView.visibility = View.VISIBLE
                tvGameName.text = item.customGameName
                tvGameDesc.text = item.customGameDesc
            } else {
                llGameInfoContainer.visibility = View.GONE
                maskView.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BaseViewHolder {
            // Touch feedback and rounded corners are applied once per created holder, not on every
            // bind.
            val holder = super.onCreateViewHolder(parent, viewType)
            val tvPlay = holder.getView<TextView>(R.id.tv_play_in_sec)
            tvPlay.withTouchForeground()
            holder.itemView.roundCorner(BaseR.dimen.view_dimen_12dp)
            return holder
        }

        override fun onExpose(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            adapter: InfiniteBannerView.Adapter<*>,
            holder: BaseViewHolder,
            item: Page.GameModuleItem,
            position: Int
        ) {
            // Exposure events are sent only when the lifecycle owner is a PageTrackable. SDK item
            // types are skipped.
            if (lifecycleOwner !is PageTrackable) {
                return
            }
            if (isSDKItemType(holder.itemViewType)) {
                return
            }
            // Any Throwable thrown while building or sending the event is caught and dropped, so
            // tracking cannot interrupt exposure handling.
            try {
                // The position is reported as a label, so position 2 becomes "gameBanner_2".
                val adapterPosition = "gameBanner_$position"
                val reportGameType=getReportGameType(item.game.gameType)
                // Both branches send the same keys and values. They differ only in the order of
                // item_pos and item_id.
                if (PageFrom.isFromHomeRecommend(from)){
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_id" to moduleId,
                        "item_pos" to adapterPosition,
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName?:""),
                        "prepage_id" to (pageInfo()?.prePageId?:""),
                        "prepage_item_id" to (pageInfo()?.preModuleId?:0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos?:""),
                        "banner_type" to item.bannerDisplayVersion,
                        "is_zennorio" to reportGameType
                    )
                }else{
                    Tracker.view(
                        lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId,
                        TrackKey.PAGE_INF_DEF,
                        TrackKey.ITEM_INFO_DEF,
                        "item_pos" to adapterPosition,
                        "item_id" to moduleId,
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName?:""),
                        "prepage_id" to (pageInfo()?.prePageId?:""),
                        "prepage_item_id" to (pageInfo()?.preModuleId?:0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos?:""),
                        "banner_type" to item.bannerDisplayVersion,
                        "is_zennorio" to reportGameType
                    )
                }
            } catch (e: Throwable) {
            }
        }

        override fun onItemClick(
            view: View,
            item: Page.GameModuleItem,
            position: Int
        ) {
            val adapterPosition = "gameBanner_$position"
            val clickType = convertClickType(view.id, R.id.tv_play_in_sec)
            val reportGameType=getReportGameType(item.game.gameType)
            // The game is launched only when page info is available. A copy is changed so that
            // setting moduleId does not alter the shared page info.
            val pageInfo = pageInfo()
            if (null != pageInfo) {
                val clickScenePageInfo = pageInfo.copy()
                clickScenePageInfo.moduleId = moduleId
                startQuickOrZennoRio(
                    clickScenePageInfo,
                    adapterPosition,
                    item.game,
                    clickType = clickType,
                    bannerType = item.bannerDisplayVersion
                )
            }
            try {
                // From the home recommend page, the adapter's moduleId is reported as item_id.
                // Elsewhere, the page info's moduleId is used, or 0 when page info is null.
                if (PageFrom.isFromHomeRecommend(from)) {
                    trackClick(
                        "item_id" to moduleId,
                        "item_pos" to adapterPosition,
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName?:""),
                        "prepage_id" to (pageInfo()?.prePageId?:""),
                        "prepage_item_id" to (pageInfo()?.preModuleId?:0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos?:""),
                        "click_type" to clickType,
                        "banner_type" to item.bannerDisplayVersion,
                        "is_zennorio" to reportGameType
                    )
                } else {
                    trackClick(
                        "item_pos" to adapterPosition,
                        "gameid" to item.game.gameId,
                        "item_id" to (pageInfo()?.moduleId ?:0),
                        "item_traceid" to item.server.traceId,
                        "prepage_name" to (pageInfo()?.prePageName?:""),
                        "prepage_id" to (pageInfo()?.prePageId?:""),
                        "prepage_item_id" to (pageInfo()?.preModuleId?:0),
                        "prepage_item_pos" to (pageInfo()?.preItemPos?:""),
                        "click_type" to clickType,
                        "banner_type" to item.bannerDisplayVersion,
                        "is_zennorio" to reportGameType
                    )
                }
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Receives the loaded bitmap as a ColorPickTarget. When colour picking succeeds, it restyles
     * the card's mask, title, description and play button.
     */
    class BannerBitmapImageTarget(
        view: ImageView,
        maskView: View,
        titleTv: TextView,
        descTv: TextView,
        playTv: TextView
    ) : ImageColorPicker.ColorPickTarget(view) {
        /**
         * The views are held through weak references. Each one is restyled only if it is still
         * reachable when the colours arrive, and cleared references are skipped.
         */
        private val maskViewRef: WeakReference<View> = WeakReference(maskView)
        private val titleTvRef: WeakReference<TextView> = WeakReference(titleTv)
        private val descTvRef: WeakReference<TextView> = WeakReference(descTv)
        private val playTvRef: WeakReference<TextView> = WeakReference(playTv)
        override fun onPickSuccess(
            bgColor: Int,
            contentPrimary: Int,
            btnBgColor: Int,
            btnContentColor: Int
        ) {
            val maskView = this.maskViewRef.get()
            if (null != maskView) {
                // BOTTOM_TOP runs from bgColor at the bottom to 0, fully transparent, at the top.
                // The mask therefore fades upward behind the text.
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(bgColor, 0)
                )
                maskView.background = gradientDrawable
            }
            val titleTv = this.titleTvRef.get()
            if (null != titleTv) {
                titleTv.setTextColor(contentPrimary)
                // Both texts use the picked content colour. Alpha 0.9 for the title and 0.7 for
                // the description keeps the title more prominent.
                titleTv.alpha = 0.9f
            }
            val descTv = this.descTvRef.get()
            if (null != descTv) {
                descTv.setTextColor(contentPrimary)
                descTv.alpha = 0.7f
            }
            val playTv = this.playTvRef.get()
            if (null != playTv) {
                val gradientDrawable = GradientDrawable()
                gradientDrawable.shape = GradientDrawable.RECTANGLE
                val dimension = playTv.resources
                    .getDimension(BaseR.dimen.view_dimen_50dp)
                // GradientDrawable takes eight values, an x and y radius for each of the four
                // corners. All are 50dp, which rounds a short button fully at both ends.
                gradientDrawable.cornerRadii = floatArrayOf(
                    dimension,
                    dimension,
                    dimension,
                    dimension,
                    dimension,
                    dimension,
                    dimension,
                    dimension
                )
                gradientDrawable.setColor(btnBgColor)
                playTv.background = gradientDrawable
                playTv.setTextColor(btnContentColor)
            }
        }
    }
}
