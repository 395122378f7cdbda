/*
 * Binds a recommended-menu entry into one cell of a four-column justified grid, showing the
 * entry's icon and title. The whole cell is one tappable anchor view: it gets a rounded touch
 * foreground when the holder is created, and a tap on it opens the recommended game pool list for
 * the entry's module. When a page tracker is present, the cell also sends a view event when it is
 * exposed and a click event when tapped. Both events use the same item position format,
 * "bidIcon_<position>", so a view and its click can be matched.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecGamePoolListActivity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.downgrade.DowngradeManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.isSDKItemType
import com.xiaomi.tinygame.base.utils.pageInfo
import com.xiaomi.tinygame.base.utils.toGameIcon
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.base.utils.withTouchRoundForeground
import com.xiaomi.tinygame.base.utils.expose.BinderExposable
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridJustifyItemBinder
import com.xiaomi.tinygame.hr.entities.RcommMenu
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import com.xiaomi.tinygame.tracker.TrackKey
import com.xiaomi.tinygame.tracker.Tracker

class RcommMenuItemBinder(from: Int, spanCount: Int, screenType: Int) :
    GridJustifyItemBinder<RcommMenu>(from, spanCount, screenType),
    BinderExposable {

    init {
        // This is the only view registered for child clicks, so the clicks that reach onChildClick
        // come from this anchor.
        addChildClickViewIds(R.id.v_anchor)
    }

    override fun expose(
        lifecycleOwner: LifecycleOwner,
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        holder: BaseViewHolder,
        binder: BaseItemBinder<*, *>,
        position: Int
    ) {
        // Exposure is reported only when the owner is a PageTrackable, because the event's page
        // name and id are read from that owner's page info.
        if (lifecycleOwner !is PageTrackable) {
            return
        }
        // SDK item types use their own exposure path and are skipped here.
        if (holder.itemViewType.isSDKItemType) {
            return
        }
        // If the position no longer holds a RcommMenu, for example after the list changed, nothing
        // is reported.
        val data = adapter.getItemOrNull(position) as? RcommMenu ?: return
        // Any throwable raised while building or sending the event is swallowed, so a bad field
        // cannot break scrolling. For data.position 3, item_pos is "bidIcon_3".
        runCatching {
            Tracker.view(
                lifecycleOwner.pageInfo().pageName,
                lifecycleOwner.pageInfo().pageId,
                TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                "item_id" to data.moduleId,
                "item_pos" to "bidIcon_${data.position}",
                "item_traceid" to data.menuItem.server.traceId,
                "prepage_name" to (pageInfo()?.prePageName ?: ""),
                "prepage_id" to (pageInfo()?.prePageId ?: ""),
                "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
            )
        }
    }

    override fun onViewHolderCreated(parent: ViewGroup, viewType: Int, holder: BaseViewHolder) {
        super.onViewHolderCreated(parent, viewType, holder)
        holder.getView<View>(R.id.v_anchor).withTouchRoundForeground()
    }

    override fun onChildClick(holder: BaseViewHolder, view: View, data: RcommMenu, position: Int) {
        super.onChildClick(holder, view, data, position)
        val id = view.id
        if (id == R.id.v_anchor || id == R.id.tv_play_in_sec) {
            val anchorPosition = "bidIcon_${data.position}"
            // The list screen is opened only when this page has page info, because its pageName
            // and pageId become the source page of the new screen.
            pageInfo()?.let {
                val newPageInfo = it.copy().apply {
                    moduleId = data.moduleId
                }
                // The launch is skipped when the downgrade manager flags this route, but the click
                // below is still tracked.
                if (!DowngradeManager.shouldDowngradePath("/recommend/gamepoollist")) {
                    this.startRecGamePoolListActivity(
                        data.moduleId,
                        data.moduleType,
                        data.moduleName ?: "",
                        it.pageName,
                        it.pageId,
                        anchorPosition,
                        data.menuItem.action.actionTarget,
                        data.menuItem.title
                    )
                }
            }
            // The click is tracked whether or not the screen opened. A missing server block gives
            // an empty trace id instead of a failure.
            runCatching {
                trackClick(
                    TrackKey.PAGE_INF_DEF, TrackKey.ITEM_INFO_DEF,
                    "item_id" to data.moduleId,
                    "item_pos" to anchorPosition,
                    "item_traceid" to (data.menuItem.server?.traceId ?: ""),
                    "prepage_name" to (pageInfo()?.prePageName ?: ""),
                    "prepage_id" to (pageInfo()?.prePageId ?: ""),
                    "prepage_item_id" to (pageInfo()?.preModuleId ?: 0),
                    "prepage_item_pos" to (pageInfo()?.preItemPos ?: ""),
                )
            }
        }
    }

    /**
     * Fixes four cells per row for the justified grid layout.
     */
    override fun getColumnCount() = 4

    override fun getLayoutId() = R.layout.item_rcomm_menu

    override fun onConvert(holder: BaseViewHolder, data: RcommMenu) {
        val ivMenuIcon = holder.getView<ImageView>(R.id.iv_menu_icon)
        val tvMenuName = holder.getView<TextView>(R.id.tv_menu_name)
        val ivPlayInSec = holder.getView<View>(R.id.v_anchor)

        val gameInfo = data.menuItem

        // The raw icon value is converted with toGameIcon before it is loaded into the image view.
        ImageLoad.loadImage(ivMenuIcon, gameInfo.icon.toGameIcon())
        tvMenuName.text = gameInfo.title
    }
}
