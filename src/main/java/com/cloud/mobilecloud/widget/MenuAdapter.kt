/*
 * Binds each MenuInfo's title and icon into the popup menu row layout, and shows the unread dot
 * only on the advertise-message entry while AnnouncementManager reports one.
 */
package com.cloud.mobilecloud.widget

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.business.net.manager.AnnouncementManager
import com.cloud.mobilecloud.R
import com.zennorio.xianjian.mi.bean.MenuId
import com.zennorio.xianjian.mi.bean.MenuInfo

class MenuAdapter : BaseQuickAdapter<MenuInfo, BaseViewHolder>(R.layout.item_pop_window_more_menu) {
    override fun convert(holder: BaseViewHolder, item: MenuInfo) {
        holder.setText(R.id.tv_title, item.title)
        holder.setImageResource(R.id.iv_icon, item.icon)
        // The explicit false in the else branch matters because row views are reused.
        if (item.menuId == MenuId.ADVERTISE_MESSAGE && AnnouncementManager.needShowRedDot()) {
            holder.setVisible(R.id.iv_unread, true)
        } else {
            holder.setVisible(R.id.iv_unread, false)
        }
    }
}
