/*
 * Binds announcement rows, each showing its title, a highlight background when its adapter
 * position equals selectPos, and a red dot until AnnouncementManager.isReadAnnouncement reports
 * the item as read.
 */
package com.cloud.mobilecloud.adapter

import android.graphics.Color
import android.util.TypedValue
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.mobilecloud.R
import com.zennorio.xianjian.mi.bean.SubAnnouncementItem
import com.welbenia.common.utils.ScreenUtils

class AnnouncementTitleAdapter : BaseQuickAdapter<SubAnnouncementItem, BaseViewHolder>(R.layout.item_announcement_title) {

    /**
     * Position of the highlighted row; assigning it does not refresh any row, so the highlight
     * moves only when rows are rebound.
     */
    var selectPos: Int = 0

    override fun convert(holder: BaseViewHolder, item: SubAnnouncementItem) {
        if (selectPos == holder.adapterPosition) {
            holder.itemView.setBackgroundResource(R.drawable.bg_announcement_item_select)
        } else {
            holder.itemView.setBackgroundColor(Color.TRANSPARENT)
        }
        holder.itemView.context?.let {
            val tvTitle = holder.getView<TextView>(R.id.tv_announce_title)
            // Sizes are in raw pixels: 48 × 0.75 = 36px when the portrait check passes, otherwise
            // 48 × 0.875 = 42px; with no context the size is left unchanged.
            if (ScreenUtils.isPortraitAdapterL18(it)) {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f * 0.75f)
            } else {
                tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 48f * 0.875f)
            }
        }
        holder.setText(R.id.tv_announce_title, item.title)
        if (AnnouncementManager.isReadAnnouncement(item)) {
            holder.setVisible(R.id.iv_red_dot, false)
        } else {
            holder.setVisible(R.id.iv_red_dot, true)
        }
    }
}
