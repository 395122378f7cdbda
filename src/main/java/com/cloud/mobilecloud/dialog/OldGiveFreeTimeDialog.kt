/*
 * Shows a full-screen, non-cancelable dialog with a title, waits two seconds, then plays a
 * two-stage animation and reports when it finishes. In the first stage the root container shrinks
 * toward its center while the title and content fade out. In the second stage the shrunken
 * container slides up and left while the background image fades, after which onAnimEnd is called.
 * Callers must set the public fields before the view is created, because onCreateView reads them.
 * A main-looper Handler holds the delayed start and is cleared on dismiss.
 */
package com.cloud.mobilecloud.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.DialogGiveFreeTimeOldBinding
import com.welbenia.common.mvi.base.GameBaseFullDialogFragment
import com.welbenia.common.utils.ResourceUtils
import app.bus.CommonUtils

class OldGiveFreeTimeDialog : GameBaseFullDialogFragment() {
    private lateinit var mDataBinding: DialogGiveFreeTimeOldBinding
    private lateinit var mHandler: Handler

    /**
     * titleResText takes precedence over this; if both are null the title text is set to null.
     */
    var titleRes: Int? = null
    var titleResText: String? = null
    /**
     * Multiplies every animation duration in milliseconds; for example 2 gives a 1000 ms shrink
     * and slide and 600 ms fades.
     */
    var animScale: Long = 1
    var onAnimEnd: (() -> Unit)? = null

    private fun initView() {
        mDataBinding.tvTitle.text = when {
            titleResText != null -> titleResText
            titleRes != null -> resources.getString(titleRes!!)
            else -> null
        }

        // Start the shrink animation after the title has been shown for two seconds
        mHandler.postDelayed({ playAnim1() }, 2000)
    }

    private fun playAnim1() {
        // The pivot is in the view's own pixels, so a width of 600 gives 300; sizes are read two
        // seconds after creation, once layout has run.
        val centerXPivot = mDataBinding.clRoot.width / 2.0f
        val centerYPivot = mDataBinding.clRoot.height / 2.0f
        val scaleAnimation = ScaleAnimation(1.0f, 0.1f, 1.0f, 0.1f, centerXPivot, centerYPivot)
        scaleAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The scale animation has no fillAfter, so without these assignments the container
                // would snap back to full size before the slide starts.
                mDataBinding.clRoot.scaleX = 0.1f
                mDataBinding.clRoot.scaleY = 0.1f
                playAnim2()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        scaleAnimation.duration = animScale * 500
        mDataBinding.clRoot.startAnimation(scaleAnimation)


        val alphaTitleAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaTitleAnimation.duration = animScale * 300
        alphaTitleAnimation.isFillEnabled = true
        alphaTitleAnimation.fillAfter = true
        mDataBinding.tvTitle.startAnimation(alphaTitleAnimation)

        val alphaContentAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaContentAnimation.duration = animScale * 300
        alphaContentAnimation.isFillEnabled = true
        alphaContentAnimation.fillAfter = true
        mDataBinding.tvContent.startAnimation(alphaContentAnimation)
    }

    private fun playAnim2() {
        var topMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_135)
        if (ScreenUtils.isLandscape()) {
            topMargin = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_55)
        }
        // The x delta moves the view left by its x plus half its width, for example x=100 and
        // width=600 gives -400; the y delta moves it up by its y plus a top margin, which is
        // smaller in landscape.
        val animation = TranslateAnimation(
            0.0f, -mDataBinding.clRoot.x - mDataBinding.clRoot.width / 2.0f,
            0.0f, -mDataBinding.clRoot.y - topMargin
        )
        animation.duration = animScale * 500
        animation.setFillEnabled(true)
        animation.setFillAfter(true)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // Only signals the end; the dialog does not dismiss itself here.
                onAnimEnd?.invoke()
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })
        mDataBinding.clRoot.startAnimation(animation)

        val alphaImageAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaImageAnimation.duration = animScale * 500
        alphaImageAnimation.setFillEnabled(true)
        alphaImageAnimation.setFillAfter(true)
        mDataBinding.ivBg.startAnimation(alphaImageAnimation)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        mHandler = Handler(Looper.getMainLooper())
        mDataBinding = DialogGiveFreeTimeOldBinding.inflate(inflater)

        // Back presses and outside taps cannot close the dialog while it animates.
        isCancelable = false
        initView()
        return mDataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The resize runs after initView has posted the animation but before the pivots are read
        // two seconds later, so the shrink uses the fixed size.
        if (CommonUtils.isLargeScreenMultiDisplay()) {
            val layoutParams = mDataBinding.clRoot.layoutParams
            layoutParams.width = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_603)
            layoutParams.height = ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_401)
            mDataBinding.clRoot.layoutParams = layoutParams
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Drops a pending playAnim1 if the dialog is dismissed within the first two seconds.
        mHandler.removeCallbacksAndMessages(null)
    }
}
