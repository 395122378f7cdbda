/*
 * A popup that lists menu entries in a RecyclerView. Picking an entry posts a MenuMoreEvent with
 * its MenuId to RxBus under the tag "menu_item_click", then closes the popup. Entries come from a
 * fixed list, and the account-switch and background-queue items are removed when SchemeGameManager
 * flags disable them. Those flags are read only once, at construction. measureView lets the caller
 * learn the content size before showing the popup, to place it.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.PopWindowMoreMenuBinding
import com.cloud.viewmodel.manager.SchemeGameManager
import com.zennorio.xianjian.mi.bean.MenuId
import com.zennorio.xianjian.mi.bean.MenuInfo
import com.zennorio.xianjian.mi.bean.event.MenuMoreEvent
import com.welbenia.common.utils.LinearItemDecoration
import com.welbenia.common.utils.ResourceUtils
import com.hwangjr.rxbus.RxBus

class MenuPopupWindow(context: Context?) : PopupWindow(context) {

    private val mViewBinding = PopWindowMoreMenuBinding.inflate(LayoutInflater.from(context))
    /**
     * List order is display order. The list is mutable so that disabled entries can be removed
     * before it reaches the adapter.
     */
    private val menuData = mutableListOf(
        MenuInfo(
            R.drawable.ic_menu_change_account,
            "账号切换",
            MenuId.CHANGE_ACCOUNT
        ),
        MenuInfo(
            R.drawable.ic_menu_background_queue,
            "后台排队",
            MenuId.BACKGROUND_QUEUE
        ),
        MenuInfo(
            R.drawable.ic_menu_change_node,
            "节点切换",
            MenuId.CHANGE_NODE
        ),
        MenuInfo(
            R.drawable.ic_menu_advertise_message,
            "消息公告",
            MenuId.ADVERTISE_MESSAGE
        ),
    )

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Being focusable and outside-touchable lets a tap outside close the popup, which fires
        // the caller's dismiss listener.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val contentView = mViewBinding.root
        val menuAdapter = MenuAdapter()
        mViewBinding.rvMenu.adapter = menuAdapter
        mViewBinding.rvMenu.layoutManager = LinearLayoutManager(context)
        mViewBinding.rvMenu.addItemDecoration(
            LinearItemDecoration.Builder()
                .hideLastDivider()
                .color(ResourceUtils.getResColor(R.color.color_44B2F0_p30))
                .dividerSize(2)
                .build()
        )
        //如果禁用账号切换请移除指定菜单
        if (SchemeGameManager.isDisableAccountChange) {
            // removeAll with a filtered copy drops every entry that has this id, not just the
            // first.
            menuData.removeAll(menuData.filter { it.menuId == MenuId.CHANGE_ACCOUNT })
        }
        //如果禁用悬浮窗请移除后台排队菜单
        if (SchemeGameManager.isDisableFloatWindow) {
            menuData.removeAll(menuData.filter { it.menuId == MenuId.BACKGROUND_QUEUE })
        }

        // The adapter receives the list only after both removals, so it never shows a disabled
        // entry.
        menuAdapter.setNewInstance(menuData)
        setContentView(contentView)

        menuAdapter.setOnItemClickListener { adapter, view, position ->
            menuAdapter.getItemOrNull(position)?.let {
                RxBus.get().post("menu_item_click", MenuMoreEvent(it.menuId))
                dismiss()
            }
        }
    }

    /**
     * Measures the content without size limits and returns [width, height] in pixels. It works
     * before the popup is shown.
     */
    fun measureView(): Array<Int> {
        mViewBinding.root.measure(
            UNSPECIFIED,
            UNSPECIFIED
        )
        val calculatedHeight = mViewBinding.root.measuredHeight
        val calculatedWidth= mViewBinding.root.measuredWidth
        val array = Array(2){ 0}
        array[0] =calculatedWidth
        array[1] = calculatedHeight
        return array
    }
}
