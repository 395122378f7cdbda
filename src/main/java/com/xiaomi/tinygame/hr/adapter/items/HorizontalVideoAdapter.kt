/*
 * Shows game-video items in a horizontal list row, each with a player, a mute toggle and game
 * info, and sends playback and exposure tracking events. The init block registers child clicks for
 * the play button, the mute icon and the game-info area. bindViewClickListener attaches one player
 * state listener per view holder, and that listener looks up the current item again each time it
 * fires. The full convert fills every view, while the payload overload only refreshes the mute
 * icon's visibility from the network state. expose sends a view event for an exposed holder, and
 * onCreateDefViewHolder tags each new holder for fast autoplay.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.base.utils.toGameIcon
import netstate.NetStateManager
import app.log.TinyGameLog

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.base.base.adapter.FastQuickExposeAdapter
import com.xiaomi.tinygame.base.utils.roundCornerIfNeed
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.toPlayersCount
import com.xiaomi.tinygame.base.utils.expose.AdapterExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.PageFrom
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.FastGridPlay
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2
import com.xiaomi.tinygame.hr.views.VideoMuteView
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

/**
 * from decides which set of exposure fields is sent, and moduleId is reported as item_id in the
 * playback and home-recommend events.
 */
class HorizontalVideoAdapter(
    val from: Int,
    val moduleId: Int,
    val moduleType: Int,
    val adapter: BaseBinderAdapter
) : FastQuickExposeAdapter<Page.GameVideoModuleItem>(R.layout.item_rcomm_horizontal_video_child), AdapterExposable {

    companion object {
        private const val TAG = "HorizontalVideoItemBind"
    }

    /**
     * Registering these ids makes the base adapter send taps on these views to its child click
     * listener.
     */
    init {
        addChildClickViewIds(R.id.tv_play_in_sec)
        addChildClickViewIds(R.id.iv_mute)
        addChildClickViewIds(R.id.v_game_info)
    }

    /**
     * This runs once per created holder, so the listener captures the holder rather than an item;
     * the position is resolved again on each callback, which keeps it correct after the holder is
     * rebound or recycled.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val player = viewHolder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val playBtn = viewHolder.getView<TextView>(R.id.tv_play_in_sec)
        viewHolder.getView<ConstraintLayout>(R.id.cl_root).roundCornerIfNeed(com.xiaomi.tinygame.base.R.dimen.view_dimen_16dp)
        playBtn.withTouchForeground()

        player.setPlayerStateListener(object : RecycledPlayerView2.OnPlayerStateListener {
            override fun onStart(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                // Subtracting headerLayoutCount turns the adapter position into a data index; with
                // one header and binding position 3, pos is 2. A detached holder reports -1, which
                // gives a negative pos, so getItemOrNull returns null and the callback ends.
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val itemBean = getItemOrNull(pos) ?: return
                // Events are sent only when the lifecycle owner is a PageTrackable page, because
                // the page name and id come from its pageInfo().
                if (lifecycleOwner is PageTrackable) {
                    val trackable = (lifecycleOwner as? PageTrackable) ?: return
                    // Tracking errors are caught and logged so that they do not propagate out of
                    // the player callback.
                    try {
                        Tracker.playVideo(
                            trackable.pageInfo().pageName,
                            trackable.pageInfo().pageId,
                            "video_status" to "play",
                            "video_duration" to recycledPlayerView.currentPositionSec,
                            "video_total" to recycledPlayerView.durationSec,
                            "video_isAuto" to if (isAutoPlay) 1 else 0,
                            "item_id" to moduleId,
                            "item_pos" to "gameLateralUp_$pos",
                            "gameid" to itemBean.game.gameId,
                            "item_traceid" to itemBean.server.traceId
                        )
                    } catch (e: Throwable) {
                        TinyGameLog.errorWithThrowable(TAG, "player start track error:", e)
                    }
                }
            }

            // Stop uses the player's AtStop position and duration values instead of the live ones
            // read in onStart.
            override fun onStop(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val itemBean = getItemOrNull(pos) ?: return
                if (lifecycleOwner is PageTrackable) {
                    val trackable = (lifecycleOwner as? PageTrackable) ?: return
                    try {
                        Tracker.playVideo(
                            trackable.pageInfo().pageName,
                            trackable.pageInfo().pageId,
                            "video_status" to "stop",
                            "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                            "video_total" to recycledPlayerView.durationSecAtStop,
                            "video_isAuto" to if (isAutoPlay) 1 else 0,
                            "item_id" to moduleId,
                            "item_pos" to "gameLateralUp_$pos",
                            "gameid" to itemBean.game.gameId,
                            "item_traceid" to itemBean.server.traceId
                        )
                    } catch (e: Throwable) {
                        TinyGameLog.errorWithThrowable(TAG, "player stop track error:", e)
                    }
                }
            }

            // On a loop, the finished pass is sent as "end" with both duration fields set to the
            // full length. A new "play" event follows for the next pass, so each repeat is
            // recorded as a completed play plus a fresh start.
            override fun onRepeat(recycledPlayerView: RecycledPlayerView2, isAutoPlay: Boolean) {
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val itemBean = getItemOrNull(pos) ?: return
                if (lifecycleOwner is PageTrackable) {
                    val trackable = (lifecycleOwner as? PageTrackable) ?: return
                    try {
                        Tracker.playVideo(
                            trackable.pageInfo().pageName,
                            trackable.pageInfo().pageId,
                            "video_status" to "end",
                            "video_duration" to recycledPlayerView.durationSec,
                            "video_total" to recycledPlayerView.durationSec,
                            "video_isAuto" to if (isAutoPlay) 1 else 0,
                            "item_id" to moduleId,
                            "item_pos" to "gameLateralUp_$pos",
                            "gameid" to itemBean.game.gameId,
                            "item_traceid" to itemBean.server.traceId
                        )

                        Tracker.playVideo(
                            trackable.pageInfo().pageName,
                            trackable.pageInfo().pageId,
                            "video_status" to "play",
                            "video_duration" to recycledPlayerView.currentPositionSec,
                            "video_total" to recycledPlayerView.durationSec,
                            "video_isAuto" to if (isAutoPlay) 1 else 0,
                            "item_id" to moduleId,
                            "item_pos" to "gameLateralUp_$pos",
                            "gameid" to itemBean.game.gameId,
                            "item_traceid" to itemBean.server.traceId
                        )
                    } catch (e: Throwable) {
                        TinyGameLog.errorWithThrowable(TAG, "player stop track error:", e)
                    }
                }
            }
        })
    }

    /**
     * Full bind: this loads the video into the player, sets up the mute icon, and fills the icon,
     * name, player count and short description.
     */
    override fun convert(holder: BaseViewHolder, item: Page.GameVideoModuleItem) {
        val player = holder.getView<RecycledPlayerView2>(R.id.recycled_player_view)
        val gameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameName = holder.getView<TextView>(R.id.tv_game_name)
        val gameDesc = holder.getView<TextView>(R.id.tv_game_players)
        val gameSlogan = holder.getView<TextView>(R.id.tv_game_desc)
        val muteView = holder.getView<VideoMuteView>(R.id.iv_mute)

        val video = item.video
        val game = item.game
        player.setData(video, 450)

        // The mute view gets the current URL and the one shared mute flag from
        // RecycledPlayerManager, so every row starts in the same mute state.
        muteView.setCurrentPlayUrl(video.videoUrl)
        muteView.setMute(RecycledPlayerManager.isVideoMute())
        // With no network, the icon is set INVISIBLE rather than GONE, so it keeps its space in
        // the layout.
        if (NetStateManager.getInstance().netState != NetState.NONE) {
            muteView.visibility = View.VISIBLE
        } else {
            muteView.visibility = View.INVISIBLE
        }
        player.bindMuteView(muteView)
        ImageLoad.loadImage(gameIcon, game.icon.toGameIcon())
        gameName.text = game.gameName
        // playCount is turned into display text by toPlayersCount.
        gameDesc.text = game.playCount.toPlayersCount()
        gameSlogan.text = game.shortDesc
    }

    /**
     * Partial bind: after the super call, only the mute icon's visibility is recomputed, so a
     * payload update does not reload the video or the images.
     */
    override fun convert(holder: BaseViewHolder, item: Page.GameVideoModuleItem, payloads: List<Any>) {
        super.convert(holder, item, payloads)
        val iv = holder.getView<VideoMuteView>(R.id.iv_mute)
        if (NetStateManager.getInstance().netState != NetState.NONE) {
            iv.visibility = View.VISIBLE
        } else {
            iv.visibility = View.INVISIBLE
        }
    }


    /**
     * The page must be PageTrackable and the item must not be an SDK item type; if both hold, one
     * view event is sent for the exposed holder.
     */
    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder
    ) {
        if (lifecycleOwner !is PageTrackable) return
        if (holder.itemViewType.isSDKItemType()) return

        // Same index arithmetic as the player callbacks, but item_pos here uses the "gameLateral_"
        // prefix, while playback events use "gameLateralUp_".
        val pos = holder.bindingAdapterPosition - headerLayoutCount
        val itemBean = getItemOrNull(pos) ?: return
        try {
            // Only the home-recommend source adds item_id = moduleId; otherwise the fields match.
            // Previous-page fields fall back to "" or 0 when pageInfo() is null.
            if (PageFrom.isFromHomeRecommend(from)) {
                val pairs = arrayOf(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_id" to moduleId,
                    "item_pos" to "gameLateral_$pos",
                    "gameid" to itemBean.game.gameId,
                    "item_traceid" to itemBean.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName
                        ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
                )
                Tracker.view(lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId, *pairs)
            } else {
                val pairs = arrayOf(
                    TrackKey.PAGE_INF_DEF,
                    TrackKey.ITEM_INFO_DEF,
                    "item_pos" to "gameLateral_$pos",
                    "gameid" to itemBean.game.gameId,
                    "item_traceid" to itemBean.server.traceId,
                    "prepage_name" to (pageInfo()?.prePageName
                        ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: "")
                )
                Tracker.view(lifecycleOwner.pageInfo().pageName, lifecycleOwner.pageInfo().pageId, *pairs)
            }
        } catch (e: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "expose track error:", e)
        }
    }

    /**
     * Marking the holder for autoplay and tagging its fast_player_view for FastGridPlay at
     * creation means this happens once per holder, not on every bind.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).also {
            FastGridPlay.markAutoPlayItem(it)
            FastGridPlay.tagPlayerView(it, R.id.fast_player_view)
        }
    }

}
