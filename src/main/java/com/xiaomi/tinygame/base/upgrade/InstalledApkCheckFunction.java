package com.xiaomi.tinygame.base.upgrade;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.c0_2;

import io.reactivex.rxjava3.functions.Function;

public final class InstalledApkCheckFunction implements Function<UpgradeInfo, Uri> {
    @Override
    public Uri apply(UpgradeInfo upgradeInfo) throws Throwable {
        boolean isSamePackage = false;
        String apkPath = UpgradeManager.getApkPath(upgradeInfo.getVersionCode());
        if (UpgradeManager.isFileMd5Match(apkPath, upgradeInfo.getFileMD5())) {
            PackageManager pm = c0_2.a().getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageArchiveInfo(apkPath, 1);
                if (packageInfo != null) {
                    isSamePackage = TextUtils.equals(packageInfo.packageName, c0_2.a().getPackageName());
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
