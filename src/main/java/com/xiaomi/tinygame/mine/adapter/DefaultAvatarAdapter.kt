/*
 * Keeps a single selected position in a grid of avatar images and rebinds only the rows whose
 * selection changed. A click updates currentIndex and requests rebinds, and convert then shows the
 * selection marks only on the row whose position equals currentIndex.
 */
package com.xiaomi.tinygame.mine.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad
import com.xiaomi.tinygame.mine.R
import com.xiaomi.tinygame.proto.account.Account

class DefaultAvatarAdapter :
    BaseQuickAdapter<Account.AvatarInfo, BaseViewHolder>(R.layout.item_default_avatar) {

    // 当前选中的头像索引
    var currentIndex = -1
        private set

    override fun setOnItemClick(v: View, position: Int) {
        // Saved before currentIndex changes so the old row can be rebound and lose its marks.
        val oldSelectedPosition = currentIndex
        
        // 隐藏之前选中的头像
        if (oldSelectedPosition > -1) {
            notifyItemChanged(oldSelectedPosition)
        }
        
        // 如果是点击已选中的头像，则取消选中
        if (oldSelectedPosition > -1 && oldSelectedPosition == position) {
            currentIndex = -1
        } else {
            // 否则选中新头像
            currentIndex = position
        }
        
        // 显示新选中的头像（如果是取消选中，这里什么都不会显示）
        notifyItemChanged(currentIndex)
        
        // 调用父类的点击事件处理，传递点击状态
        super.setOnItemClick(v, position)
    }

    override fun convert(holder: BaseViewHolder, item: Account.AvatarInfo) {
        val iv = holder.getView<ImageView>(R.id.imageView)
        ImageLoad.loadImage(iv, item.avatarUrl)

        // Both marks are hidden together unless this item's position is the selected one.
        holder.setGone(R.id.iv_selected, getItemPosition(item) != currentIndex)
        holder.setGone(R.id.iv_bg, getItemPosition(item) != currentIndex)
    }

    /**
     * Only resets the value and requests no rebind.
     */
    fun resetCurrentIndex() {
        currentIndex = CURRENT_INDEX
    }

    companion object {
        const val CURRENT_INDEX = -1
    }
}
