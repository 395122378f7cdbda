/*
 * Binds a horizontal row of game cards, each with a background image and an optional info panel
 * holding a custom name and description. When both custom texts are present, the image goes
 * through HorizontalBitmapImageTarget, which colors the mask, the texts and the play button from
 * colors picked out of the bitmap. A tap on the play button or the card background goes to
 * onGameClick, which launches the game with page info carrying moduleId and then reports a click.
 * expose reports a view event for each card shown. Both reports branch on `from`, and moduleId
 * should be set before binding so that launches and reports carry it.
 */
package com.xiaomi.tinygame.hr.adapter.items

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.glide.GlideWrapper
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.ImageColorPicker
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.getReportGameType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.roundCorner
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import java.lang.ref.WeakReference

/**
 * `from` is checked only through PageFrom, to choose which tracking branch runs in expose and
 * onGameClick.
 */
class HorizontalCardChildAdapter(val from: Int) :
    FastQuickExposeAdapter<Page.GameModuleItem>(R.layout.item_rcomm_horizontal_card_child),
    AdapterExposable {

    /**
     * Defaults to 0. It is put into the launch page info, and on home-recommend pages it is also
     * sent as "item_id".
     */
    var moduleId: Int = 0
    var moduleType: Int = 0

    init {
        // Only these two views route to onGameClick. Registering them in init means every holder
        // gets the same listener.
        addChildClickViewIds(R.id.tv_play_in_sec, R.id.iv_card_bg)
        // getItemOrNull returns null for a position with no item, so a stale position after a data
        // change does nothing.
        setOnItemChildClickListener { _, view, position ->
            getItemOrNull(position)?.let { item ->
                onGameClick(view, item, position)
            }
        }
    }


    /**
     * Sends one view event for an exposed card. It returns early when the owner cannot supply page
     * info or when the holder shows an SDK item type.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        if(lifecycleOwner !is PageTrackable) return
        if (holder.itemViewType.isSDKItemType()) return

        // bindingAdapterPosition counts header views, so headerLayoutCount is subtracted to get
        // the data index. For example, holder position 3 with one header gives item 2, reported as
        // "gameBoutiqueCard_2". An index outside the data makes getItemOrNull return null, and the
        // call ends.
        val pos = holder.bindingAdapterPosition - headerLayoutCount
        val item = getItemOrNull(pos) ?: return
        val isCloud = item.game.gameType.getReportGameType()
        // Every Throwable from building or sending the report is swallowed, so a tracking failure
        // never reaches the caller.
        try {
            // Only the home-recommend branch adds "item_id". In both branches the prepage fields
            // fall back to "" or 0 when this adapter's pageInfo() is null.
            if(PageFrom.isFromHomeRecommend(from)) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to "gameBoutiqueCard_${pos}",
                    "gameid" to item.game.gameId,
                    "item_traceid" to item.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                    "is_zennorio" to isCloud
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameBoutiqueCard_${pos}",
                    "gameid" to item.game.gameId,
                    "item_traceid" to item.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                    "is_zennorio" to isCloud
                )
            }

        } catch (e: Throwable) {
        }
    }

    fun onGameClick(view: View, gameItem: Page.GameModuleItem, position: Int) {
        // Compares the clicked view id with the play button id, so the same handler reports
        // different click types for the button and for the card background.
        val clickType = view.id.convertClickType(R.id.tv_play_in_sec)
        val itemPos = "gameBoutiqueCard_${position}"
        val isCloud = gameItem.game.gameType.getReportGameType()
        // moduleId is applied to the result of copy() and not to pageInfo() itself. If pageInfo()
        // is null, no launch happens, but the click is still tracked below.
        pageInfo()?.copy()?.apply { moduleId = this@HorizontalCardChildAdapter.moduleId}?.let {
            startQuickOrZennoRio(it, itemPos, gameItem.game, clickType = clickType)
        }
        try {
            // Home-recommend clicks carry "item_id" and recommend-second clicks do not. For any
            // other `from` value, no click event is sent.
            if(PageFrom.isFromHomeRecommend(from)) {
                this.trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to itemPos,
                    "gameid" to gameItem.game.gameId,
                    "item_traceid" to gameItem.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                    "click_type" to clickType,
                    "is_zennorio" to isCloud
                )
            } else if (PageFrom.isFromRecommendSecond(from)) {
                this.trackClick(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to itemPos,
                    "gameid" to gameItem.game.gameId,
                    "item_traceid" to gameItem.server.traceId,
                    "prepage_name" to (this.pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (this.pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (this.pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (this.pageInfo()?.preItemPos ?: ""),
                    "click_type" to clickType,
                    "is_zennorio" to isCloud
                )
            }
        } catch (e: Throwable) {

        }
    }


    /**
     * Runs for every bind. Because holders are recycled, each view's state is set again here
     * instead of being left from the last item.
     */
    override fun convert(holder: BaseViewHolder, item: Page.GameModuleItem) {
        val ivCardBg = holder.getView<ImageView>(R.id.iv_card_bg)
        val maskView = holder.getView<View>(R.id.mask_view)
        val llGameInfo = holder.getView<LinearLayout>(R.id.ll_game_info)
        val tvGameName = holder.getView<TextView>(R.id.tv_game_name)
        val tvGameDesc = holder.getView<TextView>(R.id.tv_game_desc)
        val tvPlay = holder.getView<TextView>(R.id.tv_play_in_sec)

        // Uses only the first background entry. An empty backgroundList falls back to an empty
        // string, and the placeholder color stays in place.
        val requestBuilder = GlideWrapper.with(ivCardBg).asBitmap()
            .load(item.backgroundList.firstOrNull()?.backgroundPic ?: "")
        // The color-picking target is used only when the info panel will be shown, since its
        // colors serve only the mask, the texts and the button.
        if (!TextUtils.isEmpty(item.customGameName) && !TextUtils.isEmpty(item.customGameDesc)) {
            requestBuilder
                .placeholder(com.xiaomi.tinygame.base.R.color.color_black_15_dn)
                .into(
                    HorizontalBitmapImageTarget(
                        ivCardBg,
                        maskView,
                        tvGameName,
                        tvGameDesc,
                        tvPlay
                    )
                )
        }else{
            requestBuilder.placeholder(com.xiaomi.tinygame.base.R.color.color_black_15_dn)
                .into(ivCardBg)
        }
        // Uses the same condition as the image branch above, so the panel is visible exactly when
        // its colors are being picked. GONE also clears the panel left visible by a recycled card.
        if (!TextUtils.isEmpty(item.customGameName) && !TextUtils.isEmpty(item.customGameDesc)) {
            llGameInfo.visibility = View.VISIBLE
            tvGameName.text = item.customGameName
            tvGameDesc.text = item.customGameDesc
        } else {
            llGameInfo.visibility = View.GONE
        }
    }

    /**
     * Runs once per holder, so the rounded corners and the touch foreground are not applied again
     * on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateViewHolder(parent, viewType).apply {
            itemView.roundCorner(com.xiaomi.tinygame.base.R.dimen.view_dimen_10dp)
            // 添加点击效果
            getView<View>(R.id.tv_play_in_sec).withTouchForeground()
        }
    }

    /**
     * Receives the picked colors through onPickSuccess. The extra views are held by weak
     * references, so a pending image load does not keep them alive, and a cleared reference just
     * skips that view.
     */
    class HorizontalBitmapImageTarget(
        view: ImageView,
        maskView: View,
        titleTv: TextView,
        descTv: TextView,
        playTv: TextView
    ) : ImageColorPicker.ColorPickTarget(view) {
        private val maskViewWeakReference: WeakReference<View> = WeakReference(maskView)
        private val titleTvWeakReference: WeakReference<TextView> = WeakReference(titleTv)
        private val descTvWeakReference: WeakReference<TextView> = WeakReference(descTv)
        private val playTvWeakReference: WeakReference<TextView> = WeakReference(playTv)

        override fun onPickSuccess(
            bgColor: Int,
            contentPrimary: Int,
            btnBgColor: Int,
            btnContentColor: Int
        ): Unit {
            maskViewWeakReference.get()?.apply {
                // The gradient runs from bgColor at the bottom to transparent at the top, shading
                // the lower part of the card behind the texts.
                background = GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    intArrayOf(bgColor, Color.TRANSPARENT)
                )
            }

            titleTvWeakReference.get()?.apply {
                // Title and description share contentPrimary. Alpha 0.9 against 0.7 gives the
                // title more weight.
                setTextColor(contentPrimary)
                alpha = 0.9f
            }

            descTvWeakReference.get()?.apply {
                setTextColor(contentPrimary)
                alpha = 0.7f
            }

            playTvWeakReference.get()?.apply {
                background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    // cornerRadii takes an x and y radius for each of the four corners, eight
                    // values in all. A 50dp radius on each makes a pill shape for buttons up to
                    // 100dp tall.
                    val radius = resources.getDimension(com.xiaomi.tinygame.base.R.dimen.view_dimen_50dp)
                    cornerRadii =
                        floatArrayOf(
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius,
                            radius
                        )
                    setColor(btnBgColor)
                }
                setTextColor(btnContentColor)
            }
        }

    }
}
