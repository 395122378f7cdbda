package com.xiaomi.tinygame.hr.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.xiaomi.tinygame.base.utils.expose.RecyclerExposeHelper
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.startQuickOrZennoRio
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.RecentGamesChildAdapter
import com.xiaomi.tinygame.hr.entities.RecentGameItem

/**
 * Head of the recommend page: the recently played games of the recent-games module in a sideways
 * row. A tap starts the game; the guide bubble points at the row once it is shown.
 */
class TopRecentGameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val rvRecent: RecyclerView
    private val recentAdapter = RecentGamesChildAdapter()
    private var guidePopup: PopupWindow? = null

    init {
        inflate(context, R.layout.layout_top_recent_game, this)
        rvRecent = findViewById(R.id.rv_recent)
        rvRecent.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        rvRecent.adapter = recentAdapter
        recentAdapter.setOnItemClickListener { adapter, view, position ->
            onRecentGameItemClick(this, adapter, view, position)
        }
    }

    fun setModuleInfo(moduleId: Int, moduleType: Int) {
        recentAdapter.moduleId = moduleId
        recentAdapter.moduleType = moduleType
    }

    fun setList(gameItems: List<RecentGameItem>?) {
        recentAdapter.setList(gameItems)
    }

    /**
     * The row is exposed with the page; when the app bar comes back fully open the shown games are
     * exposed again.
     */
    fun bindRvExpose(lifecycleOwner: LifecycleOwner, appbar: AppBarLayout) {
        val listener = RecyclerExposeHelper.bind(lifecycleOwner, rvRecent)
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset == 0) listener.startExposeManual()
        })
    }

    /**
     * Shows the guide bubble below the anchor (the row itself without one); a tap closes it.
     */
    fun showGuide(anchor: View?) {
        guidePopup?.dismiss()
        val content = LayoutInflater.from(context).inflate(R.layout.popup_recent_guide, null)
        val popup = PopupWindow(content, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true)
        content.setOnClickListener { popup.dismiss() }
        popup.showAsDropDown(anchor ?: rvRecent, 0, 0, Gravity.START)
        guidePopup = popup
    }

    companion object {
        /**
         * Starts the tapped recent game under the module's id and tracks the click as
         * "gameRecent_<position>", the position the row's exposure reports.
         */
        @JvmStatic
        fun onRecentGameItemClick(view: TopRecentGameView, adapter: BaseQuickAdapter<*, *>, itemView: View, position: Int) {
            val item = adapter.getItemOrNull(position) as? RecentGameItem ?: return
            val childAdapter = view.recentAdapter
            val itemPos = "gameRecent_$position"
            view.pageInfo().copy().also {
                it.moduleId = childAdapter.moduleId
                view.startQuickOrZennoRio(it, itemPos, item.gameModuleItem.game)
            }
            kotlin.runCatching {
                view.trackClick(
                    "item_id" to childAdapter.moduleId,
                    "item_pos" to itemPos,
                    "gameid" to item.gameModuleItem.game.gameId,
                    "item_traceid" to item.gameModuleItem.server.traceId
                )
            }
        }
    }
}
