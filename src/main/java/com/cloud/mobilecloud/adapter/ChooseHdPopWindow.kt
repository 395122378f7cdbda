/*
 * Shows a popup listing five display-quality levels and applies the one the user taps. Every tap
 * first posts a keep-alive event, and a tap on the active row or level just dismisses. Otherwise
 * the click is tracked with the previous and new level, the adapter selection and curDisplayLevel
 * are updated, and a DisplayLevelChangeEvent is posted on the "Game_display_level" RxBus tag. A
 * toast confirms the switch, a second click is tracked and the window closes. curDisplayLevel must
 * be given at construction because initData copies it into the adapter before the rows are added.
 */
package com.cloud.mobilecloud.adapter

import android.app.Activity
import android.view.LayoutInflater
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.cloud.business.net.manager.AppGlobal
import com.cloud.common.track.AppEventTrack
import com.cloud.core.bean.GameDisplay
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogChooseHdBinding
import com.zennorio.xianjian.mi.bean.ChooseHdBean
import com.welbenia.common.mvi.base.BasePopWindow
import com.welbenia.common.network.NetworkType
import com.welbenia.common.utils.DisplayLevelChangeEvent
import com.welbenia.common.utils.KeepLiveEvent
import com.hwangjr.rxbus.RxBus

class ChooseHdPopWindow(val context: Activity, var curDisplayLevel: Int) : BasePopWindow(context) {
    private val mDataBinding: DialogChooseHdBinding = DialogChooseHdBinding.inflate(LayoutInflater.from(context))
    private val chooseHdAdapter = ChooseHdAdapter()

    init {
        contentView = mDataBinding.root
        width = context.resources.getDimensionPixelSize(R.dimen.cloud_view_dimen_280)
        setBackgroundDrawable(context.resources.getDrawable(R.drawable.shape_solid_translate))
        setOutsideTouchable(true)

        mDataBinding.recyclerView.adapter = chooseHdAdapter
        mDataBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        chooseHdAdapter.setOnItemClickListener { adapter, view, position ->
            keyEventInput()
            // Tapping the row whose level is already active only closes the window, with no
            // tracking, event or toast.
            val chooseBean = adapter.getItem(position) as ChooseHdBean
            if (position == chooseHdAdapter.curChoosePos || chooseBean.level == curDisplayLevel) {
                dismiss()
                return@setOnItemClickListener
            }
            // 打点埋点
            val pos = if (position == 0) position else (adapter.itemCount - position)
            // The reported index keeps 0 for the first row and counts the rest from the bottom:
            // with five rows, positions 1, 2, 3 and 4 give 4, 3, 2 and 1, so position 1 sends
            // chooseResolution_0_4.
            AppEventTrack.getInstance().trackClick(
                "712.0.0.0.17333",
                "chooseResolution_0_$pos", "游戏菜单", ArrayMap<String, String>().apply {
                    put("pre_picture", AppGlobal.INSTANCE.resolutionRatio.toString())
                    put("picture", chooseBean.level.toString())
                }
            )

            chooseHdAdapter.changeChoosePos(position)
            curDisplayLevel = chooseBean.level
            RxBus.get()
                .post("Game_display_level", DisplayLevelChangeEvent(chooseBean.level))
            // On a data connection the toast quotes the hourly traffic cost of the new level;
            // otherwise a generic success toast is shown.
            if (NetworkType.isDataConnected()) {
                showTip(chooseBean.level)
            } else {
                ToastUtils.showShort("画质切换成功")
            }
            AppEventTrack.getInstance().trackClick("712.0.0.0.17333", "gameService_1_1", "游戏菜单")
            dismiss()
        }
        initData()
    }

    private fun initData() {
        // Set before addData so the first bind already highlights the current level; the order of
        // this list fixes the row positions used for tracking.
        chooseHdAdapter.chooseLevel = curDisplayLevel
        val data = arrayListOf<ChooseHdBean>().apply {
            add(ChooseHdBean(context.resources.getString(R.string.auto_clear), GameDisplay.AUTO_HD.ordinal))
            add(ChooseHdBean(context.resources.getString(R.string.ultla_clear), GameDisplay.SUPER_HD.ordinal))
            add(ChooseHdBean(context.resources.getString(R.string.high_clear), GameDisplay.HIGH_HD.ordinal))
            add(ChooseHdBean(context.resources.getString(R.string.low_clear), GameDisplay.NORMAL_HD.ordinal))
            add(ChooseHdBean(context.resources.getString(R.string.quick_clear), GameDisplay.QUICK_HD.ordinal))
        }
        chooseHdAdapter.addData(data)
    }

    // 切换成功后文本提示
    private fun showTip(const: Int) {
        // Only the four listed levels have a message; AUTO_HD or any other value leaves the text
        // empty and no toast appears, so choosing auto over a data connection shows nothing.
        var tipContent = ""
        when (const) {
            GameDisplay.QUICK_HD.ordinal -> {
                tipContent = "已切换至极速，每小时消耗流量约500M"
            }

            GameDisplay.NORMAL_HD.ordinal -> {
                tipContent = "已切换至标清，每小时消耗流量约900M"
            }

            GameDisplay.HIGH_HD.ordinal -> {
                tipContent = "已切换至高清，每小时消耗流量约1.8G"
            }

            GameDisplay.SUPER_HD.ordinal -> {
                tipContent = "已切换至超清，每小时消耗流量约3.5G"
            }

        }
        if (tipContent.isNotEmpty()) {
            ToastUtils.showShort(tipContent)
        }
    }

    private fun keyEventInput() {
        // Posted on every item tap, before the early dismiss, under the "game_alive" tag.
        RxBus.get().post("game_alive", KeepLiveEvent())
    }
}
