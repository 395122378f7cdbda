/*
 * Binds a section title row in a grid list. It picks an icon from the module type, shows the
 * module name, and shows the "more" text and arrow only when an action title exists. A tap on
 * either "more" view opens the recommended game list for that module. The page name and id come
 * from the hosting lifecycle owner when it is PageTrackable, and a click is then reported through
 * the exposing adapter.
 */
package com.xiaomi.tinygame.hr.adapter.items

import com.xiaomi.tinygame.router.Router.startRecGameListActivity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.base.adapter.BaseBinderExposeAdapter
import com.xiaomi.tinygame.base.utils.trackClick
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.adapter.items.base.GridItemBinder
import com.xiaomi.tinygame.hr.entities.Title
import com.xiaomi.tinygame.router.Router
import com.xiaomi.tinygame.tracker.PageTrackable

class TitleItemBinder(from: Int, spanCount: Int) :
    GridItemBinder<Title>(from, spanCount) {

    init {
        // Registers both "more" views so the adapter delivers their taps to onChildClick.
        addChildClickViewIds(R.id.tv_more, R.id.iv_more)
    }

    /**
     * Maps a module type to its title icon. Types 4 and 5 share the video icon, and any other
     * unlisted type yields -1, which convert treats as no icon.
     */
    private fun getTitleIconByType(type: Int): Int {
        return when (type) {
            4, 5 -> {
                R.drawable.ic_home_recomm_title_video
            }
            3 -> {
                R.drawable.ic_home_recomm_title_match
            }
            2 -> {
                R.drawable.ic_home_recomm_title_grid
            }
            else -> {
                -1
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.item_rcomm_title
    }

    override fun getSpanSize(): Int {
        // A title row takes the full span count given at construction, so it fills a whole grid
        // row.
        return spanCount
    }

    override fun convert(holder: BaseViewHolder, data: Title) {
        super.convert(holder, data)
        val ivTitleIcon = holder.getView<ImageView>(R.id.iv_title_icon)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        val tvMore = holder.getView<TextView>(R.id.tv_more)
        val ivMore = holder.getView<ImageView>(R.id.iv_more)
        val iconId = getTitleIconByType(data.moduleType)
        ivTitleIcon.setImageResource(iconId)
        // Unmapped types hide the icon; for example, module type 1 gives -1, so the title text
        // shows alone.
        if (iconId == -1) {
            ivTitleIcon.visibility = View.GONE
        } else {
            ivTitleIcon.visibility = View.VISIBLE
        }
        tvTitle.text = data.moduleName
        tvMore.text = data.actTitle
        // The text and the arrow show or hide together, and a null or empty action title hides
        // both.
        data.actTitle.let {
            if (it.isNullOrEmpty()) {
                tvMore.visibility = View.GONE
                ivMore.visibility = View.GONE
            } else {
                tvMore.visibility = View.VISIBLE
                ivMore.visibility = View.VISIBLE
            }
        }
    }

    override fun onChildClick(
        holder: BaseViewHolder,
        view: View,
        data: Title,
        position: Int
    ) {
        super.onChildClick(holder, view, data, position)
        // Page info and click reporting both need the owning adapter to be a
        // BaseBinderExposeAdapter. Otherwise an empty page name and id are passed and no click is
        // reported.
        val container = (adapter as? BaseBinderExposeAdapter)
        val pageInfo = container?.lifecycleOwner as? PageTrackable
        val moduleId = data.moduleId
        val pos = getClickPosition(position, data.moduleType)
        val moduleType = data.moduleType
        // Falls back to a localized placeholder when the module has no name.
        val moduleName = data.moduleName ?: view.context.getString(R.string.hr_module_name_none)
        this.startRecGameListActivity(
            moduleId,
            moduleType,
            moduleName,
            pageInfo?.pageInfo()?.pageName ?: "",
            pageInfo?.pageInfo()?.pageId ?: "",
            pos
        )
        container?.let {
            // 上报点击事件
            it.trackClick(
                "item_id" to data.moduleId,
                "item_pos" to pos
            )
        }
    }

    /**
     * Type 2 gives gameIconMore_0, type 3 gives gameListMore_0, and any other type an empty
     * string.
     */
    private fun getClickPosition(position: Int, type: Int): String {
        return when (type) {
            2 -> "gameIconMore_0"
            3 -> "gameListMore_0"
            else -> ""
        }
    }
}
