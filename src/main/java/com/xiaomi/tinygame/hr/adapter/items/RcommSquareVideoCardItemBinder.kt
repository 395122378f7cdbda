/*
 * Binds a grid card that puts a video player on its left half and game details on its right half,
 * and reports view, playback and click events for it. onViewHolderCreated sets up each holder
 * once: it tags the holder for FastGridPlay, rounds the corners and attaches a player state
 * listener. The full onConvert fills the card for each item, and the payload overload only adjusts
 * the mute button's visibility after its super call. Clicks on the player open the recommended
 * video list, clicks on the cover or play button launch the game, and the mute button flips the
 * mute state held by RecycledPlayerManager. Every tracking call sits in a try/catch, so a
 * reporting error cannot break binding or navigation.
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
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.RoundType
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageId
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.pageName
import com.xiaomi.tinygame.base.utils.roundCornerIfNeed
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.toCoverUrl
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.base.R as CommonR
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.SquareVideo
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlay
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2
import com.xiaomi.tinygame.hr.views.VideoMuteView
import com.xiaomi.tinygame.pbext.tagListJoinToString
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker
import netstate.NetStateManager

/**
 * The constructor's from value picks the tracking variant: home-recommend pages add item_id to
 * their events. A screenType of 1 gives a half-width card that is always muted and has no mute
 * button.
 */
