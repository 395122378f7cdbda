/*
 * Bottom dialog that lets the user pick one avatar from grouped lists and hands it back on
 * confirm. setData must be called before the view is built, because initView reads the group list
 * once to build the tabs and the pager. A choice made on any page reaches selectAvatarUrl through
 * DefaultAvatarViewPagerAdapter, which also toggles the confirm button. Confirm passes that URL to
 * onItemChooseListener and closes the dialog, while cancel only closes it. onCreate sizes the
 * window by screen class.
 */
package com.xiaomi.tinygame.mine.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xiaomi.tinygame.base.R
import com.xiaomi.tinygame.base.dialog.base.BaseDialog
import com.xiaomi.tinygame.base.utils.DeviceInfo2
import com.xiaomi.tinygame.base.utils.withTouchForeground
import com.xiaomi.tinygame.mine.adapter.DefaultAvatarViewPagerAdapter
import com.xiaomi.tinygame.mine.databinding.DialogGameAvatarBinding
import com.xiaomi.tinygame.mine.view.DefaultAvatarRecyclerView
import com.xiaomi.tinygame.proto.account.Account

class GameAvatarDialog : BaseDialog<DialogGameAvatarBinding>() {

    /**
     * Empty until setData is called; with an empty or single-group list the tab bar stays hidden.
     */
    private var avatarGroupList: List<Account.AvatarGroup> = mutableListOf()
    private var selectAvatarUrl: String? = null
    var onItemChooseListener: DefaultAvatarRecyclerView.OnItemChooseListener? = null

    override fun initView(savedInstanceState: Bundle?) {
        binding.tvCancel.withTouchForeground()
        binding.tvConfirm.withTouchForeground()

        // A single group needs no tabs, so the bar is hidden; with two or more groups, one tab per
        // group name is added.
        if (avatarGroupList.size <= 1) {
            binding.tabLayout.visibility = View.GONE
        } else {
            binding.tabLayout.visibility = View.VISIBLE
            for (group in avatarGroupList) {
                binding.tabLayout.addTab(binding.tabLayout.newTab().setText(group.groupName))
            }
        }
        binding.viewpager.adapter = DefaultAvatarViewPagerAdapter(
            avatarGroupList,
            object : DefaultAvatarRecyclerView.OnItemChooseListener {
                override fun choice(url: String?) {
                    selectAvatarUrl = url
                    // Confirm is enabled only while a non-empty URL is chosen; a null or empty
                    // choice disables it.
                    binding.tvConfirm.isEnabled = !TextUtils.isEmpty(selectAvatarUrl)
                }
            })

        //缓存所有分组页面
        binding.viewpager.offscreenPageLimit = avatarGroupList.size
        // Passing false means the tab bar does not register for later changes in the adapter's
        // data set.
        binding.tabLayout.setupWithViewPager(binding.viewpager, false)
    }

    override fun bindListener(savedInstanceState: Bundle?) {
        binding.tvConfirm.setOnClickListener {
            // Passes the URL last reported by any page, which is null if no choice has been made.
            onItemChooseListener?.choice(selectAvatarUrl)
            dismissAllowingStateLoss()
        }
        binding.tvCancel.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    override fun createViewBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean
    ): DialogGameAvatarBinding {
        return DialogGameAvatarBinding.inflate(inflater, parent, attachToRoot)
    }

    /**
     * Must run before initView, which reads the list only once.
     */
    fun setData(avatarGroupList: List<Account.AvatarGroup>) {
        this.avatarGroupList = avatarGroupList
    }

    override fun isBottomDialog(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Small screens fill the width with an 8dp margin, large screens use a fixed 368dp width
        // with a 32dp margin, and all others fill the width with a 12dp margin.
        if (DeviceInfo2.isSmallScreen()) {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_8dp)
            setMatchWidth()
            setHorizontalMargin(px)
        } else if (DeviceInfo2.isLargeScreen()) {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_368dp)
            val marginPx = resources.getDimensionPixelOffset(R.dimen.view_dimen_32dp)
            setWidth(px)
            setHorizontalMargin(marginPx)
        } else {
            val px = resources.getDimensionPixelOffset(R.dimen.view_dimen_12dp)
            setMatchWidth()
            setHorizontalMargin(px)
        }
        setWidth(width)
        setVerticalMargin(resources.getDimensionPixelOffset(R.dimen.view_dimen_28dp))
        setDimAmount(0.6f)
    }
}
