/*
 * Shows a cloud-game loading screen whose progress bar is driven by elapsed time, not by real
 * events: the login, queue and ready stages each add a configured percent per second, capped at
 * 20, 90 and 99. Callers move between stages with loginProgress, queueProgress and
 * readyStartGameProgress. Each of these goes through changeProgress, which rereads the rates,
 * reports the time spent in the ending stage and restarts a 17 ms poll on one background thread.
 * Each tick turns the seconds since startPollTime into a percentage and posts it to the main
 * thread, which sets the animation frame, spins the image and calls progressListener. stopAnimator
 * tears this down for good.
 */
package com.cloud.mobilecloud.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.cloud.business.net.manager.GameConfigManager
import com.cloud.business.net.manager.GameInfoManager
import com.cloud.business.net.manager.UserInfoManager
import com.cloud.common.track.AppProcessTrack
import com.cloud.core.bean.QueueResourceBean
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewGameLoadingBinding
import com.welbenia.common.utils.ResourceUtils
import me.Logger2
import app.bus.CommonUtils
import java.math.BigDecimal
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.math.min

class GameLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {
    private var mBinding: ViewGameLoadingBinding
    /**
     * Handle of the repeating poll; startPoll, initStatus, stopAnimator and onDetachedFromWindow
     * cancel it so an older loop stops feeding progress.
     */
    private var pollTask: ScheduledFuture<*>? = null

    //开始调用登录预期秒数
    private var loginDuration = 0f

    //开始轮询时间戳
    private var startPollTime: Long = 0

    //重置预期
    var resetProgress = false

    //排队预期秒数
    private var queueDuration = 0f

    //本地登录每秒（增加）的百分比
    private var firstPercentPerSecond = 0f

    //排队每秒（增加）的百分比
    private var secondPercentPerSecond = 0f

    /**
     * Percent added per second in the ready-to-start stage, reread from the config by
     * updatePercent.
     */
    private var thirdPercentPerSecond = 0f

    /**
     * Current progress as a fraction from 0 to 1; updateViewProgress is its only writer.
     */
    private var curProgress = 0f
    /**
     * Truncated integer percent, e.g. curProgress 0.457 gives 45.
     */
    val progress: Int
        //获取当前进度
        get() = (curProgress * 100).toInt()

    //排队动画是否正在运行
    var lineUpAnimRunning = false

    //排队动画类型
    var lineupSpeedType: String = ""

    /**
     * Time the current stage began; startPoll resets it on every stage change and loadingDuration
     * subtracts it to get the stage's length.
     */
    private var lastTime: Long = 0

    /**
     * Endless spin of loadingImage, built on first use; startAnimator sets its period and
     * stopAnimator clears its target so later starts are skipped.
     */
    private val objectAnimator by lazy {
        ObjectAnimator.ofFloat(mBinding.loadingImage, "rotation", 0f, 359f)
    }

    /**
     * Single worker thread for the progress poll; once stopAnimator shuts it down, startPoll
     * returns without scheduling.
     */
    private val mThreadPoolExecutor by lazy {
        ScheduledThreadPoolExecutor(1) { r ->
            val t = Thread(r, "GameLoadingView")
            t.isDaemon = false
            t
        }
    }

    //开启进度条数据回调
    var progressListener: ((progress: Int) -> Unit)? = null
    /**
     * Receives progress from the poll thread; stopAnimator sets it to null, after which ticks post
     * nothing.
     */
    private var mHandler:Handler? = Handler(Looper.getMainLooper())

    //游戏进度状态
    @Volatile
    private var status: ProgressStatus = ProgressStatus.INIT

    /**
     * The layout is attached directly to this view, so the binding's views are its children.
     */
    init {
        mBinding =
            ViewGameLoadingBinding.inflate(LayoutInflater.from(context), this, true)
        status = ProgressStatus.INIT
    }

    /**
     * Stages in the order the screen moves through them; status leaves INIT on the first
     * changeProgress call and never returns to it.
     */
    enum class ProgressStatus {
        INIT,
        LOGIN_ING,
        QUEUE_ING,
        READY_START_GAME,
    }

