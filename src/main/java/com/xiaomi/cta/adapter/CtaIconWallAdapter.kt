/*
 * Binds each Int item, used as a drawable resource ID, into the iv_wall_img ImageView of
 * item_cta_icon_wall_layout.
 */
package com.xiaomi.cta.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.cta.R

class CtaIconWallAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_cta_icon_wall_layout) {
    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<ImageView>(R.id.iv_wall_img).setImageResource(item)
    }
}
