/*
 * Tracks page-load timings and app cold-start timing. Page timings live in a concurrent map of
 * PageRecord objects keyed by fragment tag. Only recordPageClickTime and recordPageCreateTime
 * create a record; every other page method fills in a record that already exists, and does nothing
 * once that record is finished. finishPage reports a page through PageRecord.reportPage once its
 * API result is known, then removes it from the singleton's map. Cold start needs four timestamp
 * fields set before reportAppStartTime sends a duration, and reportErrorPage throttles error
 * events per message.
 */
package autospeed;

import android.os.Build;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.mi.drariro.core.bean.NetState;
import com.xiaomi.tinygame.base.mvvm.State;
import com.xiaomi.tinygame.base.mvvm.Stateful;
import com.xiaomi.tinygame.base.utils.DeviceInfo2;
import com.xiaomi.tinygame.tracker.Tracker;

import app.log.TinyGameLog;
import netstate.NetStateManager;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 记录页面加载和应用冷启动各阶段的时间点，并上报耗时。
 */
public final class AutoSpeedManager {

    private static final String LOG_TAG = "AutoSpeed";

    /**
     * Live records by fragment tag; an entry exists from the first click or create call until
     * finishPage reports it.
     */
    public final ConcurrentHashMap<String, PageRecord> pages = new ConcurrentHashMap<>();

    /**
     * App start timestamps in elapsedRealtime milliseconds; 0 means not yet recorded, and
     * reportAppStartTime needs all four to be positive.
     */
    public long appStartTime = 0;
    public long appDrawEndTime = 0;
    public long appFirstDrawTime = 0;
    public long appReadyTime = 0;
    /**
     * Last report time per error message, used to drop repeats that arrive within 2500 ms.
     */
    public final ConcurrentHashMap<String, Long> lastErrorReportTimes = new ConcurrentHashMap<>();

    /**
     * setApiLoadResult ignores this unless onApiLoadStart has already moved the record to loading.
     */
    public final void onApiSuccess(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        record.setApiLoadResult(true);
    }

