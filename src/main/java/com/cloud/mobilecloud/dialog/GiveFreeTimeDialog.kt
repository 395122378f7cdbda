/*
 * Shows a full-screen, non-cancelable dialog announcing granted play time from a DurationMessage,
 * then, after a two-second pause, shrinks its content, slides it up and to the left, and fades out
 * the background. onCreateView builds the main-thread handler and the binding. onViewCreated
 * resizes the root on large multi-display screens and calls initView, which fills in the texts and
 * schedules playAnim1. playAnim1 hands off to playAnim2 when it ends, and playAnim2 reports
 * completion through onAnimEnd. Dismissing the dialog drops any still-pending start.
 */
package com.cloud.mobilecloud.dialog

import android.animation.ObjectAnimator
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.core.bean.DurationMessage
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogGiveFreeTimeBinding
import com.cloud.mobilecloud.util.setMargins
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.ResourceUtils
import app.bus.CommonUtils

class GiveFreeTimeDialog : GameBaseFullDialogFragment() {

    private lateinit var mDataBinding: DialogGiveFreeTimeBinding

    /**
     * Must be set before the view is created, because initView reads it only once; if null, the
     * texts keep their layout defaults but the animation still runs.
     */
    var durationMessage: DurationMessage? = null

    /**
     * Called when the slide in playAnim2 ends; the dialog does not dismiss itself, so the caller
     * decides what happens next.
     */
    var onAnimEnd: (() -> Unit)? = null

    /**
     * Multiplies every animation duration; for example, 2 makes the 500 ms shrink take 1000 ms and
     * the 300 ms text fades take 600 ms. The 2000 ms start delay is not scaled.
     */
    var animScale: Long = 1L

    private lateinit var mHandler: Handler

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Created before initView posts to it, and onDismiss uses it to clear pending work.
        mHandler = Handler(Looper.getMainLooper())
        mDataBinding = DialogGiveFreeTimeBinding.inflate(inflater)
        // Back presses and outside touches cannot close the dialog, so the animation sequence runs
        // to the end.
        setCancelable(false)
        return mDataBinding.getRoot()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (CommonUtils.isLargeScreenMultiDisplay()) {
            val layoutParams = mDataBinding.clRoot.layoutParams
            layoutParams.width =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_603)
            layoutParams.height =
                ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_401)
            mDataBinding.clRoot.layoutParams = layoutParams
        }
        initView()
    }


    private fun initView() {
        durationMessage?.run {
            mDataBinding.tvTitle.text = title.toString()
            // Picks one of three layouts: a description shows in the tip with a 67 top margin on
            // the reward text; otherwise, a max flag shows the exceed_tip string in another color
            // with the same margin; otherwise, the tip is removed and the margin drops to 20.
            if (!TextUtils.isEmpty(desc)) {
                mDataBinding.tvExceedTip.text = desc
                mDataBinding.tvExceedTip.setTextColor(
                    ResourceUtils.getResColor(R.color.color_57C3F4_p60)
                )
                setMargins(
                    mDataBinding.rewardTextView,
                    t = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_67)
                )
            } else {
                if (isMax == true) {
                    mDataBinding.tvExceedTip.text =
                        ResourceUtils.getResString(R.string.exceed_tip)
                    mDataBinding.tvExceedTip.setTextColor(
                        ResourceUtils.getResColor(R.color.color_FFBC00)
                    )
                    setMargins(
                        mDataBinding.rewardTextView,
                        t = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_67)
                    )
                } else {
                    mDataBinding.tvExceedTip.setVisibility(View.GONE)
                    setMargins(
                        mDataBinding.rewardTextView,
                        t = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_20)
                    )
                }
            }
            // A null duration becomes empty, so setRewardNum is skipped and the reward view keeps
            // its default.
            val gameDuration: String = gameDuration ?: ""
            if (!TextUtils.isEmpty(gameDuration)) {
                mDataBinding.rewardTextView.setRewardNum(gameDuration)
            }
        }
        // If the dialog is dismissed before this fires, onDismiss removes the callback and no
        // animation starts.
        mHandler.postDelayed({ playAnim1() }, 2000)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun playAnim1() {
        // Scaling about the view's own center makes it shrink in place.
        val clRootPivotX = mDataBinding.clRoot.width / 2f
        val clRootPivotY = mDataBinding.clRoot.height / 2f
        val scaleAnimation = ScaleAnimation(
            1f, 0.1f, 1f, 0.1f, clRootPivotX, clRootPivotY
        )
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            // A view animation does not keep its end state here, so the scale properties are set
            // to 0.1 to hold the shrunken size before the slide starts.
            override fun onAnimationEnd(animation: Animation?) {
                mDataBinding.clRoot.scaleX = 0.1f
                mDataBinding.clRoot.scaleY = 0.1f
                playAnim2()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        scaleAnimation.duration = 500 * animScale
        mDataBinding.clRoot.startAnimation(scaleAnimation)

        // The three text fades finish before the 500 ms shrink does, so the texts vanish first.
        ObjectAnimator.ofFloat(
            mDataBinding.tvTitle, "alpha", 1f, 0f
        ).setDuration(300 * animScale).start()
        ObjectAnimator.ofFloat(
            mDataBinding.rewardTextView, "alpha", 1f, 0f
        ).setDuration(300 * animScale).start()
        ObjectAnimator.ofFloat(
            mDataBinding.tvExceedTip, "alpha", 1f, 0f
        ).setDuration(300 * animScale).start()
    }

    private fun playAnim2() {
        // The vertical travel depends on orientation, using a smaller offset in landscape.
        var targetHeight = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_135)
        if (ScreenUtils.isLandscape()) {
            targetHeight = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_55)
        }
        // Offsets are relative to the current position; for example, with x = 100 and width = 600,
        // dx = -100 - 300 = -400 px.
        val clRootLeft =
            -mDataBinding.clRoot.x - (mDataBinding.clRoot.width / 2f)
        val clRootTop = -mDataBinding.clRoot.y - targetHeight
        val translateAnimation =
            TranslateAnimation(
                0f, clRootLeft, 0f, clRootTop
            )
        translateAnimation.setDuration(500 * animScale)
        // Fill-after keeps the content at its moved position once the slide ends, instead of
        // snapping back.
        translateAnimation.setFillEnabled(true)
        translateAnimation.setFillAfter(true)
        translateAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                onAnimEnd?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        mDataBinding.clRoot.startAnimation(translateAnimation)
        // The background fades out alongside the slide with the same duration and stays hidden
        // afterwards.
        val alphaAnimation = AlphaAnimation(1f, 0.0f)
        alphaAnimation.setDuration(500 * animScale)
        alphaAnimation.setFillEnabled(true)
        alphaAnimation.setFillAfter(true)
        mDataBinding.ivBg.startAnimation(alphaAnimation)
    }
}
