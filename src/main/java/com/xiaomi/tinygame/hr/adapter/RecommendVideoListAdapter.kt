/*
 * Adapter for a vertical ViewPager2 feed of game videos, where every page shows a player plus the
 * game's icon, name, tags and score. One player and player view are made in init and handed to
 * FastPagerPlay, which plays the current page; onStart and onStop pass host lifecycle events to
 * that helper. Every holder gets a player-state listener that reports start, loop and stop events
 * to Tracker. A caller can set a pending resume point with setCurrentItemPosition, which the next
 * matching convert uses once.
 */
package com.xiaomi.tinygame.hr.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.toImageUrl
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.utils.fastplay.FastPagerPlay
import player.fastplay.FastPlayBinder
import com.xiaomi.tinygame.hr.views.PagerPlayerView2
import com.xiaomi.tinygame.hr.views.PlayerSeekbar
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.hr.views.VideoMuteView
import com.xiaomi.tinygame.proto.page.Page
import com.xiaomi.tinygame.tracker.Tracker
import app.log.TinyGameLog

class RecommendVideoListAdapter(
    lifecycleOwner: LifecycleOwner?,
    viewPager2: ViewPager2,
    internal val pageName: String,
    internal val pageId: String
) : BaseQuickAdapter<Page.GameVideoModuleItem, BaseViewHolder>(R.layout.item_recomm_video_list) {

    /**
     * Pending seek point; together with currentItem it is only used while currentItem is not -1.
     */
    private var currentPosition: Long =0
    private var currentItem: Int = -1

    /**
     * Drives playback for whichever page the ViewPager2 shows.
     */
    private val pagerPlayerHelper: FastPagerPlay.FastPagerPlayHelper

    init {
        addChildClickViewIds(R.id.v_game_info, R.id.tv_play_in_sec, R.id.iv_mute)

        // One player and view serve the whole adapter; FastPlayBinder joins them and FastPagerPlay
        // attaches them to the pager and its lifecycle.
        val player = RecycledPlayerManager.createFastExoPlayer()
        val playerView = RecycledPlayerManager.createFastPlayerView()
        val pagerPlayListener = FastPlayBinder(player, playerView)
        pagerPlayerHelper = FastPagerPlay.attach(lifecycleOwner, viewPager2, this, pagerPlayListener)
    }

    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val playerView = viewHolder.getView<PagerPlayerView2>(R.id.recycled_player_view)
        playerView.playerStateListener = object : PagerPlayerView2.OnPlayerStateListener {
            override fun onStart(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                // The position is read when the event fires, so it follows the holder after
                // rebinds. With one header, adapter position 3 gives data index 2 and item_pos
                // "gameLateralUp_2". An unbound holder gives a negative index, getItemOrNull
                // returns null, and the event is dropped.
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val item = getItemOrNull(pos) ?: return
              try {
                    Tracker.playVideo(
                        pageName, pageId,
                        "video_status" to "play",
                        "video_duration" to recycledPlayerView.currentPositionSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_pos" to "gameLateralUp_${pos}",
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId
                    )
                } catch (ignore: Throwable) {
                    TinyGameLog.errorWithThrowable(TAG, "player start track error:", ignore)
                }
            }

            // A loop is reported as an "end" at full duration followed by a fresh "play", so each
            // pass counts as its own view.
            override fun onRepeat(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val item = getItemOrNull(pos) ?: return
                try {
                    Tracker.playVideo(
                        pageName, pageId,
                        "video_status" to "end",
                        "video_duration" to recycledPlayerView.durationSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_pos" to "gameLateralUp_${pos}",
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId
                    )
                    Tracker.playVideo(
                        pageName, pageId,
                        "video_status" to "play",
                        "video_duration" to recycledPlayerView.currentPositionSec,
                        "video_total" to recycledPlayerView.durationSec,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_pos" to "gameLateralUp_${pos}",
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId
                    )
                } catch (ignore: Throwable) {
                    TinyGameLog.errorWithThrowable(TAG, "player repeat track error:", ignore)
                }
            }

            // Uses the values captured at stop, since the live position may have moved on by the
            // time this runs.
            override fun onStop(recycledPlayerView: PagerPlayerView2, isAutoPlay: Boolean) {
                val pos = viewHolder.bindingAdapterPosition - headerLayoutCount
                val item = getItemOrNull(pos) ?: return
                try {
                    Tracker.playVideo(
                        pageName, pageId,
                        "video_status" to "stop",
                        "video_duration" to recycledPlayerView.currentPositionSecAtStop,
                        "video_total" to recycledPlayerView.durationSecAtStop,
                        "video_isAuto" to if (isAutoPlay) 1 else 0,
                        "item_pos" to "gameLateralUp_${pos}",
                        "gameid" to item.game.gameId,
                        "item_traceid" to item.server.traceId
                    )
                } catch (ignore: Throwable) {
                    TinyGameLog.errorWithThrowable(TAG, "player stop track error:", ignore)
                }
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return super.onCreateDefViewHolder(parent, viewType).also {
            // Marks the holder with the fast_player_view id so FastPagerPlay can find where to
            // place the shared player.
            FastPagerPlay.setPlayTag(it, R.id.fast_player_view)
        }
    }

    fun playOrPause(itemView: View?) {
        try {
            itemView?.findViewById<PagerPlayerView2>(R.id.recycled_player_view)?.playOrPause()
        } catch (t: Throwable) {
            TinyGameLog.errorWithThrowable(TAG, "playOrPause...error:", t)
        }
    }

    /**
     * currentItem is compared with bindingAdapterPosition in convert, so callers pass the adapter
     * position, headers included.
     */
    fun setCurrentItemPosition(currentItem: Int, currentPosition: Long) {
           this.currentItem = currentItem
           this.currentPosition = currentPosition
    }

    override fun convert(holder: BaseViewHolder, item: Page.GameVideoModuleItem) {
        val context = holder.itemView.context
        val playerView = holder.getView<PagerPlayerView2>(R.id.recycled_player_view)
        val seekBar = holder.getView<PlayerSeekbar>(R.id.psb_seek)
        val icon = holder.getView<ImageView>(R.id.iv_game_icon)
        val name = holder.getView<TextView>(R.id.tv_game_name)
        val tag = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val desc = holder.getView<TextView>(R.id.tv_game_desc)
        val score = holder.getView<TextView>(R.id.tv_game_score)
        val scoreIv = holder.getView<ImageView>(R.id.iv_game_score_star)
        val scoreView = holder.getView<View>(R.id.v_score_anchor)
        val dotView = holder.getView<View>(R.id.v_score_divider)
        val muteView = holder.getView<VideoMuteView>(R.id.iv_mute)

        playerView.bindSeekbar(seekBar)
        playerView.bindMuteView(muteView)

        val videoList = item.video
        val game = item.game

        muteView.setCurrentPlayUrl(videoList.videoUrl)

        // The resume point is used once. After setCurrentItemPosition(2, 15000), the holder bound
        // at position 2 seeks to 15000 and the state resets to -1/0. Any later bind, or any other
        // position, seeks to 0.
        if(currentItem == holder.bindingAdapterPosition && currentPosition > 0){
            playerView.seekTo(currentPosition)
            currentItem = -1;
            currentPosition = 0;
        }else{
            playerView.seekTo(0)
        }

        //设置当前的静音状态
        muteView.setMute(RecycledPlayerManager.isVideoMute())
        //设置播放资源
        playerView.setData(videoList)

        ImageLoad.loadImage(icon, game.icon.toImageUrl())
        name.setText(game.gameName)
        desc.setText(game.shortDesc)

        val tagList = game.tagList
        tag.setTagList(tagList)

        val scoreData = game.score
        // The divider appears only when there are tags and a positive score. For example, no tags
        // and score 4.5 hide the divider and the tag label but leave the score showing.
        if (tagList.isEmpty() || scoreData <= 0) {
            dotView.isVisible = false

            if (tagList.isEmpty()) {
                tag.isVisible = false
            } else {
                tag.isVisible = true
            }
        } else {
            dotView.isVisible = true
            tag.isVisible = true
        }

        // A score of zero or less hides the star, anchor and text, though the text is still set.
        if ((0 >= scoreData)) {
            scoreIv.isVisible = false
            scoreView.isVisible = false
            score.isVisible = false
            score.text = game.score.toDisplayedGameScore()
        } else {
            scoreIv.isVisible = true
            scoreView.isVisible = true
            score.isVisible = true
            score.text = game.score.toDisplayedGameScore()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val gameInfo = holder.getView<View>(R.id.v_game_info)
        val playInSecond = holder.getView<TextView>(R.id.tv_play_in_sec)

        // Runs on every bind, not only when the holder is created.
        playInSecond.withTouchForeground()
        gameInfo.withTouchForeground()
    }

    /**
     * Meant to be called from the host's start and stop callbacks so playback follows visibility.
     */
    fun onStart() {
        pagerPlayerHelper.scheduleCurrentPlay()
    }

    fun onStop() {
        pagerPlayerHelper.stopPlayingAsync()
    }

    companion object {
        private const val TAG = "VideoDetailsAdapter"
    }
}