    public final void onApiResult(@Nullable String fragmentTag, @Nullable Stateful<?> stateful) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        // A null Stateful, or any state other than SUCCESS, counts as a failed load.
        boolean success = stateful != null && (stateful.getState() == State.SUCCESS);
        record.setApiLoadResult(success);
    }

    public final void onApiLoadStart(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        // Only the first start from NONE counts; a second call, or one after a result, keeps the
        // original start time.
        if (record.hasApi && record.apiLoadState == PageRecord.API_LOAD_NONE && !record.finished) {
            record.apiLoadState = PageRecord.API_LOAD_LOADING;
            if (record.apiLoadStartTime <= 0) {
                record.apiLoadStartTime = SystemClock.elapsedRealtime();
            }
        }
    }

    /**
     * Creates the record if absent, so this or recordPageCreateTime must run before the other page
     * methods. A new record is never finished and has clickTime 0, so it always gets the current
     * time.
     */
    public final void recordPageClickTime(@Nullable String fragmentTag, boolean lazyInit) {
        if (fragmentTag == null) {
            return;
        }
        PageRecord record = pages.get(fragmentTag);
        if (record == null) {
            PageRecord newRecord = new PageRecord(fragmentTag, lazyInit);
            if (!newRecord.finished && newRecord.clickTime <= 0) {
                newRecord.clickTime = SystemClock.elapsedRealtime();
            }
            pages.put(fragmentTag, newRecord);
        } else {
            // Keeps the first click; a repeated click, or one on a finished page, changes nothing.
            if (record.finished || record.clickTime > 0) {
                return;
            }
            record.clickTime = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Same pattern as recordPageClickTime for the create timestamp; lazyInit is taken only from
     * whichever of the two calls creates the record.
     */
    public final void recordPageCreateTime(@Nullable String fragmentTag, boolean lazyInit) {
        if (fragmentTag == null) {
            return;
        }
        PageRecord record = pages.get(fragmentTag);
        if (record == null) {
            PageRecord newRecord = new PageRecord(fragmentTag, lazyInit);
            if (!newRecord.finished && newRecord.createTime <= 0) {
                newRecord.createTime = SystemClock.elapsedRealtime();
            }
            pages.put(fragmentTag, newRecord);
        } else {
            if (record.finished || record.createTime > 0) {
                return;
            }
            record.createTime = SystemClock.elapsedRealtime();
        }
    }

    public final void recordLazyInitTime(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        // Only lazy-load records take a lazy init time, and only once, before the page finishes.
        if (record.finished || record.lazyInitTime > 0 || !record.isLazyLoad) {
            return;
        }
        record.lazyInitTime = SystemClock.elapsedRealtime();
    }

    /**
     * Needs two calls while the API is pending. The first call only stamps firstDrawEndTime; a
     * later call, after the API result, stamps finalDrawEndTime and reports.
     */
    public final void finishPage(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        if (record.finished) {
            return;
        }
        if (record.firstDrawEndTime <= 0) {
            record.firstDrawEndTime = SystemClock.elapsedRealtime();
            // The API is not started or still loading, so the page stays open for a later call to
            // record the final draw.
            if (record.hasApi && record.apiLoadState != PageRecord.API_LOAD_SUCCESS
                    && record.apiLoadState != PageRecord.API_LOAD_FAILED) {
                return;
            }
            // The API finished before the first draw, so there is no separate final draw; -1 makes
            // maxPositive in PageRecord fall back to firstDrawEndTime.
            record.finalDrawEndTime = -1;
            record.reportPage();
            record.finished = true;
            String tag = record.tag;
            if (tag != null) {
                // Removal from the shared map means the next click or create for this tag starts a
                // fresh record.
                SingletonHolder.instance.pages.remove(tag);
            }
        } else {
            // Reports only if the final draw end is unset; after reporting, the record is finished
            // and removed, so later calls return early.
            if (record.finalDrawEndTime <= 0) {
                if (record.hasApi && (record.apiLoadState != PageRecord.API_LOAD_SUCCESS
                        && record.apiLoadState != PageRecord.API_LOAD_FAILED)) {
                    return;
                }
                record.finalDrawEndTime = SystemClock.elapsedRealtime();
                record.reportPage();
                record.finished = true;
                String tag = record.tag;
                if (tag != null) {
                    SingletonHolder.instance.pages.remove(tag);
                }
            }
        }
    }

    public final void recordPreDrawTime(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        // The first pre-draw wins and is ignored after finish.
        if (record.finished || record.preDrawTime > 0) {
            return;
        }
        record.preDrawTime = SystemClock.elapsedRealtime();
    }

    public final void recordDrawStartTime(@Nullable String fragmentTag) {
        PageRecord record = fragmentTag == null ? null : pages.get(fragmentTag);
        if (record == null) {
            return;
        }
        if (record.finished || record.drawStartTime > 0) {
            return;
        }
        record.drawStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Sends the cold-start duration only when all four app timestamps are positive and the draw
     * end is not before the start.
     */
    public final void reportAppStartTime() {
        if (!(appStartTime > 0)) {
            return;
        }
        if (!(appDrawEndTime > 0)) {
            return;
        }
        if (!(appFirstDrawTime > 0)) {
            return;
        }
        if (!(appReadyTime > 0)) {
            return;
        }
        if (appDrawEndTime < appStartTime) {
            return;
        }
        // A gap over 3000 ms is dropped as an outlier; for example, first draw 1000 and draw end
        // 4500 give 3500.
        long firstDrawDuration = appDrawEndTime - appFirstDrawTime;
        if (firstDrawDuration > 3000) {
            TinyGameLog.debug(LOG_TAG, "current first drawn too long:" + firstDrawDuration);
            return;
        }
        // Caps the end at 25 ms after ready: ready 1000 and draw end 1100 give min(1100, 1025) =
        // 1025, while a draw end of 1010 stays 1010.
        long drawEndTime = Math.min(appDrawEndTime, Math.min(
                appReadyTime, appReadyTime + 800) + 25);
        long appStartTime;
        // On API 24 and above the process start time replaces the recorded one; both use the
        // elapsedRealtime clock.
        if (Build.VERSION.SDK_INT >= 24) {
            appStartTime = Process.getStartElapsedRealtime();
        } else {
            appStartTime = this.appStartTime;
        }
        long coldStartDuration = drawEndTime - appStartTime;
        TinyGameLog.debug(LOG_TAG, "reportAppStartTime..." + coldStartDuration);

        // Clearing these makes a repeat call return early until the timestamps are recorded again.
        this.appStartTime = 0;
        this.appDrawEndTime = 0;
        this.appReadyTime = 0;

        // Tracker failures are swallowed so reporting never throws into the caller.
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("coldStartDuration", coldStartDuration);
            map.put("deviceLevel", DeviceInfo2.getPlatformType());
            Tracker.trackAppStart(map);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Throttles per message: a report at 10000 followed by the same message at 12000 is dropped,
     * while one at 12500 is sent. The time is stored only after trackErrorPage returns, so a
     * failed send lets the next call retry.
     */
    public final void reportErrorPage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        long report = SystemClock.elapsedRealtime();
        try {
            Long lastReport = lastErrorReportTimes.get(message);
            if (lastReport != null
                    && (report - lastReport) < 2500) {
                TinyGameLog.debug(LOG_TAG, "track error page..."
                        + "pageName:" + message + ",report too fast.");
                return;
            }
            NetState netState = NetStateManager.getInstance().getNetState();
            // Any state other than NONE counts as connected.
            boolean connected = netState != NetState.NONE;
            TinyGameLog.debug(LOG_TAG, "track error page..."
                    + "pageName:" + message + ",netState:" + netState);
            Tracker.trackErrorPage(message, connected, DeviceInfo2.getPlatformType());

            lastErrorReportTimes.put(message, report);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Shortcuts that create non-lazy records.
     */
    public final void onPageClick(@Nullable String fragmentTag) {
        recordPageClickTime(fragmentTag, false);
    }

    public final void onPageCreate(@Nullable String fragmentTag) {
        recordPageCreateTime(fragmentTag, false);
    }

    /**
     * Holds the shared instance whose map finishPage removes finished records from.
     */
    public static final class SingletonHolder {

        public static final AutoSpeedManager instance = new AutoSpeedManager();

    }

}
