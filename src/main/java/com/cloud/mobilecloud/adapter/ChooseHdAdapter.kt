/*
 * Lists display-quality choices and marks the one whose level equals chooseLevel with a check
 * icon, enabled text and the medium font, while changeChoosePos moves the selection and refreshes
 * only the affected rows.
 */
package com.cloud.mobilecloud.adapter

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cloud.core.bean.GameDisplay
import com.cloud.mobilecloud.R
import com.zennorio.xianjian.mi.bean.ChooseHdBean

class ChooseHdAdapter : BaseQuickAdapter<ChooseHdBean, BaseViewHolder>(R.layout.item_choose_hd) {
    /**
     * Starts at -1, meaning no row has been picked through changeChoosePos yet, even though
     * chooseLevel may already highlight a row.
     */
    private var choosePos = -1
    var chooseLevel: Int = GameDisplay.HIGH_HD.ordinal

    val curChoosePos: Int
        get() = choosePos

    fun changeChoosePos(pos: Int) {
        // Out-of-range positions and the current position are ignored; on the first valid call
        // oldPos is -1, so only the new row is notified.
        if (pos >= 0 && pos < itemCount) {
            if (pos == choosePos) {
                return
            }
            chooseLevel = getItem(pos).level
            val oldPos = choosePos
            choosePos = pos
            if (oldPos >= 0) {
                notifyItemChanged(oldPos)
            }
            notifyItemChanged(choosePos)
        }
    }

    override fun convert(holder: BaseViewHolder, item: ChooseHdBean) {
        // Selection is matched by level, not position, so any row carrying chooseLevel is drawn as
        // selected.
        val isSelect = chooseLevel == item.level
        holder.getView<TextView>(R.id.textView).isEnabled = isSelect
        holder.setText(R.id.textView, item.content)
        var fontStr = context.resources.getString(R.string.base_font)
        if (isSelect) {
            fontStr = context.resources.getString(R.string.base_font_medium)
            holder.setVisible(R.id.iv_select, true)
        } else {
            holder.setVisible(R.id.iv_select, false)
        }
        val typeface: Typeface = Typeface.create(fontStr, Typeface.NORMAL)
        holder.getView<TextView>(R.id.textView).setTypeface(typeface)

    }
}
