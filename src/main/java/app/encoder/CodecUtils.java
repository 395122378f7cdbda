/*
 * Provides helpers for a camera video encoder: building log tags, turning a throwable's stack
 * trace into text, finding an encoder codec for a MIME type, and setting a profile and level on a
 * MediaFormat. The MediaCodecInfo that findEncoder returns can be passed as the codecInfo of
 * selectProfileLevel, which writes into the caller's format in place. The only shared state is the
 * constant base tag.
 */
package app.encoder;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import media.codec.CodecProfileLevel;

public final class CodecUtils {

    private static final String TAG = "wl_camera_encoder";

    /**
     * Returns the base tag alone for null or empty input; otherwise "abc" yields
     * "wl_camera_encoder[abc]".
     */
    public static final String buildTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return TAG;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(TAG);
        builder.append('[');
        builder.append(tag);
        builder.append(']');
        return builder.toString();
    }

    public static final String stackTraceToString(Throwable ex) {
        final StringWriter sw = new StringWriter();
        final PrintWriter pw = new PrintWriter(sw);
        try {
            ex.printStackTrace(pw);
            // The text is taken before the finally block closes both writers, so closing cannot
            // change the returned value.
            return sw.toString();
        } finally {
            pw.close();
            try {
                sw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Scans codecs in list order, skipping decoders, and returns the first encoder that lists the
     * MIME type (case-insensitive), or null if none does.
     */
    public static MediaCodecInfo findEncoder(final String mime) {
        final int n = MediaCodecList.getCodecCount();
        for (int i = 0; i < n; i++) {
            final MediaCodecInfo ci = MediaCodecList.getCodecInfoAt(i);
            if (ci.isEncoder()) {
                final String[] types = ci.getSupportedTypes();
                for (int j = 0; j < types.length; j++) {
                    if (types[j].equalsIgnoreCase(mime)) {
                        return ci;
                    }
                }
            }
        }
        return null;
    }

    public static void selectProfileLevel(final MediaCodecInfo codecInfo, MediaFormat mediaFormat, final String mime) {
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mime);
        List<CodecProfileLevel> codecProfileLevelList = new ArrayList<>();
        for (int i = 0; i < codecCapabilities.profileLevels.length; i++) {
            MediaCodecInfo.CodecProfileLevel codecProfileLevel0 = codecCapabilities.profileLevels[i];
            CodecProfileLevel codecProfileLevel = new CodecProfileLevel(codecProfileLevel0.profile, codecProfileLevel0.level);
            Log.d(TAG, "support CodecProfileLevel：" + codecProfileLevel.toString());
            codecProfileLevelList.add(codecProfileLevel);
        }

        // With no advertised profile levels the format is left unchanged.
        if (codecProfileLevelList.isEmpty()) {
            Log.d(TAG, "mCodecProfileLevelList is null");
            return;
        }

        // The list is ordered by CodecProfileLevel's natural ordering, and index 0 is the entry
        // that ordering puts first.
        Collections.sort(codecProfileLevelList);
        CodecProfileLevel tmp = codecProfileLevelList.get(0);
        mediaFormat.setInteger(MediaFormat.KEY_PROFILE, tmp.profile);
        int sdkVersion = Build.VERSION.SDK_INT;
        mediaFormat.setInteger(MediaFormat.KEY_LEVEL, tmp.level);
        // If the capabilities reject the format, the keys are dropped only on API 29 or later,
        // where MediaFormat.removeKey exists; on older versions the rejected profile and level
        // stay in the format.
        if (codecCapabilities.isFormatSupported(mediaFormat)) {
            Log.d(TAG, "support this profileLevel:" + tmp.toString());
        } else {
            Log.d(TAG, "not support this profileLevel:" + tmp.toString());
            if (sdkVersion >= 29) {
                mediaFormat.removeKey(MediaFormat.KEY_PROFILE);
                mediaFormat.removeKey(MediaFormat.KEY_LEVEL);
            }
        }
    }

}
