package com.obrevo.check_playperformance.checkplay;

import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;

import com.obrevo.utils.WLCGResUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the video play check: device kind, reading the test stream and finding start codes.
 */
public class CheckVideoPlayUtils {

    /** True on a TV or set-top box (television UI mode or leanback feature). */
    public static boolean isAndroidBox() {
        Context context = WLCGResUtils.INSTANCE.getContext();
        if (context == null) {
            return false;
        }
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        if (uiModeManager != null
                && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION) {
            return true;
        }
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
    }

    /** Reads the stream to its end. */
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toByteArray();
    }

    /**
     * Knuth-Morris-Pratt search of pattern in data[start, end): the index of the first match, or
     * -1.
     */
    public static int KMPMatch(byte[] pattern, byte[] data, int start, int end) {
        if (pattern == null || pattern.length == 0 || data == null) {
            return -1;
        }
        int[] failure = new int[pattern.length];
        for (int i = 1, j = 0; i < pattern.length; i++) {
            while (j > 0 && pattern[i] != pattern[j]) {
                j = failure[j - 1];
            }
            if (pattern[i] == pattern[j]) {
                j++;
            }
            failure[i] = j;
        }
        int limit = Math.min(end, data.length);
        for (int i = Math.max(start, 0), j = 0; i < limit; i++) {
            while (j > 0 && data[i] != pattern[j]) {
                j = failure[j - 1];
            }
            if (data[i] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i - pattern.length + 1;
            }
        }
        return -1;
    }
}
