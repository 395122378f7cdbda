/*
 * Holds the shared state and helpers of the upgrade flow: the versioned APK path, the MD5 check,
 * the device string, the installer launch and the downloader setup. init configures SuperDownload
 * with a notification channel and with downloading and complete notifications, and repeated calls
 * return early. pendingUpgradeInfo, set when a newer version is parsed, and progressListeners,
 * keyed by upgrade UUID, are both read by DownloadProgressListener. That listener forwards
 * download progress on the main thread and, on success, shows the upgrade dialog.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.log.TinyGameLog;
import text.TextBuilder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.Utils;
import com.xiaomi.downloader.ProgressInfo;
import com.xiaomi.downloader.RefreshListener;
import com.xiaomi.downloader.SuperDownload;
import com.xiaomi.downloader.database.SuperTask;
import com.xiaomi.tinygame.base.R;
import com.xiaomi.tinygame.netapi.Api;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import miuix.core.util.SystemProperties;

public final class UpgradeManager {
    /**
     * Cached ro.product.device value, read on first use by getPhoneUa and reused afterwards.
     */
    public static String deviceName;
    /**
     * Set only after init has configured the downloader; volatile so other threads see the change.
     */
    public static volatile boolean initialized;
    /** Address of the upgrade check service; UpgradeRequestFunction posts the request there. */
    public static final String UPGRADE_URL = "https://updates.example/api/upgrade";

    /** UPGRADE_URL on the server that the setting tinygame.server.base names, when it is set. */
    public static String getUpgradeUrl() {
        return Api.onServer(UPGRADE_URL);
    }
    private static final String TAG = "UpgradeManager";
    /**
     * Progress observers for each upgrade UUID; DownloadProgressListener reads this map on the
     * main thread.
     */
    public static final ConcurrentHashMap<String, List<ProgressListener>> progressListeners = new ConcurrentHashMap<>();
    /**
     * Latest upgrade info parsed by ResponseParseFunction. It stays null until one arrives and is
     * read when a download succeeds to fill the dialog.
     */
    public static final AtomicReference<UpgradeInfo> pendingUpgradeInfo = new AtomicReference<>();
    /**
     * Cached device string built by getPhoneUa. It stays null if building failed, so the next call
     * tries again.
     */
    public static String phoneUa;

    /**
     * Receives the download's destination Uri and its latest progress; DownloadProgressListener
     * calls it on the main thread.
     */
    public interface ProgressListener {
        void onProgress(@NonNull Uri downloadUri, @NonNull ProgressInfo progressInfo);
    }

    /**
     * Returns false when the file is missing or the expected MD5 is null. Otherwise it compares
     * against the file's MD5 string ignoring case, so upper and lower case digests both match.
     */
    public static boolean isFileMd5Match(String filePath, String expectMd5) {
        return FileUtils.isFileExists(filePath) && expectMd5 != null && expectMd5.equalsIgnoreCase(FileUtils.getFileMD5ToString(filePath));
    }

    /**
     * Gives one APK file per version. For example, version 107001 maps to the external app data
     * path plus /upgrade/upgrade_107001.apk, so the check, download and install steps all agree on
     * the location.
     */
    public static String getApkPath(int versionCode) {
        // Parent of the external cache dir, or empty when external storage is unavailable
        String cacheRoot = PathUtils.getExternalAppDataPath();
        return TextBuilder.newBuilder(cacheRoot + "/upgrade/").append(String.format(Locale.getDefault(), "upgrade_%d.apk", Integer.valueOf(versionCode))).toString();
    }

    @NonNull
    public static String getPhoneUa() {
        if (phoneUa == null) {
            String manufactureStr = "null";
            try {
                String manufactureStr2 = SystemProperties.get("ro.product.manufacturer");
                if (manufactureStr2 != null) {
                    manufactureStr = manufactureStr2;
                }
                StringBuilder builder = new StringBuilder();
                builder.append(manufactureStr).append("|");
                builder.append(Build.MODEL).append("|");
                builder.append(SystemProperties.get("ro.build.display.id")).append("|");
                builder.append(SystemProperties.get("ro.build.version.sdk")).append("|");
                if (deviceName == null) {
                    deviceName = SystemProperties.get("ro.product.device");
                }
                builder.append(deviceName);
                phoneUa = builder.toString();
            } catch (Exception ex) {
                TinyGameLog.debugWithThrowable(TAG, "getPhoneUa error.", ex);
            }
        }
        return phoneUa == null ? "" : phoneUa;
    }

    public static void init(final Context context) {
        // A null context, or any call after setup has finished, does nothing.
        if (context == null || initialized) {
            return;
        }
        final SuperDownload instance = SuperDownload.INSTANCE;
        instance.init(context);
        // The channel callback creates CHANNEL_UPGRADE only on API 26 and later and only when it
        // is absent, with sound off and lights and badge on. Both notification builders below post
        // to this channel id.
        instance.setRegisterChannel(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager.getNotificationChannel("CHANNEL_UPGRADE") == null) {
                        NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_UPGRADE", context.getString(R.string.base_upgrade_notification_name), NotificationManager.IMPORTANCE_DEFAULT);
                        notificationChannel.setSound(null, null);
                        notificationChannel.enableLights(true);
                        notificationChannel.setShowBadge(true);
                        notificationManager.createNotificationChannel(notificationChannel);
                    }
                }
                return null;
            }
        });
        instance.setDownloadingNotification(new Function1<SuperTask, Notification>() {
            @Override
            public Notification invoke(SuperTask superTask) {
                // An ongoing notification with secret visibility. Its text is a fixed label
                // followed by the task's progress and a percent sign, and it shows a 0 to 100
                // progress bar.
                return new NotificationCompat.Builder(Utils.getApp(), "CHANNEL_UPGRADE").setDefaults(8).setSmallIcon(R.drawable.ic_upgrade_download_notification).setPriority(NotificationCompat.PRIORITY_DEFAULT).setShowWhen(false).setAutoCancel(true).setOngoing(true).setVisibility(NotificationCompat.VISIBILITY_SECRET).setContentTitle(superTask.getTitle()).setContentText(TextBuilder.newBuilder("下载中").append(superTask.getProgress()).append("%").toString()).setProgress(100, superTask.getProgress(), false).build();
            }
        });
        instance.setCompleteNotification(new Function1<SuperTask, Notification>() {
            @Override
            public Notification invoke(SuperTask superTask) {
                // Same style as the downloading notification, with a full progress bar for the
                // finished task.
                return new NotificationCompat.Builder(Utils.getApp(), "CHANNEL_UPGRADE").setDefaults(8).setSmallIcon(R.drawable.ic_upgrade_download_notification).setPriority(NotificationCompat.PRIORITY_DEFAULT).setShowWhen(false).setAutoCancel(true).setOngoing(true).setVisibility(NotificationCompat.VISIBILITY_SECRET).setContentTitle(superTask.getTitle()).setContentText("下载完成 100%").setProgress(100, 100, false).build();
            }
        });
        // The flag is raised only after every callback is set, so a true value means setup is
        // complete.
        synchronized (UpgradeManager.class) {
            initialized = true;
        }
    }

    /**
     * Opens the system installer in a new task for the APK at this version's path.
     */
    public static void installApk(@NonNull UpgradeInfo info) {
        String apkPath = getApkPath(info.getVersionCode());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(apkPath);
        Uri fileUri = null;
        if (file.exists() || FileUtils.isFileExists(file.getAbsolutePath())) {
            // From API 24 a content Uri from the app's utilcode FileProvider replaces the file
            // Uri, and read permission is granted to the installer below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                fileUri = FileProvider.getUriForFile(Utils.getApp(), Utils.getApp().getPackageName() + ".utilcode.fileprovider", file);
            } else {
                fileUri = Uri.fromFile(file);
            }
        }
        // When the file is absent, fileUri stays null and the intent carries only the APK MIME
        // type.
        intent.setDataAndType(fileUri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        try {
            Utils.getApp().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            TinyGameLog.error(TAG, "Error in opening the file!");
        }
    }

    /**
     * ApkUriFunction registers one per download. It carries the upgrade UUID, used to find
     * progress observers, and the download id, used to tear the task down.
     */
    public static final class DownloadProgressListener implements RefreshListener {
        public final String uuid;
        public final long downloadId;
        public final Uri sourceUri;
        public final Uri destinationUri;

        public DownloadProgressListener(String uuid, long downloadId, Uri sourceUri, Uri destinationUri) {
            this.uuid = uuid;
            this.downloadId = downloadId;
            this.sourceUri = sourceUri;
            this.destinationUri = destinationUri;
        }

        @Override
        public final void onRefresh(@NonNull final ProgressInfo progressInfo) {
            // Work moves to the main thread, so observers and the dialog code run on the UI thread
            // whatever thread the downloader calls back on.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<ProgressListener> listeners = UpgradeManager.progressListeners.get(uuid);
                    if (listeners != null) {
                        for (ProgressListener listener : listeners) {
                            // Each non-null observer receives the destination Uri, which is the
                            // local APK path, not the source.
                            if (listener != null && sourceUri != null && destinationUri != null) {
                                listener.onProgress(destinationUri, progressInfo);
                            }
                        }
                    }
                    // Only the statuses successful and failed end the task; any other status just
                    // forwards progress.
                    if (TextUtils.equals("successful", progressInfo.getStatus()) || TextUtils.equals("failed", progressInfo.getStatus())) {
                        if (TextUtils.equals("successful", progressInfo.getStatus())) {
                            UpgradeInfo upgradeInfo = UpgradeManager.pendingUpgradeInfo.get();
                            if (upgradeInfo != null) {
                                Activity topActivity = ActivityUtils.getTopActivity();
                                if (topActivity instanceof FragmentActivity) {
                                    FragmentActivity activity = (FragmentActivity) topActivity;
                                    Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("upgrade_fragment");
                                    // A new dialog is shown unless one tagged upgrade_fragment is
                                    // already added. The state-loss-tolerant calls let this run
                                    // even after the activity has saved its state.
                                    if (fragment == null || !fragment.isAdded()) {
                                        if (fragment instanceof UpgradeDialog) {
                                            ((UpgradeDialog) fragment).dismissAllowingStateLoss();
                                        }
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("key_upgrade_info", upgradeInfo);
                                        UpgradeDialog df = new UpgradeDialog();
                                        df.setArguments(bundle);
                                        df.showAllowingStateLoss(activity.getSupportFragmentManager(), "upgrade_fragment");
                                    }
                                }
                            }
                        }
                        // Removes the listener and calls deleteDownload for this id after either
                        // outcome.
                        SuperDownload.INSTANCE.unRegisterProgressListener(downloadId);
                        SuperDownload.INSTANCE.deleteDownload(downloadId);
                    }
                }
            });
        }
    }
}
