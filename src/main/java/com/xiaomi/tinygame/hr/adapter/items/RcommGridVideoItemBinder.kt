/*
 * Binds a grid cell that plays a muted game video above the game's icon, name and score, and
 * reports exposure, playback and clicks to the tracker. Each holder is set up once in
 * onViewHolderCreated: it is registered with FastGridPlay and given a player state listener. That
 * listener looks up the cell's current item from the adapter on every start, repeat and stop.
 * onConvert refills the views each time an item is bound. Taps on the video area open the
 * recommended video list at the player's current position; taps on the game info or play button
 * launch the game, and both kinds of tap send a click event afterwards.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecVideoListActivity
import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.log.TinyGameLog
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.GridVideo
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlay
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import com.xiaomi.tinygame.base.utils.roundCornerIfNeed
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.pageName
import com.xiaomi.tinygame.base.utils.pageId
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.R as BaseRAlias

/**
 * The span size depends on spanCount and screenType, and from decides whether exposure and click
 * events include an item_id field.
 */
class RcommGridVideoItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int,
) : GridItemBinder<GridVideo>(from, spanCount, screenType), BinderExposable {

    init {
        // Only taps on these four views reach onChildClick; a view that is not listed here is
        // ignored by it.
        addChildClickViewIds(
            R.id.recycled_player_view,
            R.id.v_game_info,
            R.id.tv_play_in_sec,
            R.id.v_player_click,
        )
    }

    /**
     * Sends one view event for the item at position. Nothing is sent when the owner is not
     * PageTrackable, the holder's view type is an SDK item type, or position holds no GridVideo.
     * Any Throwable thrown while the event is built or sent is swallowed, so exposure never
     * throws.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // The page name and id come from the owner's page info, so an owner without it cannot be
        // reported.
        if (lifecycleOwner !is PageTrackable) return
        if (holder.itemViewType.isSDKItemType()) return
        val item = adapter.getItemOrNull(position) as? GridVideo ?: return
        try {
            // Both branches send the same fields, except that home recommend pages also send
            // item_id (the module id). For item.position 3, item_pos is "gameDoubleVideo_3". When
            // pageInfo() is null, the prepage fields fall back to "" or 0.
            if (PageFrom.isFromHomeRecommend(from)) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to item.moduleId,
                    "item_pos" to "gameDoubleVideo_${item.position}",
                    "gameid" to item.videoItem.game.gameId,
                    "item_traceid" to item.videoItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameDoubleVideo_${item.position}",
                    "gameid" to item.videoItem.game.gameId,
                    "item_traceid" to item.videoItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            }
        } catch (ignore: Throwable) {
        }
    }

    companion object {
        /**
         * Used as the log tag for the playback tracking errors below.
         */
        const val TAG = "GridVideoItemBinder"
    }

    /**
     * Integer division sets how many columns fit in a row.
     */
    override fun getSpanSize(): Int {
        // Screen type 1 shows three columns, every other type two
        return if (screenType == 1) {
            // With spanCount 6, each cell takes 2 spans, so three fit in a row; with spanCount 4
            // it takes 1, so four fit.
            spanCount / 3
        } else {
            // With spanCount 6, each cell takes 3 spans, so two fit in a row.
            spanCount / 2
        }
    }

    /**
     * This runs once per holder, and the holder is then rebound to many items. For that reason the
     * listener below keeps no item and resolves it from the holder's position whenever an event
     * fires.
     */
    override fun onViewHolderCreated(
        parent: ViewGroup,
        viewType: Int,
        holder: BaseViewHolder
    ) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Marks the holder as an auto-play cell for FastGridPlay and tags the fast_player_view id
        // on it.
        FastGridPlay.markAutoPlayItem(holder)
        FastGridPlay.tagPlayerView(holder, R.id.fast_player_view)

        val playerView = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val playerClickView = holder.getView<View>(R.id.v_player_click)
        val playInSecView = holder.getView<TextView>(R.id.tv_play_in_sec)

        // The player and the click overlay above it get the same 10dp corner dimen, so their
        // outlines match.
        playerView.roundCornerIfNeed(BaseRAlias.dimen.view_dimen_10dp)
        playerClickView.roundCornerIfNeed(BaseRAlias.dimen.view_dimen_10dp)
        playInSecView.withTouchForeground()

        playerView.setPlayerStateListener(object : RecycledPlayerView2.OnPlayerStateListener{
            override fun onStart(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                // The lifecycle owner is only available through FastBinderExposeAdapter; with any
                // other adapter, nothing is tracked.
                val gridAdapter = adapter as? FastBinderExposeAdapter ?: return
                // bindingAdapterPosition counts header rows, so they are subtracted: with one
                // header and the holder at 4, the item is at index 3. An unbound holder reports
                // -1, which gives a negative index, so getItemOrNull finds nothing and the
                // listener returns.
                val pos =
                    holder.bindingAdapterPosition - adapter.headerLayoutCount
                val item = adapter.getItemOrNull(pos) as? GridVideo ?: return
                val lifecycleOwner = gridAdapter.lifecycleOwner
                if (lifecycleOwner !is PageTrackable) return
                try {
                    // The play event sends the current position as video_duration and the full
                    // length as video_total, with video_isAuto as 1 or 0. It uses the
                    // "gameDoubleVideoUp_" item_pos, the same one video-area clicks use.
                    Tracker.playVideo(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        "video_status" to "play",
                        "video_duration" to recycledPlayerView.currentPositionSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameDoubleVideoUp_${item.position}",
                        "gameid" to item.videoItem.game.gameId,
                        "item_traceid" to item.videoItem.server.traceId,
                    )
                } catch (e: Throwable) {
                    // Unlike exposure and click tracking, playback tracking errors are logged
                    // rather than dropped.
                    TinyGameLog.errorWithThrowable(TAG, "player start track error:", e)
                }
            }

            // The item is resolved the same way as in onStart.
            override fun onRepeat(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                val gridAdapter = adapter as? FastBinderExposeAdapter ?: return
                val pos =
                    holder.bindingAdapterPosition - adapter.headerLayoutCount
                val item = adapter.getItemOrNull(pos) as? GridVideo ?: return

                val lifecycleOwner = gridAdapter.lifecycleOwner
                if (lifecycleOwner !is PageTrackable) return

                // A repeat reports the end of the finished loop, then the start of the next one
                try {
                    // The finished loop reports the full duration as both played and total time.
                    Tracker.playVideo(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        "video_status" to "end",
                        "video_duration" to recycledPlayerView.durationSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameDoubleVideoUp_${item.position}",
                        "gameid" to item.videoItem.game.gameId,
                        "item_traceid" to item.videoItem.server.traceId,
                    )
                    // The new loop then starts with an ordinary play event, read from the player's
                    // current position.
                    Tracker.playVideo(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        "video_status" to "play",
                        "video_duration" to recycledPlayerView.currentPositionSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameDoubleVideoUp_${item.position}",
                        "gameid" to item.videoItem.game.gameId,
                        "item_traceid" to item.videoItem.server.traceId,
                    )
                } catch (e: Throwable) {
                    TinyGameLog.errorWithThrowable(TAG, "player repeat track error:", e)
                }
            }

            // The item is resolved the same way as in onStart.
            override fun onStop(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                val gridAdapter = adapter as? FastBinderExposeAdapter ?: return
                val pos =
                    holder.bindingAdapterPosition - adapter.headerLayoutCount
                val item = adapter.getItemOrNull(pos) as? GridVideo ?: return
                val lifecycleOwner = gridAdapter.lifecycleOwner
                if (lifecycleOwner !is PageTrackable) return
                try {
                    // The stop event reads the AtStop position and duration, not the live values
                    // that onStart and onRepeat use.
                    Tracker.playVideo(
                        lifecycleOwner.pageInfo().pageName,
                        lifecycleOwner.pageInfo().pageId,
                        "video_status" to "stop",
                        "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                        "video_total" to recycledPlayerView.durationSecAtStop,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_id" to item.moduleId,
                        "item_pos" to "gameDoubleVideoUp_${item.position}",
                        "gameid" to item.videoItem.game.gameId,
                        "item_traceid" to item.videoItem.server.traceId,
                    )
                } catch (e: Throwable) {
                    TinyGameLog.errorWithThrowable(TAG, "player stop track error:", e)
                }
            }
        })
    }

    /**
     * The base handling runs first. The tapped view id then picks one of two paths: open the video
     * list, or launch the game. Each path ends with a click event.
     */
    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: GridVideo,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.v_player_click,
            R.id.recycled_player_view,
            -> {
                // If the player view is missing, the list opens from position 0.
                val playerView =
                    holder.getViewOrNull<RecycledPlayerView2>(R.id.recycled_player_view)
                // The player's current position is handed on, so the list can pick up the video
                // where the cell left it.
                val startPosition = playerView?.currentPosition ?: 0L
                val itemPos = "gameDoubleVideoUp_${data.position}"
                // Opens the recommended video list with the page name and id, the item_pos label,
                // the module id and type, the video item serialized by toByteArray, and the start
                // position.
                this.startRecVideoListActivity(
                    pageName(),
                    pageId(),
                    itemPos,
                    data.moduleId,
                    data.moduleType,
                    data.videoItem.toByteArray(),
                    startPosition
                )
                // Video-area taps always send click_type 0. As with exposure, only home recommend
                // pages add item_id, and failures are swallowed.
                try {
                    if (PageFrom.isFromHomeRecommend(from)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to data.moduleId,
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0,
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0,
                        )
                    }
                } catch (ignore: Throwable) {
                }
            }

            R.id.tv_play_in_sec,
            R.id.v_game_info,
            -> {
                // The click type is derived by comparing the tapped view's id with tv_play_in_sec,
                // so the play button and the game info area are reported differently.
                val click = convertClickType(view.id, R.id.tv_play_in_sec)
                // The item is read again from the adapter by position. If it or its game is
                // missing, nothing is launched or tracked.
                val gridVideo = adapter.getItemOrNull(position) as? GridVideo ?: return
                val game = gridVideo.videoItem.game ?: return
                // The "Down" prefix separates game-info taps from the "Up" label that video-area
                // taps use.
                val itemPos = "gameDoubleVideoDown_${data.position}"
                // The launch only happens when pageInfo() is non-null, but the click is tracked
                // either way. moduleId is set on the result of info.copy(), not on info itself.
                pageInfo()?.let { info ->
                    val gamePageInfo = info.copy()
                    gamePageInfo.moduleId = data.moduleId
                    startQuickOrZennoRio(
                        gamePageInfo,
                        itemPos,
                        game,
                        clickType = click
                    )
                }
                // This uses the same field layout as the video-area click, except that click_type
                // carries the derived value.
                try {
                    if (PageFrom.isFromHomeRecommend(from)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_id" to data.moduleId,
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to click,
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF,
                            TrackKey.ITEM_INFO_DEF,
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to click,
                        )
                    }
                } catch (ignore: Throwable) {
                }
            }
        }
    }

    /**
     * Runs on every bind and overwrites every view it touches, so nothing from an item bound
     * earlier to this holder is left behind.
     */
    override fun onConvert(holder: BaseViewHolder, data: GridVideo) {

        val playerView = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val gameIconView = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameNameView = holder.getView<TextView>(R.id.tv_game_name)
        val gameScoreView = holder.getView<TextView>(R.id.tv_game_score)
        val gameScoreIconView = holder.getView<ImageView>(R.id.iv_game_score_star)

        val videoItem = data.videoItem.video
        val game = data.videoItem.game

        playerView.setData(videoItem, 450)
        // The player is muted again on each bind, whatever state the holder had before.
        playerView.setMute(true)
        ImageLoad.loadImage(gameIconView, game.icon.toGameIcon())
        gameNameView.text = game.gameName
        val score = game.score

        // The score text is set even when it will be hidden just below.
        gameScoreView.text = score.toDisplayedGameScore()

        // A score of zero or less hides both the star and the text. INVISIBLE keeps their layout
        // space, so cells with and without a score line up.
        if (score <= 0) {
            gameScoreIconView.visibility = View.INVISIBLE
            gameScoreView.visibility = View.INVISIBLE
        } else {
            gameScoreIconView.visibility = View.VISIBLE
            gameScoreView.visibility = View.VISIBLE
        }
    }

    /**
     * Both views looked up in onViewHolderCreated and the click ids registered in init must exist
     * in this layout.
     */
    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_grid_video
    }
}
