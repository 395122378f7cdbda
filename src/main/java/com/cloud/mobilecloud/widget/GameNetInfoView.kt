/*
 * Renders a network-stats panel whose entry point is updateNetInfo, which writes bandwidth, signal
 * strength, latency and packet loss into bound text views. It returns early while the view is
 * GONE, and it drops calls that arrive within a second of the last accepted one. Each fill helper
 * starts from a localized label, appends a space and the value, then spans from the label's end to
 * the text's end, so only the value gets the chosen color. Latency and strength pick one of three
 * colors by threshold. onlyShowNetDelayAndPacketLoss collapses the other rows, and each
 * setVisibility(VISIBLE) call sends a tracking event.
 */
package com.cloud.mobilecloud.widget

import android.content.Context
import android.os.SystemClock
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.cloud.common.track.AppEventTrack
import com.cloud.mobilecloud.R
import com.cloud.mobilecloud.databinding.ViewGameFpsBinding
import com.zennorio.xianjian.mi.bean.GameNetInfo
import com.welbenia.common.network.signal.NetworkSignalManager
import com.welbenia.common.utils.ResourceUtils
import java.text.DecimalFormat
import kotlin.math.max

/**
 * 游戏网络测速信息展示view
 */
class GameNetInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {
    private val mDataBinding: ViewGameFpsBinding =
        ViewGameFpsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Two-decimal pattern, used only when the bandwidth is above 1 MB.
     */
    private val decimalFormat = DecimalFormat("0.00")

    /**
     * No-decimal pattern for the KB branch.
     */
    private val decimalFormatKb = DecimalFormat("0")

    private val color_10CE8A = ResourceUtils.getResColor(R.color.color_10CE8A)
    private val color_F3CF50 = ResourceUtils.getResColor(R.color.color_F3CF50)
    private val color_FF6565 = ResourceUtils.getResColor(R.color.color_FF6565)
    private val color_white = ResourceUtils.getResColor(R.color.color_white)