class RcommSquareVideoCardItemBinder(
    from: Int, spanCount: Int, screenType: Int
) : GridItemBinder<SquareVideo>(from, spanCount, screenType), BinderExposable {

    companion object {
        private const val TAG = "SquareVideoCardItemBinder"
    }

    init {
        // These ids must be registered here, or onChildClick never receives them;
        // recycled_player_view and v_player_click share one branch, and so do tv_play_in_sec and
        // iv_game_cover.
        addChildClickViewIds(
            R.id.iv_mute,
            R.id.recycled_player_view,
            R.id.tv_play_in_sec,
            R.id.iv_game_cover,
            R.id.v_player_click,
        )
    }

    /**
     * Uses integer division: with spanCount 4 and screenType 1 the card takes 2 spans, so two
     * cards share a row; with spanCount 3 it takes 1. Any other screenType fills the whole row.
     */
    override fun getSpanSize(): Int {
        return if (screenType == 1) spanCount / 2 else spanCount
    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_square_video_card

    /**
     * Sends one view event for the card at position, using the lifecycle owner's page name and id.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // Nothing is reported unless the owner is PageTrackable, the holder is not an SDK item
        // type and the item at position is a SquareVideo.
        if (lifecycleOwner !is PageTrackable) return
        //SDK广告位不统计
        if (holder.itemViewType.isSDKItemType()) return
        // The position is used exactly as passed in, with no header offset taken off, unlike the
        // player listener below.
        val item = adapter.getItemOrNull(position)
        val data = item as? SquareVideo ?: return
        // Any error from the tracker is dropped silently, so an exposure problem never reaches the
        // RecyclerView.
        try {
            // Only home-recommend pages send item_id. When pageInfo() is null, the prepage fields
            // fall back to "" and, for prepage_item_id, to 0.
            if (PageFrom.isFromHomeRecommend(from)) {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId, TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                    "item_id" to data.moduleId,
                    "item_pos" to "gameVideo_${data.position}",
                    "gameid" to data.videoItem.game.gameId,
                    "item_traceid" to data.videoItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            } else {
                Tracker.view(
                    lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId, TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameVideo_${data.position}",
                    "gameid" to data.videoItem.game.gameId,
                    "item_traceid" to data.videoItem.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Runs once per holder. A recycled holder keeps this listener, so the listener looks up its
     * item each time it fires.
     */
    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        // Marks the holder for grid auto-play and tags fast_player_view, so FastGridPlay can find
        // this card's player.
        FastGridPlay.markAutoPlayItem(holder)
        FastGridPlay.tagPlayerView(holder, R.id.fast_player_view)
        val playerView = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val tvPlayInSec = holder.getView<TextView>(R.id.tv_play_in_sec)
        val ivCover = holder.getView<ImageView>(R.id.iv_game_cover)
        val vCoverMask = holder.getView<View>(R.id.v_game_cover_mask)
        // Uses one 16dp radius: the player is rounded on the left, and the cover and its mask on
        // the right, so together they look like one rounded card.
        val cornerRadius = parent.context.resources.getDimension(CommonR.dimen.view_dimen_16dp)
        playerView.roundCornerIfNeed(cornerRadius, RoundType.LEFT)
        ivCover.roundCornerIfNeed(cornerRadius, RoundType.RIGHT)
        vCoverMask.roundCornerIfNeed(cornerRadius, RoundType.RIGHT)
        tvPlayInSec.withTouchForeground()
        // All three callbacks find the item the same way and report through Tracker.playVideo.
        // They return quietly if the adapter is not a FastBinderExposeAdapter, the item is not a
        // SquareVideo, or the adapter's lifecycle owner is not PageTrackable.
        playerView.setPlayerStateListener(object : RecycledPlayerView2.OnPlayerStateListener {
                override fun onStart(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                    val adapter = adapter as? FastBinderExposeAdapter ?: return
                    // bindingAdapterPosition counts header rows, so headerLayoutCount is
                    // subtracted to get the data index; with one header, a holder at 3 maps to
                    // item 2.
                    val item =
                        adapter.getItemOrNull(holder.bindingAdapterPosition - adapter.headerLayoutCount) as? SquareVideo
                            ?: return
                    (adapter.lifecycleOwner as? PageTrackable ?: return).run {
                        try {
                            // A "play" event carries the live playback position and duration.
                            Tracker.playVideo(this.pageInfo().pageName, this.pageInfo().pageId,
                                "video_status" to "play",
                                "video_duration" to recycledPlayerView.currentPositionSec,
                                "video_total" to recycledPlayerView.durationSec,
                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                "item_id" to item.moduleId,
                                "item_pos" to "gameVideoLeft_${item.position}",
                                "gameid" to item.videoItem.game.gameId,
                                "item_traceid" to item.videoItem.server.traceId,
                            )
                        } catch (e: Throwable) {
                            TinyGameLog.errorWithThrowable(TAG, "player start track error:", e)
                        }
                    }
                }

                // Reports the position and duration captured at stop time (the AtStop values), not
                // the live values.
                override fun onStop(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                    val adapter = adapter as? FastBinderExposeAdapter ?: return
                    val item =
                        adapter.getItemOrNull(holder.bindingAdapterPosition - adapter.headerLayoutCount) as? SquareVideo
                            ?: return
                    (adapter.lifecycleOwner as? PageTrackable ?: return).run {
                        try {
                            Tracker.playVideo(this.pageInfo().pageName, this.pageInfo().pageId,
                                "video_status" to "stop",
                                "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                                "video_total" to recycledPlayerView.durationSecAtStop,
                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                "item_id" to item.moduleId,
                                "item_pos" to "gameVideoLeft_${item.position}",
                                "gameid" to item.videoItem.game.gameId,
                                "item_traceid" to item.videoItem.server.traceId,
                            )
                        } catch (e: Throwable) {
                            TinyGameLog.errorWithThrowable(TAG, "player stop track error:", e)
                        }
                    }
                }

                // A loop is reported as two events: an "end" whose played time equals the full
                // duration, then a new "play" from the current position.
                override fun onRepeat(
                    recycledPlayerView: RecycledPlayerView2,
                    isAutoPlay: Boolean
                ) {
                    val adapter = adapter as? FastBinderExposeAdapter ?: return
                    val item =
                        adapter.getItemOrNull(holder.bindingAdapterPosition - adapter.headerLayoutCount) as? SquareVideo
                            ?: return
                    (adapter.lifecycleOwner as? PageTrackable ?: return).run {
                        try {
                            Tracker.playVideo(this.pageInfo().pageName, this.pageInfo().pageId,
                                "video_status" to "end",
                                "video_duration" to recycledPlayerView.durationSec,
                                "video_total" to recycledPlayerView.durationSec,
                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                "item_id" to item.moduleId,
                                "item_pos" to "gameVideoLeft_${item.position}",
                                "gameid" to item.videoItem.game.gameId,
                                "item_traceid" to item.videoItem.server.traceId,
                            )
                            // Both events of a loop share one try block, so if the first one
                            // throws, the second is not sent.
                            Tracker.playVideo(
                                this.pageInfo().pageName,
                                this.pageInfo().pageId,
                                "video_status" to "play",
                                "video_duration" to recycledPlayerView.currentPositionSec,
                                "video_total" to recycledPlayerView.durationSec,
                                "video_isAuto" to if (isAutoPlay) 1 else 0,
                                "item_id" to item.moduleId,
                                "item_pos" to "gameVideoLeft_${item.position}",
                                "gameid" to item.videoItem.game.gameId,
                                "item_traceid" to item.videoItem.server.traceId,
                            )
                        } catch (e: Throwable) {
                            TinyGameLog.errorWithThrowable(TAG, "player repeat track error:", e)
                        }
                    }
                }

            })
    }

    /**
     * Partial rebinds refresh only the mute button. Half-width cards are skipped because the full
     * bind always hides their button.
     */
    override fun onConvert(holder: BaseViewHolder, data: SquareVideo, payloads: List<Any>) {
        super.onConvert(holder, data, payloads)
        if (screenType != 1) {
            val ivMute = holder.getView<VideoMuteView>(R.id.iv_mute)
            // The mute button is shown only while NetStateManager reports a network state other
            // than NONE.
            if (NetStateManager.getInstance().getNetState() != NetState.NONE) {
                ivMute.visibility = View.VISIBLE
            } else {
                ivMute.visibility = View.GONE
            }
        }
    }

    /**
     * The position passed in is used to read the item in the cover and play-button branch; the
     * player branch uses data directly.
     */
    override fun onChildClick(holder: BaseViewHolder, view: View, data: SquareVideo, position: Int) {
        super.onChildClick(holder, view, data, position)
        when (view.id) {
            R.id.recycled_player_view, R.id.v_player_click -> {
                val playerView =
                    holder.getViewOrNull<RecycledPlayerView2>(R.id.recycled_player_view)
                // Falls back to 0 when the holder has no player view, so the list is opened with a
                // position of 0.
                val currentPosition = playerView?.currentPosition ?: 0L
                val pos = "gameVideoLeft_${data.position}"
                // Passes the video item as a byte array together with its module id and type, so
                // the list page gets the clicked video.
                this.startRecVideoListActivity(
                    pageName(),
                    pageId(),
                    pos,
                    data.moduleId,
                    data.moduleType,
                    data.videoItem.toByteArray(),
                    currentPosition
                )
                // The click is tracked after navigation has started, so a tracker error cannot
                // stop the list from opening. click_type here is fixed at 0.
                try {
                    if (PageFrom.isFromHomeRecommend(from)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                            "item_id" to data.moduleId,
                            "item_pos" to pos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                            "item_pos" to pos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to 0,
                        )
                    }
                } catch (e: Throwable) {
                }
            }

            R.id.iv_mute -> {
                // This changes shared state only. Full-width players pick it up through the mute
                // view bound in onConvert.
                RecycledPlayerManager.toggleVideoMuteState()
            }
            R.id.tv_play_in_sec, R.id.iv_game_cover -> {
                // The click type comes from which view was clicked, with tv_play_in_sec as the
                // reference id. The same value is passed to the game launch and to the click
                // event.
                val clickType = view.id.convertClickType(R.id.tv_play_in_sec)
                val item =
                    adapter.getItemOrNull(position) as? SquareVideo ?: return
                val game = item.videoItem.game ?: return
                val clickPos = "gameVideoRight_${data.position}"
                // Works on a copy, so setting moduleId does not change the binder's own page info.
                // If pageInfo() is null, the game is not launched, but the click is still tracked.
                pageInfo()?.copy()?.let { info ->
                    info.moduleId = data.moduleId
                    startQuickOrZennoRio(info, clickPos, game, clickType = clickType)
                }
                try {
                    if (PageFrom.isFromHomeRecommend(from)) {
                        trackClick(
                            TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                            "item_id" to data.moduleId,
                            "item_pos" to clickPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to clickType
                        )
                    } else {
                        trackClick(
                            TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                            "item_pos" to clickPos,
                            "gameid" to data.videoItem.game.gameId,
                            "item_traceid" to data.videoItem.server.traceId,
                            "prepage_name" to (pageInfo()?.prePageName ?: ""),
                            "prepage_id" to (pageInfo()?.prePageId ?: ""),
                            "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                            "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                            "click_type" to clickType
                        )
                    }
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Does the full bind for one item. It sets up the player, the game details and the mute
     * control.
     */
    override fun onConvert(holder: BaseViewHolder, data: SquareVideo) {
        val playerView = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val ivCover = holder.getView<ImageView>(R.id.iv_game_cover)
        val ivIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val tvName = holder.getView<TextView>(R.id.tv_game_name)
        val tvType = holder.getView<TextView>(R.id.tv_game_type)
        val tvDesc = holder.getView<TextView>(R.id.tv_game_desc)
        val tvPlayerCount = holder.getView<TextView>(R.id.tv_game_players)
        val ivMute = holder.getView<VideoMuteView>(R.id.iv_mute)

        // The player gets the video before the mute state is applied below. The mute view is bound
        // after that, on full-width cards only.
        playerView.setData(data.videoItem.video, 500)
        data.videoItem.game.run {
            ImageLoad.loadImage(ivIcon, icon.toGameIcon())
            tvName.text = this.gameName
            tvType.text = this.tagListJoinToString("/")
            tvDesc.text = this.shortDesc
            val unescape = data.videoItem.video.coverUrl
            // The right-hand cover shows a blurred version of the video's cover image, not the
            // game icon.
            ImageLoad.loadBlurImage(ivCover, unescape.toCoverUrl(250))
            //绑定静音控制和获取当前视频url
            ivMute.setCurrentPlayUrl(data.videoItem.video.videoUrl)
            // The button starts from the shared mute state, so every card shows the same state
            // after a toggle.
            ivMute.setMute(RecycledPlayerManager.isVideoMute())
            // Half-width cards are forced to mute and never get a mute view bound. Full-width
            // cards bind the button, so toggling it affects their player.
            if (screenType == 1) {
                ivMute.visibility = View.GONE
                playerView.setMute(true)//强制静音
            } else {
                if (NetStateManager.getInstance().getNetState() != NetState.NONE) {
                    ivMute.visibility = View.VISIBLE
                } else {
                    ivMute.visibility = View.GONE
                }
                playerView.bindMuteView(ivMute)
            }
            // The play count is shown through toPlayersCount. It goes last, inside the same game
            // scope as the other details.
            tvPlayerCount.text = this.playCount.toPlayersCount()
        }
    }
}
