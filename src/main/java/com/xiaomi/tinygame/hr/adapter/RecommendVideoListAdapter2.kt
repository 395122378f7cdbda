/*
 * Binds each page of the recommended-video pager: it wires the page's player view to a seekbar and
 * mute button, resumes or restarts playback, and fills the game card. The player view id, tracking
 * prefixes and click routing feed into BaseVideoListAdapter, which calls onItemChildClick for the
 * registered ids. A resume point stored by setCurrentItemPosition is used by the next bind of that
 * page and then cleared.
 */
package com.xiaomi.tinygame.hr.adapter

import com.xiaomi.tinygame.base.utils.toGameIcon
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.convertClickType
import com.xiaomi.tinygame.base.utils.toDisplayedGameScore
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.utils.RecycledPlayerManager
import com.xiaomi.tinygame.hr.views.PagerPlayerView2
import com.xiaomi.tinygame.hr.views.PlayerSeekbar
import com.xiaomi.tinygame.hr.views.SingleLineLabelView
import com.xiaomi.tinygame.hr.views.VideoMuteView
import com.xiaomi.tinygame.proto.page.Page

class RecommendVideoListAdapter2(lifecycleOwner: LifecycleOwner, viewPager2: ViewPager2) :
    BaseVideoListAdapter(lifecycleOwner, viewPager2, R.layout.item_recomm_video_list) {
    /**
     * Page index waiting for a resume seek; -1 means none, since binding positions are never
     * negative.
     */
    private var currentItem = -1
    /**
     * Seek target for that page; a value of 0 or less is never applied.
     */
    private var currentPosition = 0L
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        viewHolder.getView<View>(R.id.v_game_info).withTouchForeground()
        viewHolder.getView<TextView>(R.id.tv_play_in_sec).withTouchForeground()
    }

    init {
        // Only these three ids reach onItemChildClick: the game info area and the play button
        // launch the game, and the mute icon toggles sound.
        addChildClickViewIds(R.id.v_game_info, R.id.tv_play_in_sec, R.id.iv_mute)
    }

    override fun onItemChildClick(
        adapter: BaseVideoListAdapter,
        childView: View,
        item: Page.GameVideoModuleItem,
        position: Int,
    ) {
        // The base handling runs before the launch or the mute toggle here.
        super.onItemChildClick(adapter, childView, item, position)
        when (childView.id) {
            R.id.v_game_info, R.id.tv_play_in_sec -> {
                onGameStartClick(childView.id.convertClickType(R.id.tv_play_in_sec), item, position)
            }

            R.id.iv_mute -> {
                toggleMuteState()
            }
        }
    }

    /**
     * Id of the player view inside each page layout, the same view convert binds.
     */
    override val playerViewId: Int get() {
        return R.id.recycled_player_view
    }

    /**
     * The play and click prefixes start the item position strings used in tracking.
     */
    override val trackPlayItemPosPrefix: String get() {
        return "gameLateralUp_"
    }

    override val trackClickItemPosPrefix: String get() {
        return "gameLateralDown_"
    }

    /**
     * Stores a one-shot resume point; for example, (2, 15000) makes the next bind of page 2 seek
     * to 15000, while later binds of that page start from 0.
     */
    fun setCurrentItemPosition(currentItem: Int, currentPosition: Long) {
        this.currentItem = currentItem
        this.currentPosition = currentPosition
    }

    override fun convert(holder: BaseViewHolder, item: Page.GameVideoModuleItem) {
        with(holder) {
            val playerView = getView<PagerPlayerView2>(R.id.recycled_player_view)
            val seekbar = getView<PlayerSeekbar>(R.id.psb_seek)
            val ivIcon = getView<ImageView>(R.id.iv_game_icon)
            val tvGameName = getView<TextView>(R.id.tv_game_name)
            val lvGameType = getView<SingleLineLabelView>(R.id.lv_game_type)
            val tvGameDesc = getView<TextView>(R.id.tv_game_desc)
            val tvScore = getView<TextView>(R.id.tv_game_score)
            val ivStar = getView<ImageView>(R.id.iv_game_score_star)
            val vScoreAnchor = getView<View>(R.id.v_score_anchor)
            val vScoreDivider = getView<View>(R.id.v_score_divider)
            val ivMute = getView<VideoMuteView>(R.id.iv_mute)

            // The seekbar and mute view are bound before the seek and setData calls below.
            playerView.bindSeekbar(seekbar)
            playerView.bindMuteView(ivMute)
            val video = item.video
            val game = item.game
            ivMute.setCurrentPlayUrl(video.videoUrl)
            // The stored point applies only to its own page and only once; clearing both fields
            // keeps a later rebind of a recycled holder from seeking to the old position.
            if (this@RecommendVideoListAdapter2.currentItem == bindingAdapterPosition && this@RecommendVideoListAdapter2.currentPosition > 0) {
                playerView.seekTo(this@RecommendVideoListAdapter2.currentPosition)
                this@RecommendVideoListAdapter2.currentItem = -1
                this@RecommendVideoListAdapter2.currentPosition = 0
            } else {
                playerView.seekTo(0)
            }
            // Mute state is read from RecycledPlayerManager, not from the item, so every page
            // reads one shared setting.
            ivMute.setMute(RecycledPlayerManager.isVideoMute())

            playerView.setData(video)
            ImageLoad.loadImage(ivIcon, game.icon.toGameIcon())
            tvGameName.text = game.gameName
            tvGameDesc.text = game.shortDesc
            val tagList = game.tagList
            lvGameType.setTagList(tagList)
            val score: Double = game.score
            // These are the same visibility rules as the game list rows: the divider shows only
            // with both tags and a positive score.
            if (tagList.isNotEmpty() && score > 0) {
                vScoreDivider.visibility = View.VISIBLE
                lvGameType.visibility = View.VISIBLE
            } else {
                vScoreDivider.visibility = View.GONE
                if (tagList.isEmpty()) {
                    lvGameType.visibility = View.GONE
                } else {
                    lvGameType.visibility = View.VISIBLE
                }
            }
            if (score <= 0) {
                ivStar.visibility = View.GONE
                vScoreAnchor.visibility = View.GONE
                tvScore.visibility = View.GONE
                tvScore.text = game.score.toDisplayedGameScore()
            } else {
                ivStar.visibility = View.VISIBLE
                vScoreAnchor.visibility = View.VISIBLE
                tvScore.visibility = View.VISIBLE
                tvScore.text = game.score.toDisplayedGameScore()
            }
        }
    }
}