    /**
     * The INIT check runs before status is overwritten, so durations are cleared only on the very
     * first transition.
     */
    private fun changeProgress(status: ProgressStatus) {
        if (this.status == ProgressStatus.INIT) {
            initStatus()
        }
        //更新进度条Percent
        updatePercent()
        this.status = status
        Logger2.debug("status ${status.name}")

        // Runs after status is set but before startPoll resets lastTime, so the duration it
        // reports is that of the stage just ending.
        loadingDuration()
        // Restarts the tick loop so the new stage's formula in updateAnimatorListener takes over.
        startPoll()

        //重置标志位
        if (status != ProgressStatus.QUEUE_ING) resetProgress = false
    }

    fun readyStartGameProgress() {
        // Clearing the flag first makes loadingDuration report the queue time and keeps the time
        // origin, so progress continues from the queue value toward 99.
        resetProgress = false
        changeProgress(ProgressStatus.READY_START_GAME)
        updateLoadingTip(ResourceUtils.getResString(R.string.immediately_enter_game))
    }

    //登录中 三阶加载条
    fun loginProgress() {
        // Clearing the flag lets loadingDuration run; LOGIN_ING also makes startPoll move the time
        // origin to now.
        resetProgress = false
        changeProgress(ProgressStatus.LOGIN_ING)
    }

    //进度预期 登录最大占比加载条 20%
    private fun getFirstProgress(): Float {
        // Login's share as later stages see it: rate times login seconds, capped at 20, e.g. rate
        // 2 and 5 s give 10. After a reset queue restart it counts as a full 20, because
        // loginDuration was zeroed.
        val d = firstPercentPerSecond * loginDuration
        val resultProgress = min(d, 20f)
        return if (!resetProgress) {
            resultProgress
        } else {
            20f
        }
    }

