/*
 * Supplies one ClassificationChildFragment page per category to a ViewPager2, backed by a category
 * list that setDataList replaces in full.
 */
package com.xiaomi.tinygame.hr.adapter

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.xiaomi.tinygame.hr.fragment.ClassificationChildFragment
import com.xiaomi.tinygame.proto.common.CategoryOuterClass

class ClassificationViewPagerAdapter(private val fragment: Fragment) : FragmentStateAdapter(fragment) {
    private val dataList by lazy { mutableListOf<CategoryOuterClass.Category>() }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun createFragment(position: Int): Fragment {
        // Each page is given its category id as text, its UUID, its index and whether it is the
        // last page.
        return ClassificationChildFragment.newInstance(
            "GameClass", dataList[position].categoryID.toString(),
            dataList[position].categoryUUID, position, position == dataList.size - 1
        )
    }

    fun getPageId(position: Int): String {
        // An out-of-range position yields an empty string instead of throwing.
        return if (position in dataList.indices) {
            dataList[position].categoryID.toString()
        } else {
            ""
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setDataList(data: List<CategoryOuterClass.Category>?) {
        // A null list leaves the pager empty, and the whole adapter is refreshed either way.
        dataList.clear()
        data?.let {
            dataList.addAll(it)
        }
        notifyDataSetChanged()
    }

    fun getItem(position: Int): ClassificationChildFragment? {
        runCatching {
            // FragmentStateAdapter tags fragments "f" plus the item id, which by default equals
            // the position, so only pages already created are found; a missing or differently
            // typed fragment gives null.
            return fragment.childFragmentManager.findFragmentByTag("f$position") as? ClassificationChildFragment
        }
        return null
    }
}
