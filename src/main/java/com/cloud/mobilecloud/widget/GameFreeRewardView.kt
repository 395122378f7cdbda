/*
 * Shows a reward banner that slides in from the left and later slides back out. bindData fills the
 * title, a tip line and the reward amount from a DurationMessage. showRewardAnim animates
 * translationX from minus the width to 0, and when that ends it schedules action to slide the
 * banner out 3 seconds later. A tap slides it out at once. Detaching cancels the entry animation
 * and any pending exit.
 */
package com.cloud.mobilecloud.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import com.cloud.core.bean.DurationMessage
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.LayoutInGameRewardBinding
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick

class GameFreeRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var mDataBinding: LayoutInGameRewardBinding

    private var enterAnim: ObjectAnimator? = null

    /**
     * A main-thread handler, used only by the tap to post the exit slide.
     */
    private var mHandler = Handler(Looper.getMainLooper())

    init {
        mDataBinding = LayoutInGameRewardBinding.inflate(LayoutInflater.from(context), this, true)
        mDataBinding.root.singleClick {
            // Width is read at tap time. For example, a 300 px wide view moves to translationX
            // -300, one full width to the left.
            val x = width * 1.0f
            mHandler.post {
                val animator = ObjectAnimator.ofFloat(this, "translationX", -x)
                animator.duration = 1000
                animator.start()
            }
        }

        // INVISIBLE still lays the view out, so its width is known before showRewardAnim runs.
        this.visibility = View.INVISIBLE
    }

    fun bindData(message: DurationMessage?) {
        message?.let { bean ->
            mDataBinding.tvTitle.text = "${bean.title}"

            // Tip priority: a non-empty desc wins, else the fixed limit warning when isMax is
            // true, else the tip is hidden.
            if (!TextUtils.isEmpty(bean.desc)) {
                mDataBinding.tvExceedTip.visibility = View.VISIBLE
                mDataBinding.tvExceedTip.text = bean.desc
                mDataBinding.tvExceedTip.setTextColor(ResourceUtils.getResColor(R.color.color_57C3F4_p60))
            } else {
                // A null isMax counts as false.
                if (bean.isMax == true) {
                    mDataBinding.tvExceedTip.visibility = View.VISIBLE
                    mDataBinding.tvExceedTip.text = "免费时长已达上限，部分无法领取"
                    mDataBinding.tvExceedTip.setTextColor(ResourceUtils.getResColor(R.color.color_FFBC00))
                } else {
                    mDataBinding.tvExceedTip.visibility = View.GONE
                }
            }

            // 奖励时长
            val rewardNum = bean.gameDuration ?: ""
            // A null or empty duration leaves the previously shown reward number in place.
            if (!TextUtils.isEmpty(rewardNum)) {
                mDataBinding.rtvReward.setRewardNum(rewardNum)
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (enterAnim != null) {
            enterAnim?.cancel()
        }
        // This removes a pending exit so it cannot run after detach.
        this.removeCallbacks(action)
    }

    /**
     * With a single value, the animator slides from the current translationX to minus the width.
     */
    val action = Runnable {
        val animator = ObjectAnimator.ofFloat(this, "translationX", -(width * 1.0f))
        animator.duration = 1000
        animator.start()
    }

    fun showRewardAnim() {
        visibility = View.VISIBLE
        // If the width is still 0, start and end are equal and no slide is visible.
        enterAnim = ObjectAnimator.ofFloat(this, "translationX", -(width * 1.0f), 0f)
        enterAnim?.duration = 1000
        enterAnim?.start()

        enterAnim?.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The exit starts 3000 ms after the 1000 ms entry finishes.
                postDelayed(action, 3000)
            }
        })
    }

}
