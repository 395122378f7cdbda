package com.cloud.mobilecloud.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.mobilecloud.R

/**
 * The lines of the free-duration tip: one text row per way of earning free play time.
 */
class FreeDurationAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_free_duration) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_content, item)
    }
}