    fun changeGameLoadingViewLp(isLand: Boolean) {
        // The cast assumes the parent gives ConstraintLayout params; only the top margin is
        // changed.
        val layoutParams = layoutParams as LayoutParams
        // Margin depends on VIP status, large multi-display screens and orientation; on large
        // screens both VIP branches use the same dimensions.
        if (UserInfoManager.instance.isVip) {
            if (CommonUtils.isLargeScreenMultiDisplay()) {
                layoutParams.topMargin = if (isLand) {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_380)
                } else {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_520)
                }
            } else {
                layoutParams.topMargin = if (isLand) {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_220)
                } else {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_595)
                }
            }
        } else {
            if (CommonUtils.isLargeScreenMultiDisplay()) {
                layoutParams.topMargin = if (isLand) {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_380)
                } else {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_520)
                }
            } else {
                layoutParams.topMargin = if (isLand) {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_125)
                } else {
                    ResourceUtils.getDimensionPixelOffset(R.dimen.cloud_view_dimen_463)
                }
            }
        }
        // Setting the params again requests a layout pass with the new margin.
        setLayoutParams(layoutParams)
    }

    fun quickQueue() {
        // Cancel is needed because startAnimator does nothing while the spin runs; the restart
        // uses the faster 1000 ms period.
        objectAnimator.cancel()
        startAnimator(true)
    }

    private fun initStatus() {
        // Called only before the first stage, so every run starts from zero durations.
        loginDuration = 0f
        queueDuration = 0f
        pollTask?.cancel(true)
    }

    fun checkNetStatus() {
        // Artwork is refreshed first, then the tip replaces any queue counters.
        fillData()
        updateLoadingTip(ResourceUtils.getResString(R.string.check_net_status))
    }

    //启动或排队中再次执行排队 是否重置进度
    fun queueProgress(resetProgress: Boolean = false) {
        // When true, the queue stage restarts: startPoll moves the origin to now and zeroes
        // loginDuration, getFirstProgress counts login as 20, and loadingDuration reports nothing.
        this.resetProgress = resetProgress
        changeProgress(ProgressStatus.QUEUE_ING)
    }

    private fun fillData() {
        // Reads game info and VIP status at call time, so calling it again after a VIP change
        // switches the artwork and text colors.
        val gameBean = GameInfoManager.instance.getGameInfo()
        gameBean?.let {
            Glide.with(this).load(it.staticIconUrl)
                .apply(RequestOptions.bitmapTransform(CircleCrop()))
                .into(mBinding.gameIconImage)
            mBinding.gameIconImage.setAlpha(0.05f)
        }
        if (UserInfoManager.instance.isVip) {
            mBinding.bgLoadingImage.setImageResource(R.drawable.bg_loading_1_vip)
            mBinding.loadingImage.setImageResource(R.drawable.bg_loading_vip)
            mBinding.bgLoadingInnerImage.setImageResource(R.drawable.bg_loading_2_vip)
            mBinding.loadingTipText.setTextColor(ResourceUtils.getResColor(R.color.color_FFBC00))
            mBinding.loadingTitleText.setTextColor(ResourceUtils.getResColor(R.color.color_FFBC00))
        } else {
            mBinding.bgLoadingImage.setImageResource(R.drawable.bg_loading_1)
            mBinding.loadingImage.setImageResource(R.drawable.bg_loading)
            mBinding.bgLoadingInnerImage.setImageResource(R.drawable.bg_loading_2)
            mBinding.loadingTipText.setTextColor(ResourceUtils.getResColor(R.color.color_44B2F0))
            mBinding.loadingTitleText.setTextColor(ResourceUtils.getResColor(R.color.color_44B2F0))
        }
    }

    /**
     * 游戏排队过程中，更新排队人数
     */
    fun startLineUpAnimQuickQueue(queueResourceBean: QueueResourceBean, lastQueueResourceBean: QueueResourceBean?) {
        // Counts the shown position down from the previous value to the new one, e.g. 30 to 12,
        // over 1.5 s after a 0.4 s delay. The total comes from the previous bean's two lengths.
        // Nothing runs without a previous bean, when the position did not drop, or when it is 0.
        var curPosition = queueResourceBean.queue
        val beforeResult = lastQueueResourceBean?.queue ?: 0
        val memberQueueLength =  lastQueueResourceBean?.memberQueueLength ?: 0
        val queueLength =  lastQueueResourceBean?.queueLength ?: 0
        //排队 排位变化时显示动画
        if (beforeResult > curPosition && curPosition != 0) {
            lineUpAnimRunning = true
            // lineUpAnimRunning is cleared only in onAnimationEnd; the speed type is "2" here and
            // "1" in the VIP countdown.
            lineupSpeedType = "2"
            val totalCount = memberQueueLength + queueLength
            // The start value is drawn at once, so it shows during the 400 ms delay.
            updateQueueInfo(
                beforeResult, totalCount
            )

            val animator = ValueAnimator.ofInt(beforeResult, curPosition)
            animator.addUpdateListener {
                val value = it.animatedValue as Int
                updateQueueInfo(value, totalCount)
            }
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    lineUpAnimRunning = false
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.setDuration(1500)
            animator.startDelay = 400
            animator.start()
        }
    }

    /**
     * 游戏排队过程中，更新排队人数
     */
    fun startVipLineUpAnim(queueResourceBean: QueueResourceBean) {
            // Counts from the whole queue down to the member queue length, e.g. queueLength 40 and
            // memberQueueLength 5 animate 45 down to 5. Skipped when queueLength is 0, since total
            // then equals the start, or when the position is 0.
            val totalCount = queueResourceBean.queueLength + queueResourceBean.memberQueueLength
            val startCount = queueResourceBean.memberQueueLength
            val curPosition = queueResourceBean.queue
            if (totalCount != startCount && curPosition != 0) {
                lineUpAnimRunning = true
                lineupSpeedType = "1"
                // Shows the total immediately so it stays visible through the start delay.
                updateQueueInfo(
                    totalCount, totalCount
                )
                val animator = ValueAnimator.ofInt(totalCount, startCount)
                animator.addUpdateListener {
                    val value = it.animatedValue as Int
                    updateQueueInfo(value, totalCount)
                }
                animator.addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        lineUpAnimRunning = false
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                animator.interpolator = AccelerateDecelerateInterpolator()
                animator.setDuration(1500)
                animator.startDelay = 400
                animator.start()
            }
        }

        /**
         * 更新当前排队人数
         */
        fun updateQueueInfo(curPos: Int, totalCount: Int, quickQueueIng: Boolean = false) {
            // Switches the area to queue mode; updateLoadingTip does the reverse. The title
            // prefers VIP, then quick queue, then plain position, and the countdown animators
            // never pass quickQueueIng, so they get the plain or VIP title.
            mBinding.run {
                loadingTipText.visibility = View.GONE
                loadingTitleText.visibility = View.VISIBLE
                curPositionLayout.visibility = View.VISIBLE
                totalCountText.visibility = View.VISIBLE
                Logger2.debug("quickQueueIng =$quickQueueIng")
                if (UserInfoManager.instance.isVip) {
                    loadingTitleText.text = ResourceUtils.getResString(R.string.vip_speed)
                } else if (quickQueueIng) {
                    loadingTitleText.text = ResourceUtils.getResString(R.string.quick_queue_ing)
                } else {
                    loadingTitleText.text =
                        ResourceUtils.getResString(R.string.current_position_tip)
                }
                curPositionText.text = "$curPos"

                // 总人数以高亮颜色显示
                SpanUtils.with(totalCountText)
                    .append("共")
                    .append("$totalCount")
                    .setForegroundColor(ResourceUtils.getResColor(R.color.color_FFBC00))
                    .append("位")
                    .create()
            }
        }

        fun updateUserInfo() {
            // Artwork is refreshed and the old animation stopped; updateAnimJson then forces the
            // file picked by VIP status to load.
            fillData()
            releaseLottie()
            upgradeProgress(updateAnimJson = true)
        }

        fun updateLoadingTip(tipContent: String) {
            // Switches the area to tip mode, hiding the queue title, position and total.
            mBinding.run {
                loadingTipText.text = tipContent
                loadingTipText.visibility = View.VISIBLE
                loadingTitleText.visibility = View.GONE
                curPositionLayout.visibility = View.GONE
                totalCountText.visibility = View.GONE
            }
        }

        fun startQueueStatus() {
            // Enters the queue stage without reset, then forces the animation file to load and the
            // spinner to start.
            queueProgress()
            upgradeProgress(updateAnimJson = true)
            fillData()
        }

        private fun startPoll() {
            pollTask?.cancel(true)

            // The time origin moves only on login or a reset, so otherwise value keeps growing
            // across stages, which the stage formulas rely on when subtracting loginDuration and
            // queueDuration.
            if (status == ProgressStatus.LOGIN_ING || resetProgress) {
                startPollTime = SystemClock.elapsedRealtime()
            }
            lastTime = SystemClock.elapsedRealtime()
            if (resetProgress) {
                loginDuration = 0f
            }

            // Scheduling on a shut-down executor would throw RejectedExecutionException, so
            // polling simply stays off.
            if (mThreadPoolExecutor.isShutdown) return
            //间隔17ms,每秒刷新60次
            pollTask = mThreadPoolExecutor.scheduleWithFixedDelay({
                if (pollTask?.isCancelled == true) {
                    return@scheduleWithFixedDelay
                }
                // Exceptions are caught because one escaping a scheduleWithFixedDelay task stops
                // all of its later runs.
                try {
                    // Seconds since the origin, e.g. 2500 ms gives 2.5.
                    updateAnimatorListener((SystemClock.elapsedRealtime() - startPollTime) / 1000f)
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }, 0, 17, TimeUnit.MILLISECONDS)
        }

        private fun startAnimator(quickQueueIng: Boolean = false) {
            // A running spin is left untouched, so a period change needs a cancel first, as
            // quickQueue does; a null target means stopAnimator has run.
            if (!objectAnimator.isRunning) {
                if (objectAnimator.target != null) {
                    Logger2.debug("开始执行动画")
                    objectAnimator.duration =
                        if (quickQueueIng || UserInfoManager.instance.isVip) {
                            1000
                        } else {
                            1500
                        }
                    objectAnimator.repeatCount = ValueAnimator.INFINITE
                    objectAnimator.interpolator = LinearInterpolator()
                    objectAnimator.repeatMode = ValueAnimator.RESTART
                    objectAnimator.start()
                }
            }
        }

        //更新百分比数据
        private fun updatePercent() {
            // Rates are read fresh on every stage change, so config updates apply at the next
            // transition.
            firstPercentPerSecond =
                BigDecimal(GameConfigManager.instance.progressBarInfo.firstPercentPerSecond).toFloat()
            secondPercentPerSecond =
                BigDecimal(GameConfigManager.instance.progressBarInfo.secondPercentPerSecond).toFloat()
            thirdPercentPerSecond =
                BigDecimal(GameConfigManager.instance.progressBarInfo.thirdPercentPerSecond).toFloat()
            Logger2.debug("firstPercentPerSecond =$firstPercentPerSecond secondPercentPerSecond= ${secondPercentPerSecond} thirdPercentPerSecond=${thirdPercentPerSecond}")
        }

        private fun updateViewProgress(progress: Float) {
            // Takes a percent and stores a fraction, e.g. 45 gives 0.45; anything above 100
            // becomes 1.
            curProgress = if (progress > 100) {
                1f
            } else {
                progress * 1f / 100
            }
            mBinding.loadingAnimation.progress = curProgress

        }

        //获取打开游戏的时长
        fun loadingDuration(firstFrame: Boolean = false, exitApp: Boolean = false) {
            // Nothing is reported while resetProgress is set, including the call from
            // changeProgress on a reset queue restart.
            if (resetProgress) {
                return
            }
            // Zero timestamps mean polling never started, so both durations report 0.
            val lDTime = if (lastTime == 0L) {
                0L
            } else {
                SystemClock.elapsedRealtime() - lastTime
            }

            val totalTime = if (startPollTime == 0L) {
                0L
            } else {
                SystemClock.elapsedRealtime() - startPollTime
            }

            // The first-frame report closes stage 3 and the whole run and returns before the
            // status-based reports; non-exit reports pass 1 as the last argument and exitApp
            // reports pass 2.
            if (firstFrame) {
                //数据埋点：首帧返回时上报第三阶段耗时
                AppProcessTrack.trackLoadingDuration(
                    3,
                    thirdPercentPerSecond.toString(),
                    lDTime,
                    1
                )
                AppProcessTrack.trackLoadingDuration(4, "", totalTime, 1)
                return
            }

            // Called from changeProgress, status is already the new stage, so non-exit reports
            // name the previous one: entering QUEUE_ING reports stage 1 and entering
            // READY_START_GAME stage 2. With exitApp the current stage is reported, plus stage 4
            // for total time.
            when (status) {
                ProgressStatus.LOGIN_ING -> {
                    //数据埋点：登录上报耗时
                    if (exitApp) {
                        //退出app
                        AppProcessTrack.trackLoadingDuration(
                            1,
                            firstPercentPerSecond.toString(),
                            lDTime,
                            2
                        )
                        AppProcessTrack.trackLoadingDuration(4, "", totalTime, 2)
                    }
                }

                ProgressStatus.QUEUE_ING -> {
                    if (exitApp) {
                        //退出app
                        AppProcessTrack.trackLoadingDuration(
                            2,
                            secondPercentPerSecond.toString(),
                            lDTime,
                            2
                        )
                        AppProcessTrack.trackLoadingDuration(4, "", totalTime, 2)
                    } else {
                        //登录成功 数据埋点：上报登录耗时
                        AppProcessTrack.trackLoadingDuration(
                            1,
                            firstPercentPerSecond.toString(),
                            lDTime,
                            1
                        )
                    }

                }

                ProgressStatus.READY_START_GAME -> {
                    if (exitApp) {
                        AppProcessTrack.trackLoadingDuration(
                            3,
                            thirdPercentPerSecond.toString(),
                            lDTime,
                            2
                        )
                        AppProcessTrack.trackLoadingDuration(4, "", totalTime, 2)
                    } else {
                        //已排队成功 数据埋点：上报排队耗时
                        AppProcessTrack.trackLoadingDuration(
                            2,
                            secondPercentPerSecond.toString(),
                            lDTime,
                            1
                        )
                    }
                }

                else -> {}
            }

        }

        private fun upgradeProgress(
            progress: Float = this.progress.toFloat(), updateAnimJson: Boolean = false
        ) {
            // The default progress is the current integer percent, so a bare call just redraws.
            if (mBinding.loadingAnimation.isAnimating && !updateAnimJson) {
                updateViewProgress(progress)
            } else {
                // The file is played at speed 0, so it never advances by itself and only the
                // progress set here moves it; the spinner is started alongside.
                mBinding.loadingAnimation.run {
                    if (UserInfoManager.instance.isVip) {
                        setAnimation("progress_vip.json")
                    } else {
                        setAnimation("progress.json")
                    }
                    speed = 0f
                    playAnimation()
                    updateViewProgress(progress)
                    startAnimator(false)
                }
            }
            progressListener?.invoke(this.progress)
        }

        private fun updateAnimatorListener(value: Float) {
            // Runs on the poll thread with value as seconds since the origin. With rates 2, 1 and
            // 3: login ends at 5 s with 10; at 15 s in queue, 10 + 10 = 20; if queueing ended at
            // 15 s, 2 s into the ready stage gives 20 + 6 = 26.
            val ko = when (status) {
                ProgressStatus.LOGIN_ING -> {
                    loginDuration = value
                    min(firstPercentPerSecond * value, 20f)
                }

                ProgressStatus.QUEUE_ING -> {
                    queueDuration = value
                    val firstProgress = getFirstProgress()
                    val secondProgress = min(
                        firstProgress + kotlin.math.max(
                            0f, value - loginDuration
                        ) * secondPercentPerSecond, 90f
                    )
                    secondProgress
                }

                ProgressStatus.READY_START_GAME -> {
                    val firstProgress = getFirstProgress()
                    val secondProgress = min(
                        firstProgress + kotlin.math.max(
                            0f, queueDuration - loginDuration
                        ) * secondPercentPerSecond, 90f
                    )
                    val endProgress = min(
                        secondProgress + kotlin.math.max(
                            0f, value - queueDuration
                        ) * thirdPercentPerSecond, 99f
                    )
                    endProgress
                }

                else -> {
                    // Polling starts only after changeProgress has set a real stage, so this
                    // branch just keeps the current percent.
                    progress * 1f
                }
            }
            // Only an exact float match skips the post, which stops repeated main-thread work
            // while progress sits at a cap.
            if (ko == curProgress * 100) {
                return
            }
            // Drawing and listener calls happen on the main thread; after stopAnimator the handler
            // is null and nothing is posted.
            mHandler?.post { upgradeProgress(ko, false) }
        }

        fun stopAnimator() {
            // One-way teardown: with the listener dropped, the executor shut down and the handler
            // gone, later stage calls cannot resume progress.
            Logger2.log("icericer stopAnimator: ")
            progressListener = null
            pollTask?.cancel(true)
            mThreadPoolExecutor.shutdownNow()
            mHandler?.removeCallbacksAndMessages(null)
            mHandler = null
            objectAnimator.cancel()
            // Clearing the target makes startAnimator skip any later start.
            objectAnimator.target = null
            releaseLottie()
        }

        public override fun onDetachedFromWindow() {
            // Only the poll stops; the executor and handler survive, so a stage change after
            // reattaching resumes polling.
            super.onDetachedFromWindow()
            pollTask?.cancel(true)
        }

        private fun releaseLottie() {
            // After this, isAnimating is false, so the next upgradeProgress takes its reload
            // branch.
            mBinding.loadingAnimation.cancelAnimation()
        }

}
