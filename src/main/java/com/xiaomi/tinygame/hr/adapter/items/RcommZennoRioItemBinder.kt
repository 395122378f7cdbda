/*
 * Binds a grid card with a background image and a horizontal list of games, spanning the full row.
 * Tapping the background records a page click, opens the recommended game list unless that path is
 * downgraded, and then sends a click event that depends on from. onConvert picks the background
 * for the screenType, or shows a default background when the URL is unusable. It then hands the
 * game items to the list's adapter from checkAndCreateAdapter. That method sets up the list once
 * and replaces its adapter only when the module changes.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecGameListActivity
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import autospeed.AutoSpeedManager
import app.downgrade.DowngradeManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.LinearItemDecoration
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.RcommZennoRio
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.TrackKey

class RcommZennoRioItemBinder(
        from: Int,
        spanCount: Int,
        screenType: Int
) : GridItemBinder<RcommZennoRio>(from, spanCount, screenType) {

    init {
        // Only the background view is registered, so only taps on it reach onChildClick.
        addChildClickViewIds(R.id.iv_item_background)
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: RcommZennoRio, position: Int) {
        super.onChildClick(holder, view, data, position)
        AutoSpeedManager.SingletonHolder.instance.onPageClick("GameRecListRender")

        // When the path is downgraded, only navigation is skipped; the tracking below still runs.
        if (!DowngradeManager.shouldDowngradePath("/recommend/gamelist")) {
            this.startRecGameListActivity(data.moduleId, data.moduleType,
                    data.moduleName ?: view.context.getString(R.string.hr_module_name_none), //兜底文案
                    pageInfo()?.pageName ?: "",
                    pageInfo()?.pageId ?: "",
                    "gameSpecialcardMore_0"
            )
        }
        //点击事件埋点
        runCatching {
            // runCatching swallows any exception thrown while tracking, so the click itself is
            // unaffected. A from that matches neither case sends no event.
            when {
                PageFrom.isFromHomeRecommend(from) -> {
                    trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to data.moduleId,
                            "item_pos" to "gameSpecialcardMore_0",
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    )
                }
                // The same event as the home case, but without item_id.
                PageFrom.isFromRecommendSecond(from) -> {
                    trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_pos" to "gameSpecialcardMore_0",
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                    )
                }
            }
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: RcommZennoRio) {
        val ivZennoRioBg = holder.getView<ImageView>(R.id.iv_item_background)
        val rvGameList = holder.getView<RecyclerView>(R.id.rv_cloud_game)
        val flDevBg = holder.getView<View>(R.id.fl_default_bg)
        val defaultBg = holder.getView<ImageView>(R.id.iv_def_background)
        // Set when the chosen URL cannot be loaded from the network. The network image still gets
        // its drawable as a placeholder either way.
        var isUseDefaultBg = false

        // 1 selects the wide art, 2 the narrow art, and any other value the normal art. For
        // example, screenType 2 with an empty narrowBgUrl sets the flag, so fl_default_bg shows
        // and iv_item_background is hidden.
        when (screenType) {
            1 -> {
                ImageLoad.loadImage(ivZennoRioBg, data.wideBgUrl, R.drawable.bg_cloud_game_wide)
                // The default view always gets the local drawable matching the same width, so it
                // is ready if the fallback is needed.
                ImageLoad.loadImage(defaultBg, R.drawable.bg_cloud_game_wide)
                if (TextUtils.isEmpty(data.wideBgUrl) || !URLUtil.isNetworkUrl(data.wideBgUrl)) {
                    isUseDefaultBg = true
                }
            }
            2 -> {
                ImageLoad.loadImage(ivZennoRioBg, data.narrowBgUrl, R.drawable.bg_cloud_game_narrow)
                ImageLoad.loadImage(defaultBg, R.drawable.bg_cloud_game_narrow)
                if (TextUtils.isEmpty(data.narrowBgUrl) || !URLUtil.isNetworkUrl(data.narrowBgUrl)) {
                    isUseDefaultBg = true
                }
            }
            else -> {
                ImageLoad.loadImage(ivZennoRioBg, data.bgUrl, R.drawable.bg_cloud_game_normal)
                ImageLoad.loadImage(defaultBg, R.drawable.bg_cloud_game_normal)
                if (TextUtils.isEmpty(data.bgUrl) || !URLUtil.isNetworkUrl(data.bgUrl)) {
                    isUseDefaultBg = true
                }
            }
        }

        // The flag shows exactly one of the two backgrounds.
        flDevBg.isVisible = isUseDefaultBg
        ivZennoRioBg.isGone = isUseDefaultBg

        // A null result means the list holds an adapter of some other type; in that case the items
        // are not set.
        val adapter = checkAndCreateAdapter(rvGameList, data.moduleId, data.moduleType)
        adapter?.setList(data.gameItems)
    }

    private fun checkAndCreateAdapter(rv: RecyclerView, moduleId: Int, moduleType: Int): RcommZennoRioRvAdapter? {
        // The layout manager and the cleared animator are set only once, on the holder's first
        // bind.
        if (rv.layoutManager == null) {
            rv.layoutManager = LinearLayoutManager(rv.context, LinearLayoutManager.HORIZONTAL, false)
            rv.itemAnimator = null
        }
        rv.isNestedScrollingEnabled = false

        // The decoration is added once. Its size depends on the screen class: 15dp on large
        // screens, 16dp on small ones and 5.5dp otherwise.
        if (rv.itemDecorationCount == 0) {
            val verticalMargin = when {
                DeviceInfo2.isLargeScreen() -> {
                    rv.context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_15dp)
                }
                DeviceInfo2.isSmallScreen() -> {
                    rv.context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_16dp)
                }
                else -> {
                    rv.context.resources.getDimensionPixelSize(com.xiaomi.tinygame.base.R.dimen.view_dimen_5_5dp)
                }
            }
            LinearItemDecoration.Builder()
                    .size(verticalMargin)
                    .build()
                    .addTo(rv)
        }

        // A recycled holder that showed moduleId 3 and is now bound to moduleId 5 gets a fresh
        // adapter. With the same id and type, the existing adapter is kept.
        val firstBind = rv.adapter == null
        val current = rv.adapter as? RcommZennoRioRvAdapter
        return if (firstBind || (current != null && (current.moduleId != moduleId || current.moduleType != moduleType))) {
            RcommZennoRioRvAdapter(from, moduleId, moduleType).also {
                rv.adapter = it
                // getItemOrNull skips a position that no longer holds an item, so only a real item
                // reaches onGameClick.
                it.setOnItemChildClickListener { _, view, position ->
                    it.getItemOrNull(position)?.let { item ->
                        it.onGameClick(view, item, position)
                    }
                }

                // Here adapter is the binder's own adapter property, not the list's adapter. The
                // exposure listener is bound only on first bind, and only when that property has a
                // non-null lifecycleOwner.
                if (firstBind && adapter is FastBinderExposeAdapter) {
                    (adapter as FastBinderExposeAdapter).lifecycleOwner?.let {
                        RecyclerExposeHelper.bind(it, rv)
                    }
                }
                // A replacing adapter joins the list's listener, which bound the owner only to the
                // first adapter.
                if (!firstBind) it.bindLifecycleOwner((adapter as? FastBinderExposeAdapter)?.lifecycleOwner)
            }
        } else {
            // For the same module the adapter is reused, and setList in onConvert only swaps its
            // data.
            current
        }
    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_cloud_game

    /**
     * Returning the whole spanCount makes the card fill its row.
     */
    override fun getSpanSize(): Int {
        return spanCount
    }
}
