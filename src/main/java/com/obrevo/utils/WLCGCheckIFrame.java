package com.obrevo.utils;

/**
 * Tells whether an Annex B video packet holds a key frame, by the type of its NAL units.
 */
public class WLCGCheckIFrame {

    /** H.264: a NAL unit of type 5 (IDR slice) or 7 (sequence parameter set). */
    public static boolean isIFrame(byte[] data) {
        if (data == null) {
            return false;
        }
        for (int i = nextNal(data, 0); i >= 0; i = nextNal(data, i)) {
            int type = data[i] & 0x1f;
            if (type == 5 || type == 7) {
                return true;
            }
        }
        return false;
    }

    /** H.265: a NAL unit of an IRAP type (16..23) or a VPS/SPS/PPS (32..34). */
    public static boolean isIFrameH265(byte[] data) {
        if (data == null) {
            return false;
        }
        for (int i = nextNal(data, 0); i >= 0; i = nextNal(data, i)) {
            int type = (data[i] >> 1) & 0x3f;
            if ((type >= 16 && type <= 23) || (type >= 32 && type <= 34)) {
                return true;
            }
        }
        return false;
    }

    /** The index of the first byte after the next 00 00 01 start code from index from, or -1. */
    private static int nextNal(byte[] data, int from) {
        for (int i = from; i + 3 < data.length; i++) {
            if (data[i] == 0 && data[i + 1] == 0 && data[i + 2] == 1) {
                return i + 3;
            }
        }
        return -1;
    }
}
