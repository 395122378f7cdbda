/*
 * Binds game video pages in a ViewPager2 feed on top of BaseVideoListAdapter, supplying the
 * layout, player view id and tracking prefixes through the overrides here. Each page holds a
 * recycled player wired to a seekbar and mute view, plus a game card with icon, name, description,
 * tags and score. Registered child clicks reach onItemChildClick, which sends game taps to
 * onGameStartClick and mute taps to toggleMuteState. convert runs on every bind and resets player
 * and visibility state, because holders are reused across items.
 */
package com.xiaomi.tinygame.hr.adapter

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.views.PagerPlayerView2
import com.xiaomi.tinygame.hr.views.PlayerSeekbar
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.hr.views.VideoMuteView
import com.xiaomi.tinygame.proto.page.Page

class VideoFeedAdapter(lifecycleOwner: LifecycleOwner, viewPager2: ViewPager2) :
    BaseVideoListAdapter(lifecycleOwner, viewPager2, R.layout.item_video_feed_child) {

    override val trackPlayItemPosPrefix: String get() {
        return "gameVideoUp_"
    }

    override val trackClickItemPosPrefix: String get() {
        return "gameVideoDown_"
    }

    init {
        // Only ids registered here are delivered to onItemChildClick, so a view added to the when
        // below must also be listed here.
        addChildClickViewIds(
            R.id.v_game_info,
            R.id.tv_play_in_sec,
            R.id.iv_mute,
        );
    }

    override val playerViewId: Int get() {
        return R.id.recycled_player_view
    }

    /**
     * Keeps the base click wiring, then adds a touch foreground to the two game-start targets
     * only; the mute view gets none.
     */
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        val gameInfoView = viewHolder.getView<View>(R.id.v_game_info)
        viewHolder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()
        gameInfoView.withTouchForeground()
    }

    override fun onItemChildClick(
        adapter: BaseVideoListAdapter,
        childView: View,
        item: Page.GameVideoModuleItem,
        position: Int
    ) {
        super.onItemChildClick(adapter, childView, item, position)
        when (childView.id) {
            R.id.v_game_info,
            R.id.tv_play_in_sec,
            -> onGameStartClick(childView.id.convertClickType(R.id.tv_play_in_sec), item, position)
            R.id.iv_mute -> {
                // 静音切换
                toggleMuteState()
            }
        }

    }

    override fun convert(holder: BaseViewHolder, item: Page.GameVideoModuleItem) {
        val playerView = holder.getView<PagerPlayerView2>(R.id.recycled_player_view)
        val playerSeekbar = holder.getView<PlayerSeekbar>(R.id.psb_seek)
        val gameIcon = holder.getView<ImageView>(R.id.iv_game_icon)
        val gameName = holder.getView<TextView>(R.id.tv_game_name)
        val gameTypeTv = holder.getView<SingleLineLabelView>(R.id.lv_game_type)
        val slot = holder.getView<TextView>(R.id.tv_game_desc)
        val gameScoreTv = holder.getView<TextView>(R.id.tv_game_score)
        val gameScoreStar = holder.getView<ImageView>(R.id.iv_game_score_star)
        val scoreAnchor = holder.getView<View>(R.id.v_score_anchor)
        val muteView = holder.getView<VideoMuteView>(R.id.iv_mute)
        // The player is rebound to this holder's seekbar and mute view on every bind, before the
        // seek and the new data.
        playerView.bindSeekbar(playerSeekbar)
        playerView.bindMuteView(muteView)
        val video = item.video
        val game = item.game
        muteView.setCurrentPlayUrl(video.videoUrl)
        // 重置到0
        playerView.seekTo(0)
        // Mute is read from RecycledPlayerManager's shared state, so a page bound after a toggle
        // opens with the same setting.
        muteView.setMute(RecycledPlayerManager.isVideoMute())
        playerView.setData(video)
        val iconUrl = game.icon.toGameIcon()
        ImageLoad.loadImage(gameIcon, iconUrl)
        gameName.text = game.gameName
        slot.text = game.shortDesc
        val tagList = game.tagList
        gameTypeTv.setTagList(tagList)
        val updateScore = game.score
        // Tags show whenever the list is non-empty, whatever the score; two tags with score 0 take
        // the last branch and stay visible.
        if (!tagList.isEmpty() && updateScore > 0) {
            gameTypeTv.visibility = View.VISIBLE
        } else if (tagList.isEmpty()) {
            gameTypeTv.visibility = View.GONE
        } else {
            gameTypeTv.visibility = View.VISIBLE
        }
        // Star, anchor and score text hide together at a score of 0 or below, though the text is
        // still updated.
        if (updateScore <= 0) {
            gameScoreStar.visibility = View.GONE
            scoreAnchor.visibility = View.GONE
            gameScoreTv.visibility = View.GONE
            gameScoreTv.text = game.score.toDisplayedGameScore()
        } else {
            gameScoreStar.visibility = View.VISIBLE
            scoreAnchor.visibility = View.VISIBLE
            gameScoreTv.visibility = View.VISIBLE
            gameScoreTv.text = game.score.toDisplayedGameScore()
        }
    }
}
