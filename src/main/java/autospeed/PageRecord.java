/*
 * Holds one page's timestamps, all in elapsedRealtime milliseconds with 0 meaning unset, plus an
 * API load state that moves from NONE to LOADING to SUCCESS or FAILED. AutoSpeedManager fills the
 * fields and calls reportPage once. reportPage validates the data, derives click-based and
 * jump-based render durations through getFirstRenderEnd, computeNetRenderTime and the
 * positive-aware min and max helpers, and sends them to Tracker only when none is negative.
 */
package autospeed;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.tracker.Tracker;

import app.log.TinyGameLog;

import java.util.HashMap;

/**
 * 单个页面加载过程中各阶段的时间点，页面结束时计算并上报各项耗时。
 */
public final class PageRecord {

    /**
     * setApiLoadResult only moves the state from LOADING to SUCCESS or FAILED.
     */
    public static final int API_LOAD_NONE = 0;
    public static final int API_LOAD_LOADING = 1;
    public static final int API_LOAD_SUCCESS = 2;
    public static final int API_LOAD_FAILED = 3;

    public final String tag;
    public final long pageInitTime;
    public final boolean hasApi;
    public final boolean isLazyLoad;

    public long clickTime = 0;
    public long createTime = 0;
    public long lazyInitTime = 0;
    public int apiLoadState = API_LOAD_NONE;

    public long apiLoadStartTime = 0;
    public long apiLoadEndTime = 0;

    public long preDrawTime = 0;
    public long drawStartTime = 0;
    public long firstDrawEndTime = 0;
    public long finalDrawEndTime = 0;

    /**
     * Set after reporting; every AutoSpeedManager method leaves a finished record unchanged.
     */
    public boolean finished = false;

    public PageRecord(String tag, boolean isLazyLoad) {
        this.tag = tag;
        // Every record built here therefore needs an API result before it can be reported.
        this.hasApi = true;
        this.isLazyLoad = isLazyLoad;
        this.pageInitTime = SystemClock.elapsedRealtime();
    }

    public final void setApiLoadResult(boolean result) {
        if (hasApi && apiLoadState == API_LOAD_LOADING && !finished) {
            apiLoadState = result ? API_LOAD_SUCCESS : API_LOAD_FAILED;
            // Keeps the first end time.
            if (apiLoadEndTime <= 0) {
                apiLoadEndTime = SystemClock.elapsedRealtime();
            }
        }
    }

    public final void reportPage() {
        // Requires a click or create time, both API timestamps when hasApi is set, and at least
        // one positive draw end; a -1 finalDrawEndTime with a positive first draw still passes.
        boolean isDataValid = (clickTime > 0 || createTime > 0)
                && (!hasApi || (apiLoadStartTime > 0 && apiLoadEndTime > 0))
                && !(firstDrawEndTime <= 0 && finalDrawEndTime <= 0);
        if (!isDataValid) {
            TinyGameLog.debug("AutoSpeedPage", "page data is invalid:" + this);
            return;
        }
        // Measured from the raw create time; a draw start more than 3000 ms after creation drops
        // the report.
        long firstDrawDuration = drawStartTime - createTime;
        if (firstDrawDuration > 3000) {
            TinyGameLog.debug("AutoSpeedPage", "first draw time too long:" + firstDrawDuration);
            return;
        }
        TinyGameLog.debug("AutoSpeedPage", "page data is:" + this);
        HashMap<String, Object> map = new HashMap<>();
        map.put("monitor_tag", tag);

        // Click-based durations start at the earlier of click and create; for example, click 1000,
        // create 1200 and render end 1500 give 500.
        long firstRenderDuration = getFirstRenderEnd() - minPositive(clickTime, createTime);
        long netRenderDuration = computeNetRenderTime() - minPositive(clickTime, createTime);
        // For a lazy page whose API started after first render, this adds time to first render and
        // net render time measured from lazy init, leaving out the idle gap between them.
        if (isLazyLoad && apiLoadStartTime >= getFirstRenderEnd()) {
            long renderTimeOffset = computeNetRenderTime() - lazyInitTime;
            long recompute = getFirstRenderEnd() - minPositive(clickTime, createTime);
            netRenderDuration = recompute + renderTimeOffset;
        }
        // Jump-based durations start at the later of click and create; with the same example, 1500
        // - 1200 = 300.
        long firstRenderDuration2 = getFirstRenderEnd() - maxPositive(clickTime, createTime);
        long netRenderDuration2 = computeNetRenderTime() - maxPositive(clickTime, createTime);
        if (isLazyLoad && apiLoadStartTime >= getFirstRenderEnd()) {
            long renderTimeOffset = computeNetRenderTime() - lazyInitTime;
            long recompute = getFirstRenderEnd() - maxPositive(clickTime, createTime);
            netRenderDuration2 = recompute + renderTimeOffset;
        }
        // Time from API end (or lazy init, or the later of click and create) to the last draw end,
        // capped at 400 ms.
        long netTotalRenderDuration = hasApi
                ? maxPositive(firstDrawEndTime, finalDrawEndTime) - apiLoadEndTime
                : isLazyLoad
                    ? maxPositive(firstDrawEndTime, finalDrawEndTime) - lazyInitTime
                    : maxPositive(firstDrawEndTime, finalDrawEndTime)
                        - maxPositive(clickTime, createTime);
        if (netTotalRenderDuration >= 400) {
            netTotalRenderDuration = 400;
        }
        long netDuration = hasApi ? (apiLoadEndTime - apiLoadStartTime) : 0;
        // Any negative duration, caused by a missing or out-of-order timestamp, skips the report.
        if (!(firstRenderDuration < 0 || netRenderDuration < 0
                || firstRenderDuration2 < 0 || netRenderDuration2 < 0
                || netTotalRenderDuration < 0 || netDuration < 0)) {
            map.put("monitor_click_first_render", firstRenderDuration);
            map.put("monitor_click_net_render", netRenderDuration);
            map.put("monitor_jump_first_render", firstRenderDuration2);
            map.put("monitor_jump_net_render", netRenderDuration2);
            map.put("monitor_net_render", netTotalRenderDuration);
            // A failed load reports the network time negated, so 300 ms becomes -300.
            map.put("monitor_net", netDuration * ((apiLoadState == API_LOAD_FAILED) ? -1 : 1));
            map.put("deviceLevel", DeviceInfo2.getPlatformType());
            Tracker.trackCoreSense(map);
            TinyGameLog.debug("AutoSpeedPage", "report..." + map);
        } else {
            TinyGameLog.debug("AutoSpeedPage", "page data check error:" + this);
        }
    }

