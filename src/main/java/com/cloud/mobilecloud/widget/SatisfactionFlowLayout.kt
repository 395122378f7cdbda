/*
 * Shows eight fixed feedback labels as toggleable TextViews in a flow layout, building them once
 * at construction. Each child's tag holds a Boolean selection flag. A click flips the flag and
 * restyles the child, getSelectData reads the flags to collect the chosen labels, and
 * updateChildBg reapplies the styles from the flags. Every child must therefore carry a Boolean
 * tag, or these casts fail.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.TextView
import androidx.core.view.children
import com.nex3z.flowlayout.FlowLayout
import com.cloud.mobilecloud.R

class SatisfactionFlowLayout @JvmOverloads constructor(context: Context?, attrs: AttributeSet?) :
    FlowLayout(context, attrs) {
    /**
     * Background drawable for an unselected label; getBgColor resets it to this same drawable
     * before building or restyling.
     */
    private var tvBackgroundColor = R.drawable.bg_satisfaction_select_land
    /**
     * Index 0 is the unselected text colour and index 1 the selected one, as used by createChild,
     * the click listener and updateChildBg.
     */
    private val textColorArray = arrayListOf(R.color.dark_color_4D4D4D, R.color.color_white)


    private val mData = mutableListOf<String>(
        "画面卡顿",
        "画面不清晰",
        "操作延迟",
        "登录异常",
        "排队太久",
        "充值失败",
        "封号",
        "时长不够用"
    )

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so mData and both
     * style fields are already set when setData builds the children here.
     */
    init {
        setData(mData)
    }

    private fun createChild(data: String): TextView {
        val tvData = TextView(context)
        tvData.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            resources.getDimensionPixelOffset(R.dimen.cloud_view_dimen_35).toFloat()
        )
        tvData.text = data
        tvData.setTextColor(resources.getColor(textColorArray[0]))
        // Every label starts unselected; the tag is the only record of selection, so the label's
        // looks and getSelectData both follow it.
        tvData.tag = false
        tvData.setBackgroundResource(tvBackgroundColor)
        var paddingHorizontal: Int = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_20)
        var paddingVertical: Int = resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_12)
        tvData.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical)
        tvData.setOnClickListener {
            //点击选中
            val childSelected: Boolean = (it.tag as Boolean).not()
            it.tag = childSelected
            if (childSelected) {
                (it as? TextView)?.let { tv ->
                    tv.setBackgroundResource(R.drawable.shape_corner_70_solid_44b2f0)
                    tv.setTextColor(tv.resources.getColor(textColorArray[1]))
                }
            } else {
                (it as? TextView)?.let { tv ->
                    tv.setBackgroundResource(tvBackgroundColor)
                    tv.setTextColor(tv.resources.getColor(textColorArray[0]))
                }
            }
        }
        return tvData
    }

    private fun setData(data: List<String>) {
        getBgColor()
        // removeAllViews returns Unit, so run only scopes the loop; old children are cleared
        // first, so a repeat call replaces the labels rather than appending duplicates.
        removeAllViews().run {
            data.forEach {
                addView(createChild(it))
            }
        }
    }

    /**
     * Collects the text of every child whose tag is true, in layout order; with nothing selected
     * it returns an empty list.
     */
    fun getSelectData(): List<String> {
        val list = ArrayList<String>()
        children.forEach {
            val select = it.tag as Boolean
            if (select) {
                val data = (it as? TextView)?.text?.toString()
                data?.let { d ->
                    list.add(d)
                }
            }
        }
        return list
    }

    /**
     * Restyles each TextView child from its tag alone, without changing any selection, so the look
     * can be refreshed after the background resource changes.
     */
    fun updateChildBg() {
        getBgColor()
        var child = 0
        var childCount = childCount
        if (childCount >= 0)
            while (true) {
                (getChildAt(child) as? TextView)?.let { tv ->
                    val select: Boolean = (getChildAt(child).tag as Boolean)
                    if (select) {
                        tv.setBackgroundResource(R.drawable.shape_corner_70_solid_44b2f0)
                        tv.setTextColor(resources.getColor(textColorArray[1]))
                    } else {
                        tv.setBackgroundResource(tvBackgroundColor)
                        tv.setTextColor(resources.getColor(textColorArray[0]))
                    }
                }
                if (child == childCount) break else child++
            }
    }

    private fun getBgColor() {
        tvBackgroundColor = R.drawable.bg_satisfaction_select_land
    }

}
