/*
 * Binds a module header row that spans the whole grid width. The row shows an optional type icon,
 * the module name and an optional "more" link. Tapping the link opens the module's game list and
 * reports a click. The link text and its arrow are the only registered click targets, and both are
 * shown only when actTitle is non-empty.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecGameListActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import autospeed.AutoSpeedManager
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.FastBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable
import app.downgrade.DowngradeManager

class RcommTitleItemBinder(
    from: Int,
    spanCount: Int,
    screenType: Int
) : GridItemBinder<Title>(from, spanCount, screenType) {

    init {
        // Registering both ids routes a tap on either the text or the arrow to onChildClick.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    override fun getLayoutId(): Int = R.layout.item_rcomm_title

    /**
     * Returning the full spanCount makes the title fill a whole grid row.
     */
    override fun getSpanSize(): Int = spanCount

    override fun onChildClick(holder: BaseViewHolder, view: View, data: Title, position: Int) {
        super.onChildClick(holder, view, data, position)
        val exposeAdapter = adapter as? FastBinderExposeAdapter
        val lifecycleOwner = exposeAdapter?.lifecycleOwner
        val pageTrackHelper = lifecycleOwner as? PageTrackable
        // The page click is recorded before the downgrade check, so it is logged even when
        // navigation is skipped.
        AutoSpeedManager.SingletonHolder.instance.onPageClick("GameRecListRender")
        // When this path is downgraded the list screen is not opened, but the click below is still
        // reported.
        if (!DowngradeManager.shouldDowngradePath("/recommend/gamelist")) {
            this.startRecGameListActivity(
                data.moduleId,
                data.moduleType,
                data.moduleName ?: view.context.getString(R.string.hr_module_name_none),
                pageTrackHelper?.pageInfo()?.pageName ?: "",
                pageTrackHelper?.pageInfo()?.pageId ?: "",
                getClickPosition(position, data.moduleType)
            )
        }
        // If the adapter is not a FastBinderExposeAdapter, the safe call means no click is
        // reported.
        exposeAdapter?.trackClick(
            "item_id" to data.moduleId,
            "item_pos" to getClickPosition(position, data.moduleType),
        )
    }

    /**
     * The result depends only on moduleType: 2 gives "gameIconMore_0", 3 gives "gameListMore_0",
     * 10 gives "gameTripleIconMore_0", and any other type gives "".
     */
    private fun getClickPosition(index: Int, moduleType: Int): String {
        return when (moduleType) {
            2 -> "gameIconMore_0"
            3 -> "gameListMore_0"
            10 -> "gameTripleIconMore_0"
            else -> ""
        }
    }

    override fun onConvert(holder: BaseViewHolder, data: Title) {
        val ivIcon = holder.getView<ImageView>(R.id.iv_title_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val iconRid = getTitleIconByType(data.moduleType)
        // -1 means the type has no icon, and the view is then removed from layout.
        if (iconRid == -1) {
            ivIcon.visibility = View.GONE
        } else {
            ivIcon.setImageResource(iconRid)
            ivIcon.visibility = View.VISIBLE
        }
        tvTitle.text = data.moduleName
        tvMore.text = data.actTitle
        // A null or empty actTitle hides both the text and the arrow, which leaves the row with no
        // click target.
        if (data.actTitle.isNullOrEmpty()) {
            tvMore.visibility = View.GONE
            ivMore.visibility = View.GONE
        } else {
            tvMore.visibility = View.VISIBLE
            ivMore.visibility = View.VISIBLE
        }
    }

    /**
     * The when has only an else branch, so every module type returns -1 and the title icon is
     * always hidden.
     */
    private fun getTitleIconByType(moduleType: Int): Int {
        return when (moduleType) {
            else -> -1
        }
    }
}
