/*
 * Binds a square video card in a recycler grid: a player, a game cover, icon, name, tags, short
 * description and a mute toggle. Each view holder is registered with FastAutoPlay when it is
 * created, and it gets a player-state listener. On start, stop and repeat, that listener finds the
 * SquareVideo currently bound through the adapter and sends play events to Tracker. convert fills
 * the views and ties the mute view to the per-URL mute state kept by RecycledPlayerManager. A
 * child click flips that mute state, opens the recommended video list at the current playback
 * position, or launches the quick game, and expose sends a view event when the card is shown.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecVideoListActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mi.fastautoplay.FastAutoPlay
import com.xiaomi.tinygame.base.R as BaseR
import com.xiaomi.tinygame.base.base.adapter.BaseBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageId
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.pageName
import com.xiaomi.tinygame.base.utils.roundCornerIfNeed
import com.xiaomi.tinygame.base.utils.startQuickGame
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.SquareVideo
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.views.RecommendMuteView
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2
import com.xiaomi.tinygame.pbext.tagListJoinToString
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.Tracker
import transform.RoundedCornerTransform
import app.log.TinyGameLog

/**
 * Grid card for a SquareVideo item; from and spanCount are passed straight to GridItemBinder, and
 * BinderExposable lets the exposure logic call expose for this card.
 */
