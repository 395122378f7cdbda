/*
 * Pages a list of avatar groups, with one DefaultAvatarRecyclerView per group, and keeps the
 * selection exclusive across pages. Each page view is created once and cached by position. Its
 * listener records the chosen URL and forwards it to the outer listener. When the choice comes
 * from a different page, it also resets the page that last held a selection.
 */
package com.xiaomi.tinygame.mine.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.xiaomi.tinygame.mine.view.DefaultAvatarRecyclerView
import com.xiaomi.tinygame.proto.account.Account

class DefaultAvatarViewPagerAdapter(
    private val dataList: List<Account.AvatarGroup>,
    private val onItemChooseListener: DefaultAvatarRecyclerView.OnItemChooseListener
) : PagerAdapter() {

    //按页面位置缓存分组视图
    private val groupViews = mutableMapOf<Int, DefaultAvatarRecyclerView>()
    private var selectAvatar: String? = null
    /**
     * Page index of the latest choice, or -1 before any choice; it is used to find the page to
     * reset.
     */
    private var mLastSelectPagerIndex = -1

    companion object {
        private const val DEFAULT_SELECT_INDEX = -1
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return if (position in dataList.indices) dataList[position].groupName else null
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // A cached view is returned as is, without being added to the container again.
        groupViews[position]?.let {
            return it
        }
        val context: Context = container.context
        val stringList: List<Account.AvatarInfo> = dataList[position].avatarListList
        val itemChooseListener = object : DefaultAvatarRecyclerView.OnItemChooseListener {
            override fun choice(url: String?) {
                selectAvatar = url
                this@DefaultAvatarViewPagerAdapter.onItemChooseListener.choice(url)
                //处理其他RecyclerView恢复默认状态
                if (mLastSelectPagerIndex != position && mLastSelectPagerIndex > DEFAULT_SELECT_INDEX) {
                    groupViews[mLastSelectPagerIndex]?.resetSelectAvatarState()
                }
                //记录选中项
                mLastSelectPagerIndex = position
            }
        }
        val recyclerView =
            DefaultAvatarRecyclerView(context, stringList, itemChooseListener)
        groupViews[position] = recyclerView
        container.addView(recyclerView)
        return recyclerView
    }

    /**
     * Views are not removed from the container or the cache here, so each page view stays alive
     * for the adapter's lifetime.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    }

    override fun getCount(): Int {
        return dataList.size
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Matches by identity because instantiateItem returns the page view itself as the key
        // object.
        return view === `object`
    }
}
