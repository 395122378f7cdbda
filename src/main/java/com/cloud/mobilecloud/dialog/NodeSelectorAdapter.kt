/*
 * Binds one node card. The card shows a 1-based label, a ping coloured by latency band, an
 * estimated wait, a crowding tag, the queue length, a recommend badge and a selected or normal
 * background. The fragment writes selectPos and then calls notifyDataSetChanged, so every visible
 * card re-runs convert and picks up the new highlight.
 */
package com.cloud.mobilecloud.dialog

import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.core.bean.NodeResultItem
import com.cloud.mobilecloud.R
import com.welbenia.common.utils.ResourceUtils
import com.cloud.mobilecloud.util.DpUtils

class NodeSelectorAdapter : BaseQuickAdapter<NodeResultItem, BaseViewHolder>(R.layout.item_node_result) {
    var selectPos: Int = 0

    override fun convert(holder: BaseViewHolder, item: NodeResultItem) {
        // Position 0 is labelled with 1, position 1 with 2, and so on.
        var indexValue = holder.adapterPosition +1
        holder.setText(R.id.tv_node_name, "节点${indexValue}")
        // There are three bands: 100 ms or less, 101 to 200 ms, and above 200 ms.
        if (item.pingResult <= 100) {
            holder.setTextColor(R.id.tv_node_ping, context.resources.getColor(R.color.color_10CE8A))
        } else if (item.pingResult <= 200) {
            holder.setTextColor(R.id.tv_node_ping, context.resources.getColor(R.color.color_FFBC00))
        } else {
            holder.setTextColor(R.id.tv_node_ping, context.resources.getColor(R.color.color_FF5B59))
        }
        holder.setText(R.id.tv_node_ping, "${item.pingResult}ms")

        val tvWaitTime = holder.getView<TextView>(R.id.tv_wait_time)
        // The first element is highlighted and the second is appended in the default colour.
        val maxTime = DpUtils.formatSeconds(item.needWaitSeconds,true)
        SpanUtils.with(tvWaitTime).apply {
            append("预计等待")
            append(maxTime[0]).setForegroundColor(ResourceUtils.getResColor(R.color.color_FF5B59))
            append(maxTime[1])
        }.create()
        // INVISIBLE keeps the view's space, so cards with and without a wait stay the same height.
        if(item.needWaitSeconds > 0){
            tvWaitTime.visibility = View.VISIBLE
        } else {
            tvWaitTime.visibility = View.INVISIBLE
        }
        // Values outside 0 to 3 set nothing, so a recycled view keeps the tag from its previous
        // item.
        if(item.nodeDisplayStatus == 1) {
            holder.setText(R.id.tv_status, "空闲")
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_1)
        } else if(item.nodeDisplayStatus == 2) {
            holder.setText(R.id.tv_status, "一般")
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_4)
        } else if(item.nodeDisplayStatus == 3) {
            holder.setText(R.id.tv_status, "拥挤")
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_3)
        } else if(item.nodeDisplayStatus == 0) {
            holder.setText(R.id.tv_status, "爆满")
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_2)
        }
        // A queue of zero or less overrides the tag above with status 1's text and background; for
        // example, status 3 with queueNumber 0 shows the same tag as status 1.
        if (item.queueNumber > 0) {
            holder.setText(R.id.tv_queue_length, "${item.queueNumber}人排队")
            holder.setTextColor(R.id.tv_queue_length, ResourceUtils.getResColor(R.color.dark_color_black_p40))
        } else {
            holder.setText(R.id.tv_status, "空闲")
            holder.setBackgroundResource(R.id.tv_status,R.drawable.bg_status_1)
        }
        // Only the first card gets the recommend badge.
        if(holder.adapterPosition == 0){
            holder.setVisible(R.id.tv_recommend, true)
        } else {
            holder.setVisible(R.id.tv_recommend, false)
        }

        // A selectPos outside the list range leaves every card with the normal background.
        if(selectPos == holder.adapterPosition) {
            holder.setBackgroundResource(R.id.view_bg,R.drawable.bg_node_list_selected)
        } else {
            holder.setBackgroundResource(R.id.view_bg,R.drawable.bg_node_list_normal)
        }
    }
}