    @NonNull
    @Override
    public final String toString() {
        return "AutoSpeedPage{" +
                "apiLoadState=" + apiLoadState +
                ", pageInitTime=" + pageInitTime +
                ", tag='" + tag + '\'' +
                ", clickTime=" + clickTime +
                ", createTime=" + createTime +
                ", lazyInitTime=" + lazyInitTime +
                ", apiLoadStartTime=" + apiLoadStartTime +
                ", apiLoadEndTime=" + apiLoadEndTime +
                ", preDrawTime=" + preDrawTime +
                ", drawStartTime=" + drawStartTime +
                ", firstDrawEndTime=" + firstDrawEndTime +
                ", finalDrawEndTime=" + finalDrawEndTime +
                ", hasApi=" + hasApi +
                ", isLazyLoad=" + isLazyLoad +
                ", finished=" + finished +
                '}';
    }

    /**
     * Uses draw start, but no later than 25 ms after pre-draw; for example, pre-draw 1000 and draw
     * start 1040 give 1025.
     */
    public final long getFirstRenderEnd() {
        return Math.min(drawStartTime, preDrawTime + 25);
    }

    public final long computeNetRenderTime() {
        // 渲染结束时间，相对起始点最多延后400ms
        long firstTime;
        long secondTime;
        if (hasApi) {
            firstTime = apiLoadEndTime;
            secondTime = maxPositive(firstDrawEndTime, finalDrawEndTime);
        } else {
            if (isLazyLoad) {
                firstTime = lazyInitTime;
                secondTime = maxPositive(firstDrawEndTime, finalDrawEndTime);
            } else {
                firstTime = maxPositive(clickTime, createTime);
                secondTime = maxPositive(firstDrawEndTime, finalDrawEndTime);
            }
        }
        // For example, API end 2000 and last draw 2600 give an offset of 600, capped to 400, for a
        // result of 2400; a draw end before firstTime gives a negative offset that passes through
        // unchanged.
        long offset = secondTime - firstTime;
        if (offset >= 400) {
            offset = 400;
        }
        return firstTime + offset;
    }

    /**
     * Non-positive values count as unset, and if one is unset the other is returned even when it
     * is unset too: maxPositive(0, 500) = 500, maxPositive(-1, 800) = 800.
     */
    public final long maxPositive(long time1, long time2) {
        if (time1 <= 0 || time2 <= 0) {
            return time1 <= 0 ? time2 : time1;
        }
        return Math.max(time1, time2);
    }

    /**
     * Same unset rule as maxPositive, but returns the earlier of two set times.
     */
    public final long minPositive(long time1, long time2) {
        if (time1 <= 0 || time2 <= 0) {
            return time1 <= 0 ? time2 : time1;
        }
        return Math.min(time1, time2);
    }

}
