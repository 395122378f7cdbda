/*
 * Builds a mixed recommendation list: each entity class is registered to its own item binder, and
 * grid cells are sized by the binder that draws them. Autoplay of videos in the grid is handed to
 * a FastGridPlay helper, which is built last in the init block so every binder is already
 * registered when it receives the adapter. Banner carousels are started and stopped by scanning
 * the rows on screen for banner holders. The host drives both through onStart and onStop. Exposure
 * events are forwarded to binders that implement BinderExposable, and network changes re-notify
 * the video rows on screen.
 */
package com.xiaomi.tinygame.hr.adapter

import android.os.Bundle
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.RcommBannerItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommZennoRioItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommGridGamesItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommGridVideoItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommHorizontalCardItmBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommHorizontalVideoItemBinder
import com.xiaomi.tinygame.hr.adapter.items.MatchGamesItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommMenuItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommRankingItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommRecentGamesItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommSquareVideoCardItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommThreeGamesItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommTitleItemBinder
import com.xiaomi.tinygame.hr.adapter.items.RcommTopicCardItemBinder
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.GridGame
import com.xiaomi.tinygame.hr.entities.GridVideo
import com.xiaomi.tinygame.hr.entities.HorizontalVideo
import com.xiaomi.tinygame.hr.entities.MatchGame
import com.xiaomi.tinygame.hr.entities.Ranking
import com.xiaomi.tinygame.hr.entities.RcommBanner
import com.xiaomi.tinygame.hr.entities.RcommZennoRio
import com.xiaomi.tinygame.hr.entities.RcommHorizontalCard
import com.xiaomi.tinygame.hr.entities.RcommMenu
import com.xiaomi.tinygame.hr.entities.RecentGame
import com.xiaomi.tinygame.hr.entities.SquareVideo
import com.xiaomi.tinygame.hr.entities.ThreeGame
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.hr.entities.TopicCard
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.DelayedStopRunnable
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlay
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlayListener
import com.xiaomi.tinygame.hr.views.InfiniteBannerView
import player.FastPlayer

/**
 * The from value goes to every binder, and screenType goes to all of them except the match-games
 * binder; spanCount is also the fallback span for rows that are not grid items. The nullable
 * lifecycleOwner is only passed on to the autoplay helper.
 */
