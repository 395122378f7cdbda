/*
 * Queues popups for ad apps and shows them one at a time once their timing and install conditions
 * hold. enqueuePopup collects eligible items in pendingPopups, and a main-thread handler debounced
 * by 300 ms moves them into AdItemStore and starts runQueue on a background executor. runQueue
 * walks the store and drops items whose validity window has passed or whose package is not
 * installed. It then sleeps out the gap since the last popup, waits for a focused activity and
 * posts showDialog to the UI thread. The paused, dismissed and popupShowing flags are shared by
 * that worker, the UI thread and the dialog callbacks.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.miui.zeus.mimo.sdk.action.RemoteInstallProxy;
import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;
import mimo_1011.xorcodec.XorCodec;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class PopupManager {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    /**
     * Used as the handler debounce delay and as the poll step while paused or while waiting for a
     * suitable activity.
     */
    private static final long POPUP_DELAY_MS = 300L;

    private static final int MSG_SHOW_POPUP = 1001;

    /**
     * Latest ad info per package name; a later cacheAdInfo for the same package replaces the
     * earlier entry.
     */
    private final Map<String, BaseAdInfo> adInfoByPackage = new HashMap<>();
    /**
     * Items waiting for the handler to flush them, keyed by CacheItem id; an item whose id is
     * already present overwrites the old one.
     */
    private final Map<Long, CacheItem> pendingPopups = new HashMap<>();
    private final PopupHandler handler = new PopupHandler(Looper.getMainLooper(), this);
    private RemoteInstallProxy installProxy = new RemoteInstallProxy(SdkContext.getAppContext());
    /**
     * Set just before a dialog is posted; the worker sleeps in 300 ms steps until onDismissed
     * clears it, so only one dialog is handled at a time.
     */
    private boolean paused;
    /**
     * True while a runQueue worker is draining the store, so another runQueue call only runs its
     * callback hooks and returns.
     */
    private boolean dismissed;
    /**
     * Set by dispatchPending when it moved at least one item; runQueue then skips one
     * wait-and-show pass and clears the flag.
     */
    private boolean popupShowing;
    private PopupDialog currentDialog;

    private PopupManager() {
    }

    public static PopupManager getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The JVM initializes this holder class once, on first access, so INSTANCE is created lazily
     * and only once.
     */
    public static class SingletonHolder {
        private static final PopupManager INSTANCE = new PopupManager();

        private SingletonHolder() {
        }

        public static PopupManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Null ad info and empty package names are ignored, so every stored entry has a usable key.
     */
    public void cacheAdInfo(BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }
        String packageName = adInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        adInfoByPackage.put(packageName, adInfo);
    }

    public BaseAdInfo removeAdInfo(String packageName) {
        return adInfoByPackage.remove(packageName);
    }

    /**
     * Only ad info with popup activation enabled is queued. Removing the pending message before
     * resending restarts the 300 ms timer, so a burst of calls yields one dispatchPending. delayMs
     * goes into the CacheItem, not into the handler delay.
     */
    public void enqueuePopup(BaseAdInfo adInfo, long delayMs) {
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }
        CacheItem item = CacheItem.create(adInfo, delayMs);
        pendingPopups.put(item.getId(), item);
        handler.removeMessages(MSG_SHOW_POPUP);
        handler.sendEmptyMessageDelayed(MSG_SHOW_POPUP, POPUP_DELAY_MS);
    }

    /**
     * Runs on the worker through onRun, which executes before the dismissed check. Pending items
     * are therefore saved to AdItemStore even when another worker is already looping, and that
     * worker picks them up.
     */
    private void dispatchPending() {
        runQueue(new PopupCallback() {
            @Override
            public void onRun() {
                ArrayList<CacheItem> temp = new ArrayList<>();
                for (Map.Entry<Long, CacheItem> entry : pendingPopups.entrySet()) {
                    CacheItem value = entry.getValue();
                    if (value == null) {
                        continue;
                    }
                    temp.add(value);
                }
                pendingPopups.clear();
                popupShowing = !temp.isEmpty();
                AdItemStore.saveItems(temp, true);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Drains items already in AdItemStore without adding any.
     */
    public void runPopupQueue() {
        runQueue(null);
    }

    /**
     * onRun always runs first; onFinish runs either after the early return for an active worker or
     * after the store empties.
     */
    public void runQueue(final PopupCallback callback) {
        ThreadPools2.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onRun();
                }
                if (dismissed) {
                    if (callback != null) {
                        callback.onFinish();
                    }
                    return;
                }
                // Claimed before the loop and released only when the store is empty.
                dismissed = true;
                // 清理脏数据并寻找下一个可显示项
                while (!AdItemStore.isEmpty()) {
                    // While a dialog is posted or showing, poll every 300 ms instead of handling
                    // the next item.
                    if (paused) {
                        try {
                            Thread.sleep(POPUP_DELAY_MS);
                            continue;
                        } catch (Exception e) {
                            SdkLogger.error(TAG, e.getMessage());
                            continue;
                        }
                    }

                    // A null head item clears the whole store rather than risk looping on it
                    // forever.
                    final CacheItem item = AdItemStore.getFirstItem();
                    if (item == null) {
                        AdItemStore.clear();
                        continue;
                    }

                    // Items that are already expired, or whose package is not installed, are
                    // removed before any waiting.
                    long timestamp = System.currentTimeMillis();
                    if (!checkReadyToShow(item, timestamp)) {
                        // 不满足弹窗条件
                        AdItemStore.removeItem(item);
                        continue;
                    }

                    long interval = item.getPopupInterval();
                    // The store timestamp can lie in the future after onShown adds the cooldown,
                    // making elapsed negative. Example: interval 5000 and elapsed 2000 sleep 3000
                    // ms; elapsed -4000 sleeps 9000 ms.
                    long elapsed = timestamp - AdItemStore.getTimestamp();
                    if (elapsed < interval) {
                        long dueTimestamp = timestamp + interval;
                        // Validity is rechecked against now plus the full interval; an item that
                        // would expire before then is dropped without sleeping.
                        if (!checkReadyToShow(item, dueTimestamp)) {
                            AdItemStore.removeItem(item);
                            // 不满足弹窗条件
                            continue;
                        }
                        try {
                            Thread.sleep(interval - elapsed);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // The loop exits once a focused foreground activity exists and isPopupBlocked
                    // holds for the item.
                    while (!popupShowing) {
                        // Wait for the proper activity to display the popup
                        Activity ac = ActivityHolder.getInstance().getActivity();
                        if (ac != null && ac.hasWindowFocus() && isPopupBlocked(item)) {
                            break;
                        }

                        try {
                            Thread.sleep(POPUP_DELAY_MS);
                        } catch (InterruptedException e) {
                            SdkLogger.error(TAG, e.getMessage());
                        }
                    }

                    // When dispatchPending has just added items, this pass shows nothing and
                    // leaves the head item in the store, so it is reconsidered on the next
                    // iteration.
                    if (popupShowing) {
                        popupShowing = false;
                    } else {
                        // Waiting for an activity can take arbitrarily long, so expiry and install
                        // state are checked again right before showing.
                        if (!checkReadyToShow(item, System.currentTimeMillis())) {
                            // 不满足弹窗条件
                            AdItemStore.removeItem(item);
                            continue;
                        }

                        // Set before posting so the next iteration sleeps instead of showing the
                        // same head item again; the item leaves the store only in onShown.
                        paused = true;
                        ExecutorHelper.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(item, ActivatePopupStyleType.typeOf(item.getPopupStyle()), System.currentTimeMillis());
                            }
                        });
                    }
                }

                dismissed = false;
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * True only when popupTimestamp is still inside the item's validity window and the item's
     * package is installed on the device.
     */
    private boolean checkReadyToShow(@NonNull CacheItem item, long popupTimestamp) {
        // 检查弹窗时间间隔
        if (isIntervalElapsed(item, popupTimestamp)) {
            return false;
        }
        return AndroidUtils.isPackageInstalled(SdkContext.getAppContext(), item.getPackageName());
    }

    private boolean isIntervalElapsed(@NonNull CacheItem item, long popupTimestamp) {
        // Example: an item created at 1000 with validDuration 60000 counts as expired from
        // timestamp 61000 onward.
        return (popupTimestamp - item.getCreateTime()) >= item.getValidDuration();
    }

    /**
     * True when showMode is nonzero, or when the foreground activity's class name equals the
     * item's activity name; runQueue waits until this holds.
     */
    private boolean isPopupBlocked(@NonNull CacheItem item) {
        // 当前Activity是否是广告所在的Activity
        return item.getShowMode() != 0 || isCurrentActivity(item);
    }

    private boolean isCurrentActivity(@NonNull CacheItem item) {
        Activity act = ActivityHolder.getInstance().getActivity();
        if (act == null) {
            return false;
        }
        return TextUtils.equals(item.getActivityName(), act.getClass().getName());
    }

    /**
     * Runs on the UI thread. It reports an exposure-style event whose detail depends on whether
     * the foreground activity matches, closes any dialog still open, then builds a new one from
     * the style type.
     */
    private void showDialog(@NonNull final CacheItem item, @NonNull final ActivatePopupStyleType popupType, final long callbackTimestamp) {
        AdEventDispatcher.reportUrlEvent(item.getEventKey(), item.getUrlInfo(),
                XorCodec.decodeString(new byte[]{}, ""),
                isCurrentActivity(item) ? XorCodec.decodeString(new byte[]{}, "")
                        : XorCodec.decodeString(new byte[]{}, ""),
                callbackTimestamp, "");
        dismissCurrentDialog();

        currentDialog = popupType.create();
        currentDialog.show(item, new PopupDialog.PopupDialogListener() {
            @Override
            public void onOpenClick(View v) {
                // 上报点击事件
                AdEventDispatcher.reportUrlEvent(item.getEventKey(), item.getUrlInfo(),
                        XorCodec.decodeString(new byte[]{}, ""),
                        XorCodec.decodeString(new byte[]{}, ""), callbackTimestamp, "");
                dismissCurrentDialog();
                processPopup(item);
            }

            @Override
            public void onCancelClick(View v) {
                dismissCurrentDialog();
            }

            @Override
            public void onShown() {
                AdEventDispatcher.reportUrlEvent(item.getEventKey(), item.getUrlInfo(),
                        XorCodec.decodeString(new byte[]{}, ""),
                        popupType == ActivatePopupStyleType.POPUP_A
                                ? XorCodec.decodeString(new byte[]{}, "")
                                : XorCodec.decodeString(new byte[]{}, ""),
                        callbackTimestamp, "");
                // Removal and the cooldown deadline run on the executor; a store timestamp of now
                // plus cooldown keeps runQueue's elapsed negative until the cooldown passes.
                ThreadPools2.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdItemStore.removeItem(item);
                        long timestamp = System.currentTimeMillis();
                        long dueTimestamp = timestamp + item.getCooldown();
                        AdItemStore.setTimestamp(dueTimestamp);
                    }
                });
            }

            @Override
            public void onDismissed() {
                // Clearing paused lets the waiting worker move on to the next item.
                paused = false;
                currentDialog = null;
                AdEventDispatcher.reportUrlEvent(item.getEventKey(), item.getUrlInfo(),
                        XorCodec.decodeString(new byte[]{}, ""),
                        XorCodec.decodeString(new byte[]{}, ""), callbackTimestamp, "");
                // This write and the one in onShown both go through the executor, and whichever
                // runs last sets the timestamp runQueue measures from.
                ThreadPools2.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdItemStore.setTimestamp(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * When the item is not a remote install, the app is launched directly. Otherwise
     * RemoteInstallProxy is asked to install, the outcome is reported, and the app is launched as
     * a fallback when install returns false. Any throwable is logged and swallowed, so the click
     * handler never throws.
     */
    private void processPopup(@NonNull CacheItem item) {
        try {
            String pkgName = item.getAction();
            boolean openPage = !item.isRemoteInstall();
            if (openPage) {
                launchApp(item.getAction(), item.getPackageName());
                return;
            }
            AdEventDispatcher.reportUrlEvent(item.getEventKey(), item.getUrlInfo(),
                    XorCodec.decodeString(new byte[]{}, ""), null, System.currentTimeMillis(), null);
            boolean install = installProxy.install(item.getInstallExtra(), item.getPackageName(), pkgName);
            AdEventDispatcher.reportUrlEvent(item.getEventKey(),
                    item.getUrlInfo(), install ? XorCodec.decodeString(new byte[]{}, "")
                            : XorCodec.decodeString(new byte[]{}, ""),
                    null, System.currentTimeMillis(), null);
            if (!install) {
                launchApp(item.getAction(), item.getPackageName());
            }
        } catch (Throwable tr) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), tr);
        }
    }

    private void launchApp(String action, String pkg) {
        SdkLogger.debug(TAG, XorCodec.decodeString(new byte[]{}, ""), action);
        AnimationHelperFactory.createHelper().launchWithPackage(SdkContext.getAppContext(), action, pkg);
    }

    /**
     * Holds the manager weakly; if it has been collected, messages are dropped.
     */
    public static class PopupHandler extends Handler {
        private WeakReference<PopupManager> managerRef;

        public PopupHandler(@NonNull Looper looper, PopupManager popupManager) {
            super(looper);
            managerRef = new WeakReference<>(popupManager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null) {
                // impossible
                return;
            }
            PopupManager popupManager = managerRef.get();
            if (popupManager == null) {
                return;
            }
            // Only MSG_SHOW_POPUP is handled; other message codes are ignored.
            switch (msg.what) {
                case MSG_SHOW_POPUP:
                    popupManager.dispatchPending();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onRun runs on the worker before the queue loop; onFinish runs after the loop, or immediately
     * when another worker is already active.
     */
    public interface PopupCallback {
        void onRun();

        void onFinish();
    }

    /**
     * The field is nulled after dismissing, so repeated calls from the click and show paths do
     * nothing further.
     */
    private void dismissCurrentDialog() {
        if (currentDialog != null) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }
}
