/*
 * Shows a small tip that bobs up and down at most once for each global id read from AppGlobal,
 * then hides itself. Passing true records that id, makes the view visible and plays the vertical
 * animation, and the animation's end listener sets it back to GONE. Passing false hides it at
 * once. The stored id and the lazily built animator are kept between calls, so a later call with
 * the same id does nothing.
 */
package com.cloud.mobilecloud.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.cloud.business.net.manager.AppGlobal
import com.cloud.mobilecloud.databinding.ViewLoadingQuickQueueTipBinding
import me.Logger2

class LoadingQuickQueueTipView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	private val mBinding =
		ViewLoadingQuickQueueTipBinding.inflate(LayoutInflater.from(context), this, true)

	fun showQuickQueueTip(showQuickQueue:Boolean){
		if (showQuickQueue){
			// A tip that is already visible returns here, so its running animation is not
			// restarted.
			if (visibility == VISIBLE){
				return
			}
			val globalId = AppGlobal.INSTANCE.globalId
			// The tip is shown only once per global id
			if (TextUtils.equals(this.globalId, globalId)){
				return
			}
			this.globalId = globalId?: ""
			visibility = VISIBLE
			if (objectAnimator.isRunning) {
				objectAnimator.cancel()
			}
			Logger2.d("开始执行动画")
			objectAnimator.apply {
				// Each pass lasts 1600 ms, and repeatCount 2 makes three passes in all, so the tip
				// bobs for about 4800 ms before it ends.
				duration = 1600
				repeatCount = 2
				interpolator = LinearInterpolator()
				// REVERSE changes nothing visible here, because the keyframes 0, -10, 0 run the
				// same path both ways.
				repeatMode = ObjectAnimator.REVERSE
				addListener(object : Animator.AnimatorListener{
					override fun onAnimationStart(animation: Animator) {
					}

					override fun onAnimationEnd(animation: Animator) {
						// This runs after the last repeat, so the tip hides itself once the
						// bobbing is over.
						visibility = GONE
					}

					override fun onAnimationCancel(animation: Animator) {
					}

					override fun onAnimationRepeat(animation: Animator) {
					}
				})
			}.start()
		}else{
			visibility = GONE
		}
	}

	private var globalId = ""
	private val objectAnimator: ObjectAnimator by lazy {
		// The keyframe values are pixels, so the view rises 10 px and comes back; the animator is
		// built on first use and then reused.
		ObjectAnimator.ofFloat(this, "translationY", 0f, -10f, 0f)
	}
}
