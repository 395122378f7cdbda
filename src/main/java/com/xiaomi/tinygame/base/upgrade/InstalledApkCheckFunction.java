/*
 * Looks for an already downloaded upgrade APK without downloading anything. It returns the file's
 * path Uri only when the file's MD5 matches and the archive declares this app's own package name;
 * otherwise it returns Uri.EMPTY.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import io.reactivex.rxjava3.functions.Function;

public final class InstalledApkCheckFunction implements Function<UpgradeInfo, Uri> {
    @Override
    public Uri apply(UpgradeInfo upgradeInfo) throws Throwable {
        boolean isSamePackage = false;
        String apkPath = UpgradeManager.getApkPath(upgradeInfo.getVersionCode());
        if (UpgradeManager.isFileMd5Match(apkPath, upgradeInfo.getFileMD5())) {
            PackageManager pm = Utils.getApp().getPackageManager();
            // Any failure while reading the archive leaves isSamePackage false, so an unreadable
            // file is treated like an absent one.
            try {
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
                if (packageInfo != null) {
                    isSamePackage = TextUtils.equals(packageInfo.packageName, Utils.getApp().getPackageName());
                }
            } catch (Exception ignored) {
            }
            if (isSamePackage) {
                return Uri.parse(apkPath);
            }
        }
        return Uri.EMPTY;
    }
}
