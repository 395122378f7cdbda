/*
 * Shows queue status on a loading screen: an expected-wait tip, a saved-time line for VIP users,
 * and a quick-queue button. The single-argument startLineUpAnim derives a start time from queue
 * position, and the three-argument overload counts the tip text down through updateWaitTime. When
 * that countdown ends, showTvSaveTime reveals the saved time, which updateSaveTime builds only
 * once per isUpdateSaveTime. updateLlTime writes the texts directly instead, or shows a progress
 * percentage when it has no bean. showQuickQueue shows an enabled button, and a tap switches it to
 * a disabled in-progress look.
 */
package com.cloud.mobilecloud.widget

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.addListener
import com.blankj.utilcode.util.SpanUtils
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppEventTrack
import com.cloud.core.bean.QueueResourceBean
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewLoadingTimeBinding
import com.welbenia.common.utils.ResourceUtils
import com.welbenia.common.utils.singleClick
import com.cloud.mobilecloud.util.DpUtils
import java.util.HashMap

/**
 * 类名：LoadingTimeView
 */
class LoadingTimeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Invoked on tap before the button switches to its in-progress look; a null value only skips
     * the callback.
     */
    var clickQuickQueue: (() -> Unit)? = null

    private val mBinding: ViewLoadingTimeBinding

    init {
        mBinding = ViewLoadingTimeBinding.inflate(LayoutInflater.from(context), this, true)
        // Each accepted tap runs the callback first and then quickQueueing, which disables the
        // container so later taps do nothing.
        mBinding.containerLayout.singleClick {
            clickQuickQueue?.invoke()
            quickQueueing()
        }
    }

    private val baseFontMedium: String by lazy {
        ResourceUtils.getResString(R.string.base_font_medium)
    }

    private val colorFFBC00: Int by lazy {
        ResourceUtils.getResColor(R.color.color_FFBC00)
    }

    /**
     * Only ever set to true here, so once the user taps, showQuickQueue(true) can no longer
     * restore the enabled button.
     */
    private var hasClickQuickQueue = false

    private fun quickQueueing() {
        hasClickQuickQueue = true
        mBinding.containerLayout.isEnabled = false
        mBinding.containerLayout.setBackgroundResource(R.drawable.shape_corner_16_solid_ffbc00_p10_ffbc00_p40_px2)
        mBinding.imageView.setImageResource(R.drawable.ic_quick_queue_ing_loading)
        mBinding.titleText.text = ResourceUtils.getResString(R.string.go_quick_queue_ing)
        mBinding.titleText.setTextColor(ResourceUtils.getResColor(R.color.color_FFBC00_p40))
    }

    /**
     * Reveals the saved-time line only when saved seconds are positive and the user is VIP, and
     * hides it otherwise; runs at the end of each countdown.
     */
    internal fun showTvSaveTime(queueResourceBean: QueueResourceBean) {

        val savedSeconds = queueResourceBean.memberSavedSeconds ?: 0
        val bool: Boolean
        if (savedSeconds > 0 && UserInfoManager.instance.isVip) {
            mBinding.timeText.visibility = VISIBLE
            bool = true
        } else {
            mBinding.timeText.visibility = GONE
            bool = false
        }
        if (bool) {
            updateSaveTime(queueResourceBean)
        }
    }

    private fun showTvWaitTime(waitingSeconds: Long) {
        if (waitingSeconds > 0) {
            mBinding.tipText.visibility = VISIBLE
        } else {
            mBinding.tipText.visibility = GONE
        }
    }

    /**
     * Once true, updateSaveTime returns at once, so the saved-time text is built a single time
     * unless a caller sets this back to false.
     */
    var isUpdateSaveTime = false

    private fun updateSaveTime(queueResourceBean: QueueResourceBean) {

        // updateLlTime and showTvSaveTime set the visibility before calling, so a hidden line is
        // never built and the once-only flag stays unused.
        if (mBinding.timeText.visibility != VISIBLE) return

        if (isUpdateSaveTime) return
        isUpdateSaveTime = true
        var splitTime = DpUtils.splitTime(queueResourceBean.memberSavedSeconds, false)
        val spanUtils = SpanUtils.with(mBinding.timeText)
        // The skipped-people clause appears only for a positive queueLength, for example 12 gives
        // a highlighted 12 before the saved-time clause.
        if (queueResourceBean.queueLength > 0) {
            spanUtils.append("已为您跳过 ")
                .append(queueResourceBean.queueLength.toString())
                .setFontFamily(baseFontMedium)
                .setForegroundColor(colorFFBC00)
                .setFontSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_36))
                .append(" 人,")
        }
        spanUtils.append("节省排队时间 ")
            .append(splitTime[0])
            .setFontFamily(baseFontMedium)
            .setForegroundColor(colorFFBC00)
            .setFontSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_36))
            .append(" ${splitTime[1]}")
            .create()
    }

    /**
     * Rebuilds the whole tip span on every call, including every animation frame, with the number
     * highlighted and the unit appended after a space.
     */
    internal fun updateWaitTime(time: String, unit: String) {
        SpanUtils.with(mBinding.tipText)
            .append("预计等待 ")
            .append(time)
            .setFontFamily(baseFontMedium)
            .setForegroundColor(colorFFBC00)
            .setFontSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_36))
            .append(" $unit")
            .create()
    }

    /**
     * 修改排队提示的距离，会员和非会员的位置不一样
     */
    fun changeLlTimeLp() {
        // The cast requires this view to sit in a ConstraintLayout with layout params already set;
        // otherwise it throws.
        val layoutParams = layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = if (UserInfoManager.instance.isVip) {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_35)
        } else {
            ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_55)
        }
        // Assigning the params back makes the new top margin take effect in layout.
        setLayoutParams(layoutParams)
    }


    /**
     * Both early returns keep a visible or already-tapped button from being reset, so the track
     * event fires only when the button newly appears.
     */
    fun showQuickQueue(visible: Boolean) {
        if (visible) {
            if (mBinding.containerLayout.visibility == VISIBLE) return
            if (hasClickQuickQueue) return
            mBinding.overlayView.visibility = VISIBLE
            mBinding.containerLayout.visibility = VISIBLE
            mBinding.containerLayout.isEnabled = true
            mBinding.containerLayout.setBackgroundResource(R.drawable.shape_corner_16_solid_ffbc00_p10_ffbc00_px2)
            mBinding.imageView.setImageResource(R.drawable.ic_quick_queue_loading)
            mBinding.titleText.text = ResourceUtils.getResString(R.string.go_quick_queue)
            mBinding.titleText.setTextColor(colorFFBC00)

            // The view event is tracked only when a queue interest exists, and its interestsType
            // becomes the lineupSpeedType parameter.
            UserInfoManager.instance.getUserQueueInterest()?.let { interest ->
                val hashMap = HashMap<String, String>()
                hashMap["lineupSpeedType"] = interest.interestsType.toString()
                AppEventTrack.getInstance().trackView(
                    "712.0.0.0.17331",
                    "lineupSpeed_0_0",
                    "加载页",
                    hashMap
                )
            }
        } else {
            // Hiding leaves hasClickQuickQueue untouched.
            mBinding.containerLayout.visibility = GONE
            mBinding.overlayView.visibility = GONE
        }
    }

    fun startLineUpAnim(queueResourceBean: QueueResourceBean) {
        val total = queueResourceBean.queueLength + queueResourceBean.queue
        val waitTime = queueResourceBean.approximationWaitingSeconds ?: 0
        // Divides before multiplying, so the quotient is truncated first; a zero queue starts at
        // the wait time. Example: waitTime 300, queue 10, queueLength 20 gives total 30 and start 300 /
        // 10 * 30 = 900. With waitTime 25 it gives 2 * 30 = 60, not 75.
        val startNumber = if (queueResourceBean.queue.toLong() == 0L) waitTime else waitTime / queueResourceBean.queue * total
        startLineUpAnim(queueResourceBean, startNumber, waitTime)
    }

    /**
     * Shows the view and fills the texts at once with no animation; a null bean switches the tip
     * to a progress percentage.
     */
    fun updateLlTime(queueResource: QueueResourceBean?, progress: Int) {

        if (visibility != VISIBLE) visibility = VISIBLE
        // ① 空指针判断
        if (queueResource != null) {

            mBinding.timeText.visibility =
                if (UserInfoManager.instance.isVip && (queueResource.memberSavedSeconds ?: 0) > 0) VISIBLE else GONE
            // Still subject to the isUpdateSaveTime guard, so an earlier build is not refreshed
            // here.
            updateSaveTime(queueResource)
            var totalSeconds = queueResource.approximationWaitingSeconds ?: 0

            if (totalSeconds > 0) {
                mBinding.tipText.visibility = VISIBLE
                val splitTime1 = DpUtils.splitTime(totalSeconds, true)
                updateWaitTime(splitTime1[0], splitTime1[1])
            } else {
                mBinding.tipText.visibility = GONE
            }
        } else {
            mBinding.timeText.visibility = GONE
            mBinding.tipText.visibility = VISIBLE
            // The tag caches the last rendered progress, so calling with 42 twice skips the second
            // rebuild.
            if (mBinding.tipText.tag is Int && progress == mBinding.tipText.tag) return
            SpanUtils.with(mBinding.tipText)
                .append("当前进度 ")
                .append("${progress}%")
                .setFontFamily(baseFontMedium)
                .setForegroundColor(colorFFBC00)
                .setFontSize(ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_36))
                .create()
            mBinding.tipText.tag = progress
        }
    }

    /**
     * 执行数字变化动画
     */
    fun startLineUpAnim(
        queueResourceBean: QueueResourceBean,
        startTime: Long,
        endTime: Long,
    ) {
        // The tip's visibility follows endTime before the early return, so a zero end hides it
        // even when no animation runs.
        showTvWaitTime(endTime)
        // No countdown, and no text change, when the start does not exceed the end.
        if (startTime <= endTime) return

        // Above 60 seconds the countdown runs in whole minutes, with the start rounded down and
        // the end rounded up. For example, 900 to 301 gives 15 to 6, and an end of 45 gives an end
        // minute of 1.
        if (startTime > 60) {
            // 当前时间的分钟部分
            var startMinute: Long = startTime / 60
            // 结束时间的分钟部分 向上取整
            var endMinute: Long =
                if (endTime >= 60) (if (endTime % 60 == 0L) (endTime / 60) else (endTime / 60 + 1)) else 1

            updateWaitTime(startMinute.toString(), "分钟")

            val ofInt: ValueAnimator = ValueAnimator.ofInt(startMinute.toInt(), endMinute.toInt())
            ofInt.addUpdateListener { animation ->
                val currentMinute: Int = animation.animatedValue as Int
                // 更新当前时间的显示
                updateWaitTime(currentMinute.toString(), "分钟")
            }
            // When endTime is 60 or less, the minute text is replaced by the split end time. In
            // both branches, the saved-time line is revealed only after the countdown finishes.
            ofInt.addListener(onEnd = {
                if (endTime <= 60) {
                    DpUtils.splitTime(endTime, true).let { dateArray ->
                        updateWaitTime(dateArray[0], dateArray[1])
                    }
                }
                showTvSaveTime(queueResourceBean)
            })
            ofInt.interpolator = AccelerateDecelerateInterpolator()
            // Both branches use the same timing: a 400 ms delay, then 1500 ms with easing at both
            // ends.
            ofInt.setDuration(1500)
            ofInt.startDelay = 400
            ofInt.start()
        } else {
            // At 60 seconds or less the count runs second by second, and on end it is always
            // replaced by the split end time.
            updateWaitTime(startTime.toString(), "秒")
            val ofInt: ValueAnimator = ValueAnimator.ofInt(startTime.toInt(), endTime.toInt())
            ofInt.addUpdateListener { animation ->
                val currentSecond = animation.animatedValue as Int
                // 更新当前时间的显示
                updateWaitTime(currentSecond.toString(), "秒")
            }

            ofInt.addListener(onEnd = {
                DpUtils.splitTime(endTime, true).let { dateArray ->
                    updateWaitTime(dateArray[0], dateArray[1])
                }
                showTvSaveTime(queueResourceBean)
            })

            ofInt.interpolator = AccelerateDecelerateInterpolator()
            ofInt.setDuration(1500)
            ofInt.startDelay = 400
            ofInt.start()
        }

    }
}
