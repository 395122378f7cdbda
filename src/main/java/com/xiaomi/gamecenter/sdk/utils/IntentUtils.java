package com.xiaomi.gamecenter.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.patch2.DeviceInfo2;

/** Opens the SDK's help pages in a browser; hands out the image loader's worker threads. */
public final class IntentUtils {
    /** The support page for login and connection problems; the query follows. */
    public static String baseUrl = "https://help.game.example/sdk/support?";

    private IntentUtils() {
    }

    /** The query of the support page: the game's package and version, and the game center's. */
    public static String getUrlParams(Context context) {
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "pkg=" + Uri.encode(context.getPackageName())
                + "&versionName=" + Uri.encode(versionName == null ? "" : versionName)
                + "&gcVersionCode=" + DeviceInfo2.getGameCenterVersionCode(context);
    }

    /** Shows the page in whatever handles it; false when nothing does. */
    public static boolean openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Worker threads for the SDK's image loader (app.image.ImageLoader): one a task, reused when idle. */
    public static ExecutorService createExecutor() {
        return Executors.newCachedThreadPool();
    }
}
