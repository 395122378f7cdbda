package com.obrevo.utils;

import android.media.MediaFormat;

/**
 * The MIME types of the video streams the game sends.
 */
public class WLCGMediacodecUtils {

    /** H.264, "video/avc". */
    public static String getAvcMimeType() {
        return MediaFormat.MIMETYPE_VIDEO_AVC;
    }

    /** H.265, "video/hevc". */
    public static String getHevcMimeType() {
        return MediaFormat.MIMETYPE_VIDEO_HEVC;
    }
}
