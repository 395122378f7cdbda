/*
 * Resolves the upgrade APK. When the cached file's MD5 matches, it returns that file's path Uri.
 * Otherwise it starts a background download to that same path and returns Uri.EMPTY at once.
 * Completion is reported later through UpgradeManager.DownloadProgressListener, which feeds the
 * progress listeners keyed by the upgrade UUID.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.blankj.utilcode.util.FileUtils;
import com.xiaomi.downloader.SuperDownload;
import com.xiaomi.downloader.SuperRequest;
import com.xiaomi.tinygame.base.R;

import io.reactivex.rxjava3.functions.Function;

public final class ApkUriFunction implements Function<UpgradeInfo, Uri> {
    @Override
    public Uri apply(UpgradeInfo upgradeInfo) throws Throwable {
        String apkPath = UpgradeManager.getApkPath(upgradeInfo.getVersionCode());
        // A path Uri is returned only when the file exists and its MD5 equals the expected one,
        // ignoring case; a missing file or a null MD5 falls through to the download.
        if (UpgradeManager.isFileMd5Match(apkPath, upgradeInfo.getFileMD5())) {
            return Uri.parse(apkPath);
        }
        String downloadPath = upgradeInfo.getDownloadPath();
        if (TextUtils.isEmpty(downloadPath)) {
            throw new IllegalArgumentException("download path is empty.");
        }
        // Removes any partial or stale file so the downloader writes a fresh copy to the versioned
        // path.
        FileUtils.delete(apkPath);
        Uri sourceUri = Uri.parse(downloadPath);
        SuperRequest request = new SuperRequest(sourceUri);
        request.setPackageName(Utils.getApp().getPackageName());
        Uri destinationUri = Uri.parse(apkPath);
        request.setDestinationUri(destinationUri);
        request.setNotificationVisibility(false);
        request.setTitle(Utils.getApp().getString(R.string.base_upgrade_title));
        SuperDownload download = SuperDownload.INSTANCE;
        long downloadId = download.enqueue(request);
        String uuid = upgradeInfo.getUUID();
        // Clears any listener already registered for this id before adding the new one, so the id
        // ends up with a single listener from this call.
        download.unRegisterProgressListener(downloadId);
        download.addProgressListener(downloadId, new UpgradeManager.DownloadProgressListener(uuid, downloadId, sourceUri, destinationUri));
        // Uri.EMPTY tells callers the APK is not ready yet; it is non-null, so success consumers
        // still post it.
        return Uri.EMPTY;
    }
}
