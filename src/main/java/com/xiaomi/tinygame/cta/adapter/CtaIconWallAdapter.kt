/*
 * Shows a list of drawable resource ids, one per FitImageView item, and attaches one shared
 * size-change listener to every item view.
 */
package com.xiaomi.tinygame.cta.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.cta.view.FitImageView

class CtaIconWallAdapter : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_cta_icon_wall) {
    var sizeChangedListener: FitImageView.OnSizeChangedListener? = null
    override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {
        super.bindViewClickListener(viewHolder, viewType)
        // This runs as each holder is created, so sizeChangedListener must be set beforehand;
        // later assignments do not reach existing holders.
        viewHolder.getView<FitImageView>(R.id.imageView).setOnSizeChangedListener(sizeChangedListener)
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        holder.getView<ImageView>(R.id.imageView).setImageResource(item)
    }

}
