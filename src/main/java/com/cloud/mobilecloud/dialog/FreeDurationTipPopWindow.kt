/*
 * Shows a popup listing the free-duration rules. Construction inflates the layout, attaches a
 * vertical RecyclerView with spaced rows and fills its adapter once from the shared
 * durationSpecification in GameConfigManager. Each non-empty rule field becomes one formatted
 * line, and two fixed lines follow. Showing the popup through showAsDropDown records a page view.
 */
package com.cloud.mobilecloud.dialog

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.adapter.FreeDurationAdapter
import com.cloud.mobilecloud.databinding.ViewFreeDurationTipBinding
import com.welbenia.common.mvi.base.BasePopWindow
import com.welbenia.common.utils.LinearItemDecoration
import com.welbenia.common.utils.ResourceUtils

class FreeDurationTipPopWindow(val context: Context) : BasePopWindow(context) {

    /**
     * Inflated without a parent so its root can become the popup's contentView directly.
     */
    private var mDataBinding = ViewFreeDurationTipBinding.inflate(LayoutInflater.from(context))
    private val freeDurationAdapter = FreeDurationAdapter()
    private val pageName = "时长明细"

    init {
        contentView = mDataBinding.root
        setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_solid_translate))
        // Touches outside the popup do not dismiss it.
        isOutsideTouchable = false
        mDataBinding.recyclerView.adapter = freeDurationAdapter
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // The divider size from resources sets the spacing between rule rows.
        mDataBinding.recyclerView.addItemDecoration(
            LinearItemDecoration.Builder()
                .dividerSize(
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_10)
                ).build(),
        )
        // Runs after the adapter is attached, so the rows added here are shown once the popup
        // appears.
        initData()
    }

    private fun initData() {
        val durationSpecification =
            GameConfigManager.instance.durationSpecification ?: return
        val list = mutableListOf<String>()
        // Each optional field is added only when it is neither null nor empty. The order is login,
        // start, login refresh, start refresh, then max. For example, with only startReward and
        // durationMax set, the list has four rows: two formatted lines plus the two fixed lines.
        if (!TextUtils.isEmpty(durationSpecification.loginReward)) {
            list.add(
                ResourceUtils.getResString(
                    R.string.tip_login,
                    durationSpecification.loginReward
                )
            )
        }
        if (!TextUtils.isEmpty(durationSpecification.startReward)) {
            list.add(
                ResourceUtils.getResString(
                    R.string.tip_start_game,
                    durationSpecification.startReward
                )
            )
        }
        if (!TextUtils.isEmpty(durationSpecification.loginDailyRefreshTime)) {
            list.add(
                ResourceUtils.getResString(
                    R.string.tip_refresh_login_time, durationSpecification.loginDailyRefreshTime
                )
            )
        }
        if (!TextUtils.isEmpty(durationSpecification.startDailyRefreshTime)) {
            list.add(
                ResourceUtils.getResString(
                    R.string.tip_refresh_start_game, durationSpecification.startDailyRefreshTime
                )
            )
        }
        if (!TextUtils.isEmpty(durationSpecification.durationMax)) {
            list.add(
                ResourceUtils.getResString(
                    R.string.tip_reward_max, durationSpecification.durationMax
                )
            )
        }
        // These fixed lines always come last whenever a specification exists.
        list.add(ResourceUtils.getResString(R.string.tip_compensate))
        list.add(ResourceUtils.getResString(R.string.tip_time))
        freeDurationAdapter.addData(list)
    }

    /**
     * The page view is tracked after the superclass shows the popup, with pageName as the page
     * label.
     */
    override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
        super.showAsDropDown(anchor, xoff, yoff)
        AppEventTrack.getInstance()
            .trackPV("712.0.0.0.17334", "timeRule", pageName)
    }
}