class SquareVideoCardItemBinder(
    from: Int,
    spanCount: Int
) :
    GridItemBinder<SquareVideo>(from, spanCount), BinderExposable {

    override fun getLayoutId() = R.layout.item_rcomm_square_video_card
    /**
     * Returns the whole spanCount as the span size, so in a grid of 2 columns the card takes 2 of
     * 2, a full row.
     */
    override fun getSpanSize() = spanCount

    init {
        // Only these ids are routed to onChildClick. recycled_player_view and v_player_click share
        // one branch there, and iv_play_in_sec and iv_game_cover share another.
        addChildClickViewIds(
            R.id.iv_mute,
            R.id.recycled_player_view,
            R.id.iv_play_in_sec,
            R.id.iv_game_cover,
            R.id.v_player_click
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val viewHolder = super.onCreateViewHolder(parent, viewType)
        // FastAutoPlay setup and the listener below run once per holder at creation, not on every
        // bind, because the holder is reused for other items.
        FastAutoPlay.markItemView(viewHolder)
        FastAutoPlay.tagFastPlayerView(viewHolder, R.id.fast_player_view)
        // The listener captures the holder, not an item, and resolves the item at event time, so a
        // recycled holder always reports the item it currently shows.
        viewHolder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
            .setPlayerStateListener(object : RecycledPlayerView2.OnPlayerStateListener {

                override fun onStart(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                    val adapter = adapter
                    if (adapter is BaseBinderExposeAdapter) {
                        // bindingAdapterPosition counts header rows, but getItemOrNull takes a
                        // data index. For example, with 1 header and the holder at position 3, the
                        // item index is 2. A detached holder gives a negative index, getItemOrNull
                        // returns null, and no event is sent.
                        val index = viewHolder.bindingAdapterPosition - adapter.headerLayoutCount
                        val item = adapter.getItemOrNull(index)
                        if (item != null) {
                            (item as? SquareVideo)?.let {
                                // Page name and id come from pageInfo() on the lifecycle owner, so
                                // events are sent only when the owner is PageTrackable.
                                if (adapter.lifecycleOwner is PageTrackable) {
                                    (adapter.lifecycleOwner as? PageTrackable)?.let { owner ->
                                        try {
                                            // A play event carries the live position and total
                                            // duration in seconds and marks auto play as 1 and a
                                            // user start as 0. Its item_pos uses the
                                            // gameVideoLeft_ prefix, the same value a click on the
                                            // player sends.
                                            Tracker.playVideo(
                                                owner.pageInfo().pageName,
                                                owner.pageInfo().pageId,
                                                "video_status" to "play",
                                                "video_duration" to recycledPlayerView.currentPositionSec,
                                                "video_total" to recycledPlayerView.durationSec,
                                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                                "item_id" to it.moduleId,
                                                "item_pos" to "gameVideoLeft_${it.position}",
                                                "gameid" to it.videoItem.game.gameId,
                                                "item_traceid" to it.videoItem.server.traceId
                                            )
                                        } catch (e: Throwable) {
                                            // A failure while building or sending the event is
                                            // logged and swallowed, so it never escapes the player
                                            // callback.
                                            TinyGameLog.debugWithThrowable(
                                                TAG,
                                                "player start track error:",
                                                e
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                }

                // Stop reports the same fields as start, but it reads the currentPositionSecAtStop
                // and durationSecAtStop values instead of the live ones used in onStart.
                override fun onStop(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                    val adapter = adapter
                    if (adapter is BaseBinderExposeAdapter) {
                        val index = viewHolder.bindingAdapterPosition - adapter.headerLayoutCount
                        val item = adapter.getItemOrNull(index)
                        if (item != null) {
                            (item as? SquareVideo)?.let {
                                if (adapter.lifecycleOwner is PageTrackable) {
                                    (adapter.lifecycleOwner as? PageTrackable)?.let { owner ->
                                        try {
                                            Tracker.playVideo(
                                                owner.pageInfo().pageName,
                                                owner.pageInfo().pageId,
                                                "video_status" to "stop",
                                                "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                                                "video_total" to recycledPlayerView.durationSecAtStop,
                                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                                "item_id" to it.moduleId,
                                                "item_pos" to "gameVideoLeft_${it.position}",
                                                "gameid" to it.videoItem.game.gameId,
                                                "item_traceid" to it.videoItem.server.traceId
                                            )
                                        } catch (e: Throwable) {
                                            TinyGameLog.debugWithThrowable(
                                                TAG,
                                                "player stop track error:",
                                                e
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // A repeat is reported as two events: an end for the finished loop, then a play
                // for the new loop.
                override fun onRepeat(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                    val adapter = adapter
                    if (adapter is BaseBinderExposeAdapter) {
                        val index = viewHolder.bindingAdapterPosition - adapter.headerLayoutCount
                        val item = adapter.getItemOrNull(index)
                        if (item != null) {
                            (item as? SquareVideo)?.let {
                                if (adapter.lifecycleOwner is PageTrackable) {
                                    (adapter.lifecycleOwner as? PageTrackable)?.let { owner ->
                                        try {
                                            // The end event sends durationSec as both
                                            // video_duration and video_total, which records the
                                            // loop as played to its full length.
                                            Tracker.playVideo(
                                                owner.pageInfo().pageName,
                                                owner.pageInfo().pageId,
                                                "video_status" to "end",
                                                "video_duration" to recycledPlayerView.durationSec,
                                                "video_total" to recycledPlayerView.durationSec,
                                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                                "item_id" to it.moduleId,
                                                "item_pos" to "gameVideoLeft_${it.position}",
                                                "gameid" to it.videoItem.game.gameId,
                                                "item_traceid" to it.videoItem.server.traceId
                                            )

                                            // The play event for the new loop reads the live
                                            // currentPositionSec, just as onStart does.
                                            Tracker.playVideo(
                                                owner.pageInfo().pageName,
                                                owner.pageInfo().pageId,
                                                "video_status" to "play",
                                                "video_duration" to recycledPlayerView.currentPositionSec,
                                                "video_total" to recycledPlayerView.durationSec,
                                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                                "item_id" to it.moduleId,
                                                "item_pos" to "gameVideoLeft_${it.position}",
                                                "gameid" to it.videoItem.game.gameId,
                                                "item_traceid" to it.videoItem.server.traceId
                                            )
                                        } catch (e: Throwable) {
                                            TinyGameLog.debugWithThrowable(
                                                TAG,
                                                "player repeat track error:",
                                                e
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            })
        return viewHolder
    }

    /**
     * super.convert runs first, then every view is filled again from data, so nothing from the
     * holder's previous item stays visible.
     */
    override fun convert(holder: BaseViewHolder, data: SquareVideo) {
        super.convert(holder, data)
        val videoPlayer = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val ivCover = holder.getView<ImageView>(R.id.iv_game_cover)
        val ivIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_game_name)
        val tvGameTag = holder.getView<TextView>(R.id.tv_game_type)
        val tvDesc = holder.getView<TextView>(R.id.tv_game_desc)
        val ivPlayInside = holder.getView<ImageView>(R.id.iv_play_in_sec)
        val ivMute = holder.getView<RecommendMuteView>(R.id.iv_mute)
        // Rounds the card root using the view_dimen_42 dimension from the base module.
        holder.getView<ConstraintLayout>(R.id.cl_root).roundCornerIfNeed(BaseR.dimen.view_dimen_42)
        // Hands the item's video to the recycled player along with the value 500.
        videoPlayer.setData(data.videoItem.video, 500)
        ivPlayInside.withTouchForeground()
        data.videoItem.game.apply {
            // The game icon, name, tags and description all come from videoItem.game. The tags are
            // joined by tagListJoinToString with "/" as the separator.
            ImageLoad.loadImage(ivIcon, icon.toGameIcon())
            tvTitle.text = gameName
            tvGameTag.text = tagListJoinToString("/")
            tvDesc.text = shortDesc
        }
        // The cover is loaded from video.coverUrl through toGameIcon with a
        // RoundedCornerTransform, which is separate from the root's corner rounding above.
        ImageLoad.loadImage(
            ivCover,
            data.videoItem.video.coverUrl.toGameIcon(),
            transform = RoundedCornerTransform(25, 3)
        )
        // Mute state is keyed by video URL. The mute view is given the URL and its current state
        // from RecycledPlayerManager before it is bound to the player, so a reused holder never
        // keeps the previous item's mute state.
        val videoUrl = data.videoItem.video.videoUrl
        ivMute.setCurrentPlayUrl(videoUrl)
        ivMute.isMute = RecycledPlayerManager.isUrlMute(videoUrl)
        videoPlayer.bindMuteView(ivMute)
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: SquareVideo,
        position: Int
    ) {
        // super.onChildClick runs before this card's own handling of the clicked id.
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.iv_mute -> {
                // Reads the item from the adapter at the click position rather than using data,
                // and returns if that item is not a SquareVideo.
                val itemByPosition = adapter.getItem(position)
                val adMsg = if (itemByPosition is SquareVideo) {
                    itemByPosition
                } else null
                if (adMsg == null) return
                val videoUrl = adMsg.videoItem.video.videoUrl
                // Toggles the stored state for this URL: muted becomes unmuted and the reverse.
                // Any card playing the same URL reads the same entry on its next bind.
                val currentMute = RecycledPlayerManager.isUrlMute(videoUrl)
                RecycledPlayerManager.setMuteByUrl(videoUrl, !currentMute)
            }

            R.id.recycled_player_view,
            R.id.v_player_click -> {
                // If the player view cannot be found, the position falls back to 0L, so the list
                // opens at the start of the video.
                val playerView =
                    holder.getViewOrNull<RecycledPlayerView2>(R.id.recycled_player_view)
                val pos = playerView?.currentPosition ?: 0L
                val itemPos = "gameVideoLeft_${data.position}"
                // Opens the recommended video list with the page name and id, item_pos, module id
                // and type, the video item serialized by toByteArray, and the player's
                // currentPosition.
                this.startRecVideoListActivity(
                    pageName(),
                    pageId(),
                    itemPos,
                    data.moduleId,
                    data.moduleType,
                    data.videoItem.toByteArray(),
                    pos
                )

                // Click tracking runs after navigation, so a tracking failure cannot block it.
                // item_id is sent only when isFromHome is true, and the other fields are the same
                // in both branches.
                try {
                    if (isFromHome) {
                        trackClick(
                            "item_id" to data.moduleId,
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId
                        )
                    } else {
                        trackClick(
                            "item_pos" to itemPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId
                        )
                    }
                } catch (e: Throwable) {
                    // Tracking failures are ignored
                }

            }

            R.id.iv_play_in_sec,
            R.id.iv_game_cover -> {
                // Returns early if the item at position is not a SquareVideo, or if it has no game
                // to launch.
                val adMsg = (adapter.getItemOrNull(position) as? SquareVideo) ?: return
                val gameInfo = adMsg.videoItem.game ?: return
                // This local position shadows the click position parameter and holds item_pos with
                // the gameVideoRight_ prefix. For example, data.position 2 gives
                // "gameVideoRight_2".
                val position = "gameVideoRight_${data.position}"
                // moduleId is set on the object that copy() returns, not on the one pageInfo()
                // returned. If pageInfo() is null, no game is started, but the click is still
                // tracked below.
                val pageInfo = pageInfo()?.copy()
                if (pageInfo != null) {
                    pageInfo.moduleId = data.moduleId
                    startQuickGame(pageInfo, position, gameInfo)
                }

                try {
                    // The same home and non-home split as the player click, using the
                    // gameVideoRight_ item_pos.
                    if (isFromHome) {
                        trackClick(
                            "item_id" to data.moduleId,
                            "item_pos" to position,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId
                        )
                    } else {
                        trackClick(
                            "item_pos" to position,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId
                        )
                    }
                } catch (e: Throwable) {
                    // Tracking failures are ignored
                }
            }
        }
    }

    /**
     * Sends a view event for the card at position, as called by the exposure logic through
     * BinderExposable.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // Exposure is skipped when the owner is not PageTrackable, because it has no pageInfo, and
        // when the holder's view type is an SDK item type.
        if (lifecycleOwner !is PageTrackable) return
        if (holder.itemViewType.isSDKItemType()) return
        val item = adapter.getItemOrNull(position)
        // The elvis operator binds to null in the else branch, so the function returns here
        // whenever the item is null or not a SquareVideo.
        val data = if (item is SquareVideo) {
            item
        } else null ?: return
        try {
            // Exposure uses the gameVideo_ prefix with no side, so data.position 4 gives
            // "gameVideo_4", unlike the Left and Right values used by clicks. As with clicks,
            // item_id is sent only from home.
            if (isFromHome) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_id" to data.moduleId,
                    "item_pos" to "gameVideo_${data.position}",
                    "gameid" to data.videoItem.game.gameId,
                    "item_traceid" to data.videoItem.server.traceId
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName,
                    lifecycleOwner.pageInfo().pageId,
                    "item_pos" to "gameVideo_${data.position}",
                    "gameid" to data.videoItem.game.gameId,
                    "item_traceid" to data.videoItem.server.traceId
                )
            }
        } catch (e: Throwable) {
            // Tracking failures are ignored
        }
    }

    companion object {
        /**
         * Log tag used when player tracking errors are logged in the listener above.
         */
        private const val TAG = "SquareVideoCardItemBinder"
    }
}