class RecommendAdapter(
    lifecycleOwner: LifecycleOwner?,
    recyclerView: RecyclerView,
    from: Int,
    private val spanCount: Int,
    private val screenType: Int
) : FastBinderExposeAdapter(), AdapterExposable {
    /**
     * Starts at -1 and is read and written only through grayscalePosition.
     */
    private var lastVisiblePosition = -1
    /**
     * Assigned in init rather than at declaration because the helper needs this adapter, and the
     * binders must be registered first.
     */
    private val fastAutoPlayHelper: FastGridPlay.FastGridPlayHelper

    init {
        addItemBinder(Title::class.java, RcommTitleItemBinder(from, spanCount, screenType))
        addItemBinder(
            RecentGame::class.java,
            RcommRecentGamesItemBinder(from, spanCount, screenType)
        )
        addItemBinder(GridGame::class.java, RcommGridGamesItemBinder(from, spanCount, screenType))
        // This is the only binder built without screenType.
        addItemBinder(
            MatchGame::class.java,
            MatchGamesItemBinder(from, spanCount)
        )
        addItemBinder(Ranking::class.java, RcommRankingItemBinder(from, spanCount, screenType))
        addItemBinder(
            HorizontalVideo::class.java,
            RcommHorizontalVideoItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            SquareVideo::class.java,
            RcommSquareVideoCardItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            GridVideo::class.java,
            RcommGridVideoItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            ThreeGame::class.java,
            RcommThreeGamesItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            TopicCard::class.java,
            RcommTopicCardItemBinder(from, spanCount, screenType)
        )
        addItemBinder(RcommMenu::class.java, RcommMenuItemBinder(from, spanCount, screenType))
        addItemBinder(
            RcommZennoRio::class.java,
            RcommZennoRioItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            RcommBanner::class.java,
            RcommBannerItemBinder(from, spanCount, screenType)
        )
        addItemBinder(
            RcommHorizontalCard::class.java,
            RcommHorizontalCardItmBinder(from, spanCount, screenType)
        )
        // Grid binders define their own span size; everything else spans the full row
        setGridSpanSizeLookup { _, viewType, _ ->
            (getItemBinder(viewType) as? GridItemBinder<*>)?.getSpanSize() ?: spanCount
        }
        // The helper gets its players and player views from this factory, which creates new ones
        // through RecycledPlayerManager each time it is called.
        val fastGridPlayListener = FastGridPlayListener(object :
            FastGridPlayListener.FastPlayerFactory {
            override fun createFastPlayer(): FastPlayer {
                return RecycledPlayerManager.createFastExoPlayer()
            }

            override fun createPlayerView(): StyledPlayerView {
                return RecycledPlayerManager.createFastPlayerView()
            }
        })
        // A screenType of 1 passes 3 to the helper; any other screenType, including 0, passes 2.
        fastAutoPlayHelper = FastGridPlay.FastGridPlayHelper(
            lifecycleOwner,
            recyclerView,
            this,
            if (screenType == 1) 3 else 2,
            fastGridPlayListener
        )
    }

    /**
     * Only the child views currently attached to the RecyclerView are visited, so banners that are
     * off screen or not yet bound are left alone. runCatching swallows any exception, so a failure
     * on one child silently skips the rest of the loop. Calling with no argument starts playback.
     */
    private fun startOrStopBannerPlay(stop: Boolean = false) {
        recyclerViewOrNull?.let { recyclerView ->
            runCatching {
                val childCount = recyclerView.childCount
                repeat(childCount) {
                    val child = recyclerView.getChildAt(it)
                    val holder = recyclerView.getChildViewHolder(child)
                    if (holder != null) {
                        val currentViewType = holder.itemViewType
                        // The banner's view type is looked up again for every child, and it is
                        // matched by equality with the holder's itemViewType.
                        val typeByClass = getItemTypeByClazz(
                            RcommBanner::class.java
                        )
                        if (typeByClass == currentViewType) {
                            // The banner view is looked up only on BaseViewHolder holders; if a
                            // holder lacks infinite_banner_view, getViewOrNull returns null and
                            // nothing happens.
                            if (holder is BaseViewHolder) {
                                val view = holder.getViewOrNull<InfiniteBannerView>(
                                    R.id.infinite_banner_view
                                )
                                view?.apply {
                                    if (stop) {
                                        stopPlay()
                                    } else {
                                        startPlay()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Forwards the event only when the holder's binder implements BinderExposable, and passes that
     * binder along with a position counted from the first data item. Example:
     * bindingAdapterPosition 5 with one header gives 4.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        // A view type with no registered binder ends the call without any exposure.
        val itemBinder = getItemBinderOrNull(holder.itemViewType) ?: return
        if (itemBinder is BinderExposable) {
            (itemBinder as? BinderExposable)?.expose(
                lifecycleOwner,
                recyclerView,
                adapter,
                holder,
                itemBinder,
                holder.bindingAdapterPosition - headerLayoutCount
            )
        }
    }


    /**
     * Re-notifies every attached HorizontalVideo or SquareVideo row with a non-null payload. Under
     * BaseQuickAdapter's payload convention, this sends the binders down their partial-update path
     * instead of a full rebind. One empty Bundle is shared by all the notifications. Any throwable
     * is caught and dropped, which ends the scan early.
     */
    fun networkStateChanged() {
        recyclerViewOrNull?.let { recyclerView ->
            try {
                val childCount = recyclerView.childCount
                val bundle = Bundle()
                repeat(childCount) {
                    val childView = recyclerView.getChildAt(it)
                    val viewHolder = recyclerView.getChildViewHolder(childView)
                    if (viewHolder != null) {
                        // Uses the adapter position from RecyclerView, not the header-adjusted
                        // index that expose uses, because notifyItemChanged works in adapter
                        // positions.
                        val position = recyclerView.getChildAdapterPosition(childView)
                        val currentViewType = viewHolder.itemViewType
                        if (getItemTypeByClazz(
                                HorizontalVideo::class.java
                            ) == currentViewType || getItemTypeByClazz(SquareVideo::class.java) == currentViewType
                        ) {
                            notifyItemChanged(position, bundle)
                        }
                    }
                }
            } catch (_: Throwable) {
            }
        }
    }

    /**
     * The video refresh is only posted, while banners start at once, so the banners begin before
     * grid autoplay.
     */
    fun onStart() {
        startPlay()
        startOrStopBannerPlay(false)
    }

    /**
     * Mirrors onStart: grid videos stop through a posted runnable, and banners stop immediately.
     */
    fun onStop() {
        stopPlay()
        startOrStopBannerPlay(stop = true)
    }

    /**
     * The stop runs later on the helper's view queue rather than inline. If the weak view
     * reference has been cleared, nothing is posted and nothing stops.
     */
    fun stopPlay() {
        fastAutoPlayHelper.viewRef.get()?.post(DelayedStopRunnable(fastAutoPlayHelper))
    }

    /**
     * Only proxies lastVisiblePosition.
     */
    var grayscalePosition: Int
        get() = lastVisiblePosition
        set(value) {
            lastVisiblePosition = value
        }

    /**
     * Asks the helper to refresh autoplay on its own schedule, and onStart relies on this.
     */
    fun startPlay() {
        fastAutoPlayHelper.postRefresh()
    }

    companion object {
        private const val TAG = "RecommendAdapter"
    }
}