    /**
     * Divides by 1000 (not 1024) at each step: 2,500,000 becomes "2.50" plus the MB suffix, and
     * 800,000 becomes "800" plus the KB suffix.
     */
    private fun calculateBandWidth(bandWidth: Int) {
        val originStr = context.getString(R.string.game_info_net_bandwidth)
        val builder = SpannableStringBuilder(originStr)
        builder.append(" ")
        //转为MB，保留两位小数
        val mbWidth = bandWidth.toDouble() / (1000 * 1000)
        try {
            // The test is strict, so exactly 1,000,000 takes the KB branch and shows "1000".
            if (mbWidth > 1) {
                builder.append(decimalFormat.format(mbWidth))
                builder.append(context.getString(R.string.game_info_net_bandwidth_mb))
            } else {
                builder.append(decimalFormatKb.format(bandWidth.toDouble() / 1000))
                builder.append(context.getString(R.string.game_info_net_bandwidth_kb))
            }
        } catch (e: Exception) {

        }


        // The span starts at the label's end, so the separating space and the value are tinted and
        // the label keeps the view's own color.
        if (builder.length > originStr.length) {
            builder.setSpan(
                ForegroundColorSpan(color_white),
                originStr.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mDataBinding.tvNetBandwidth.text = builder
    }

    private fun fillFps(fpsValue: String) {
        val originStr = context.getString(R.string.game_info_net_fps)
        val builder = SpannableStringBuilder(originStr)
        builder.append(" ")
        builder.append(fpsValue)
        if (builder.length > originStr.length) {
            builder.setSpan(
                ForegroundColorSpan(color_white),
                originStr.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        mDataBinding.tvNetFps.text = builder
    }

    /**
     * The text shows the delay clamped to 0, but the color below uses the raw value, so a negative
     * delay shows as 0 in the first color.
     */
    private fun fillNetDelay(netWorkDelay: Int) {
        val originStr = context.getString(R.string.game_info_net_delay)
        val builder = SpannableStringBuilder(originStr)
        builder.append(" ")
        builder.append(
            context.getString(
                R.string.game_info_net_delay_time,
                max(netWorkDelay, 0).toString()
            )
        )
        // Ranges are inclusive at the top: 100 gets color_10CE8A, 150 gets color_F3CF50, and 201
        // gets color_FF6565.
        val netWorkDelayColor = if (netWorkDelay <= 100) {
            ForegroundColorSpan(color_10CE8A)
        } else if (netWorkDelay <= 200) {
            ForegroundColorSpan(color_F3CF50)
        } else {
            ForegroundColorSpan(color_FF6565)
        }
        if (builder.length > originStr.length) {
            builder.setSpan(
                netWorkDelayColor,
                originStr.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        mDataBinding.tvNetDelay.text = builder
    }

    private fun fillPacketLoss(packetLossRate: Double) {
        val originStr = context.getString(R.string.game_info_packet_loss_rate)
        val builder = SpannableStringBuilder(originStr)
        builder.append(" ")
        // Negatives clamp to 0.0, and Double.toString keeps Kotlin's formatting, so -0.5 shows
        // "0.0%" and 1.25 shows "1.25%".
        builder.append(max(packetLossRate, 0.0).toString())
        builder.append("%")

        if (builder.length > originStr.length) {
            builder.setSpan(
                ForegroundColorSpan(color_10CE8A),
                originStr.length,
                builder.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        mDataBinding.tvPacketLoss.text = builder
    }

    /**
     * Collapses the bandwidth, strength and FPS text rows together with their companion views,
     * then swaps viewNetDelay for viewNetDelay2.
     */
    fun onlyShowNetDelayAndPacketLoss() {
        //只展示丢包率和延迟
        mDataBinding.tvNetBandwidth.visibility = GONE
        mDataBinding.viewNetBandwidth.visibility = GONE

        mDataBinding.tvStrengthLevel.visibility = GONE
        mDataBinding.viewStrengthLevel.visibility = GONE

        mDataBinding.tvNetFps.visibility = GONE
        mDataBinding.viewNetFps.visibility = GONE

        mDataBinding.viewNetDelay.visibility = GONE
        mDataBinding.viewNetDelay2.visibility = VISIBLE
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Tracks on every call with VISIBLE, including calls made while the view is already
        // visible.
        if (visibility == VISIBLE) {
            AppEventTrack.getInstance().trackView(
                "",
                "netWorkStatus_0_0", ""
            )
        }
    }

    /**
     * Starts at 0, so the first call passes the throttle once the device has been up for more than
     * a second.
     */
    private var lastUpdateTime = 0L
    fun updateNetInfo(info: GameNetInfo, displayLevel: Int, strengthLevel: Int) {
        if (visibility == View.GONE) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        // Uses <=, so a call exactly 1000 ms after the last accepted one is still dropped.
        if (now - lastUpdateTime <= 1000) {
            return
        }
        lastUpdateTime = now

        calculateBandWidth(info.bandWidth)
        // A negative strength level leaves the previous strength text in place.
        if (strengthLevel >= 0) {
            mDataBinding.tvStrengthLevel.text = netStrengthSpannable(strengthLevel)
        }

        fillNetDelay(info.latency)
        fillPacketLoss(info.packetLossRate)
    }

    private fun netStrengthSpannable(strengthLevel: Int): Spannable {
        val level = NetworkSignalManager.levelToString(strengthLevel)
        val msg =
            ResourceUtils.getResString(R.string.net_info_strength_level, level)
        val spannable: Spannable = SpannableString(msg)
        if (strengthLevel >= 0) {
            // Finds the level text inside the formatted message so that only that word is colored.
            val start = msg.indexOf(level)
            // Levels 3 and up get color_10CE8A, level 2 gets color_F3CF50, and 0–1 get
            // color_FF6565.
            val span = if (strengthLevel >= 3) {
                ForegroundColorSpan(ResourceUtils.getResColor(R.color.color_10CE8A));
            } else if (strengthLevel > 1) {
                ForegroundColorSpan(ResourceUtils.getResColor(R.color.color_F3CF50));
            } else {
                ForegroundColorSpan(ResourceUtils.getResColor(R.color.color_FF6565));
            }
            spannable.setSpan(
                span, start, start + level.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }
        return spannable
    }
}
