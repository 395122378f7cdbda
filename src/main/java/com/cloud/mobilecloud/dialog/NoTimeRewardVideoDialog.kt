/*
 * Shows a full-screen dialog the user cannot dismiss, with a reward duration and a three-second
 * countdown, then relaunches the game and closes the host activity. Callers build it through
 * newInstance with a bundle holding a RewardInfo under KEY_REWARD_INFO. onViewCreated reads that
 * bundle, paints the initial text and starts the timer only once the fragment is resumed.
 * onDestroyView stops the timer so later ticks do not write to a released view.
 */
package com.cloud.mobilecloud.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.SpanUtils
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogNoTimeRewardVideoBinding
import com.cloud.router.mobile.AppNavigator
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.CountDownHelper
import com.welbenia.common.utils.ResourceUtils
import me.Logger2

class NoTimeRewardVideoDialog : GameBaseFullDialogFragment() {
    private val countDown: CountDownHelper by lazy {
        CountDownHelper()
    }

    /**
     * Assigned in onCreateView; updateCountDown reads it, so calling that before the view exists
     * would throw because the property is lateinit.
     */
    private lateinit var mDataBinding: DialogNoTimeRewardVideoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Together with the outside-touch setting, this leaves the countdown's OnFinish path as
        // the only way the dialog closes.
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mDataBinding = DialogNoTimeRewardVideoBinding.inflate(inflater)
        return mDataBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        countDown.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rewardInfo =
            arguments?.getSerializable(KEY_REWARD_INFO) as RewardInfo?
        if (rewardInfo != null) {
            mDataBinding.rewardText.setRewardNum(rewardInfo.gameDuration.toString())
            mDataBinding.rewardText.setUnitText()
        }
        // Paints the starting 3s text at once so the label is filled before the first tick
        // arrives.
        updateCountDown(3)
        // The timer waits until the fragment is resumed, so a dialog created while not resumed
        // does not count down unseen.
        lifecycleScope.launchWhenResumed {
            startCountDown()
        }
    }

    private fun startCountDown() {
        Logger2.d("startCountDown")
        countDown.start(3 * 1000, object : CountDownHelper.CountDownListener {
            override fun OnCount(lastTime: Int) {
                Logger2.d("lastTime= $lastTime")
                // The helper is started with 3 * 1000, so lastTime is treated as milliseconds;
                // integer division floors, so 2500 displays as 2s.
                updateCountDown(lastTime / 1000)
            }

            override fun OnFinish() {
                Logger2.d("OnFinish")
                // Restart the game before closing the host activity
                activity?.apply {
                    AppNavigator.instance.navigateToGame(reLaunchGame = true)
                    finish()
                }
                // Runs even when activity is null; allowing state loss avoids failing if the host
                // is already finishing.
                dismissAllowingStateLoss()
            }
        })
    }

    private fun updateCountDown(second: Int) {
        val time = "${second}s"

        SpanUtils.with(mDataBinding.countDownText)
            .append("当前游戏已断开，")
            .append(time)
            .setForegroundColor(ResourceUtils.getResColor(R.color.color_57C3F4))
            .append("后为您重启")
            .create()
    }

    companion object {
        const val KEY_REWARD_INFO = "rewardInfo"

        @JvmStatic
        fun newInstance(bundle: Bundle): NoTimeRewardVideoDialog {
            val fragment = NoTimeRewardVideoDialog()
            fragment.arguments = bundle
            return fragment
        }
    }
}
