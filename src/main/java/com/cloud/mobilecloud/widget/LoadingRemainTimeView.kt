/*
 * Shows a remaining-free-time banner on the loading screen that slides in from the left edge and
 * slides back out. fillRemainTimeView fills the text, sets the top margin and may show a free-time
 * dialog before the banner slides in; after that slide-in the banner closes itself 3000 ms later.
 * expandRemainTimeView adds a reward-video counter for non-VIP users who must queue, and keeps the
 * banner open. isExpand tracks whether the banner is shown, and the shared action runnable slides
 * it out. The view's layout params must be ConstraintLayout.LayoutParams.
 */
package com.cloud.mobilecloud.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.core.bean.DurationMessage
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewLoadingRemainTimeBinding
import com.cloud.mobilecloud.dialog.GiveFreeTimeDialog
import com.cloud.mobilecloud.dialog.OldGiveFreeTimeDialog
import com.zennorio.xianjian.mi.bean.RewardInfo
import com.welbenia.common.utils.ResourceUtils
import app.bus.CommonUtils
import com.cloud.mobilecloud.util.DpUtils

class LoadingRemainTimeView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

	private val mBinding =
		ViewLoadingRemainTimeBinding.inflate(LayoutInflater.from(context), this, true)

	fun expandRemainTimeView(timeLong: Long, needQueue: Boolean, rewardInfo: RewardInfo,hasVideoRewardConfig: Boolean) {
		if (!hasVideoRewardConfig){
			return
		}
		// For example, with totalCount 3 and viewedCount 3, no reward videos are left, so the
		// banner closes and nothing else changes.
		if (rewardInfo.totalCount<=rewardInfo.viewedCount) {
			closeRemainTimeView()
			return
		}
		remainTime = timeLong
		// This local shadows the property and holds the formatted text, while the property keeps
		// the raw value passed in.
		val remainTime = DpUtils.formatRemainTime(remainTime)
		// Posted so the margin change runs once the view is attached. The top margin is the 60 or
		// 140 dimen by ScreenUtils.isLandscape(), and a large-screen multi display always forces 60.
		mBinding.root.post {
			// The cast throws if the parent is not a ConstraintLayout.
			val marginLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
			if (ScreenUtils.isLandscape()){
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}else{
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_140),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}

			// This check runs after the orientation branch and overrides it, so the order matters.
			if (CommonUtils.isLargeScreenMultiDisplay()){
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}
			
			this.invalidate()
			mBinding.remainTimeText.visibility = View.VISIBLE
			mBinding.remainTimeText.text =
				ResourceUtils.getResString(R.string.free_time_remain, remainTime)
			if (!UserInfoManager.instance.isVip && needQueue) {
				mBinding.videoRewardLayout.visibility = View.VISIBLE
				mBinding.videoCountText.text = ResourceUtils.getResString(R.string.earning_time,rewardInfo.viewedCount,rewardInfo.totalCount)
				// A banner that is not shown slides in with isPermanent set, so it never closes
				// itself. A banner that is already shown has its pending slide-out removed, so it
				// stays open.
				if (!isExpand)
					showRemainTimeAnim(true)
				else
					removeCallbacks(action)
				AppEventTrack.getInstance().trackView("remaining_duration", "加载页",hashMapOf<String, String>().apply {
					put("max_video_cnt",rewardInfo.totalCount.toString())
					put("video_cnt",rewardInfo.viewedCount.toString())
				})
			}else{
				// VIP users, or users who don't need to queue, get no counter, and an open banner
				// is closed.
				if (isExpand){
					closeRemainTimeView()
				}
			}
		}
	}

	fun fillRemainTimeView(timeLong: Long, manager: FragmentManager) {
		remainTime = timeLong
		val remainTime = DpUtils.formatRemainTime(remainTime)
		// INVISIBLE still lays the view out, so width is known when the slide-in starts at -width.
		visibility = INVISIBLE
		mBinding.remainTimeText.text =
			ResourceUtils.getResString(R.string.free_time_remain, remainTime)
		mBinding.root.post {
			runFillRemainTimeView(this, manager, remainTime)
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()
		// Removing the pending slide-out stops it from running on a detached view.
		removeCallbacks(action)
	}

	/**
	 * The same runnable is used by the delayed close, by closeRemainTimeView and by
	 * removeCallbacks, so each of them refers to one pending task.
	 */
	val action: Runnable = Runnable {
		runSlideOutAnimation(this)
	}

	companion object {
		/**
		 * The view moves left by its own width, which puts it off screen. isExpand is cleared at
		 * once, before the 1000 ms animation ends.
		 */
		private fun runSlideOutAnimation(view: LoadingRemainTimeView) {
			val animator = ObjectAnimator.ofFloat(
				view,
				"translationX",
				-view.width.toFloat()
			)
			animator.duration = 1000
			animator.start()
			view.isExpand = false
		}

		/**
		 * Picks what to show before the banner. If a duration message exists, GiveFreeTimeDialog
		 * shows it; otherwise, when giveTrialTime() is true, OldGiveFreeTimeDialog shows the
		 * formatted time; otherwise no dialog is shown. In every branch the banner still slides
		 * in, either when the dialog's animation ends, when show throws, or directly.
		 */
		fun runFillRemainTimeView(
			view: LoadingRemainTimeView,
			manager: FragmentManager,
			remainTime: String
		) {
			val marginLayoutParams = view.layoutParams as ConstraintLayout.LayoutParams
			if (ScreenUtils.isLandscape()){
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}else {
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_140),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}
			if (CommonUtils.isLargeScreenMultiDisplay()){
				marginLayoutParams.setMargins(
					marginLayoutParams.leftMargin,
					ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_60),
					marginLayoutParams.rightMargin,
					marginLayoutParams.bottomMargin
				)
			}
			view.invalidate()
			if (UserInfoManager.instance.notEmpty()) {
				UserInfoManager.instance.durationMessage()?.let {
					val dialog = GiveFreeTimeDialog()
					dialog.animScale = 1
					dialog.onAnimEnd = {
						dialog.dismiss()
						view.showRemainTimeAnim()
					}
					try {
						dialog.durationMessage = it
						dialog.show(manager)
					} catch (e: Exception) {
						e.printStackTrace()
						view.showRemainTimeAnim()
					}
				}
					?: kotlin.run {
						if (UserInfoManager.instance.giveTrialTime()) {
							val dialog = OldGiveFreeTimeDialog()
							dialog.animScale = 1
							dialog.onAnimEnd = {
								dialog.dismiss()
								view.showRemainTimeAnim()
							}
							try {
								dialog.titleResText = remainTime
								dialog.show(manager)
							} catch (e: Exception) {
								e.printStackTrace()
								view.showRemainTimeAnim()
							}
						} else {
							view.showRemainTimeAnim()
						}
					}
			} else {
				view.showRemainTimeAnim()
			}
		}

	}

	/**
	 * Only shows the dialog and leaves the banner unchanged; a failure to show is logged and
	 * ignored.
	 */
	fun showRewardDialog(manager: FragmentManager, durationMessage: DurationMessage) {
		val dialog = GiveFreeTimeDialog()
		dialog.animScale = 1
		dialog.onAnimEnd = {
			dialog.dismiss()
		}
		try {
			dialog.durationMessage = durationMessage
			dialog.show(manager)
		} catch (e: Exception) {
			e.printStackTrace()
		}
	}

	/**
	 * The banner slides from -width to 0 over 1000 ms. Unless isPermanent is set, the slide-out is
	 * posted 3000 ms after that, so it stays about 4 s in all. The listener is added after start,
	 * which is still in time because the animation ends on a later frame.
	 */
	private fun showRemainTimeAnim(isPermanent: Boolean = false) {
		isExpand = true
		visibility = VISIBLE
		val animator = ObjectAnimator.ofFloat(
			this,
			"translationX",
			-width * 1.0f,
			0f
		)
		animator.duration = 1000
		animator.start()
		animator.addListener(object : AnimatorListenerAdapter() {
			override fun onAnimationEnd(animation: Animator) {
				if (isPermanent){
					return
				}
				postDelayed(action, 3000)
			}
		})
	}

	/**
	 * Set to true by showRemainTimeAnim and to false by the slide-out. It starts as true, so a
	 * close call before any show still posts the slide-out.
	 */
	var isExpand = true
	var remainTime = 0L

	/**
	 * Posting runs the slide-out on the UI thread after pending layout work; a banner that is not
	 * shown is left alone.
	 */
	fun closeRemainTimeView() {
		if (isExpand) {
			post(action)
		}
	}

}
