/*
 * Extracts codec-specific data from Annex B H.264 and H.265 streams by scanning for start codes.
 * H264 finds the first NAL unit of a given type after a four-byte start code and copies it, start
 * code included, up to the next start code; getSPS and getPPS ask for types 7 and 8. H265 returns
 * the span from the first VPS through the following SPS and PPS, ending at the next start code, as
 * one block.
 */
package com.obrevo.media.utils;

/**
 * H264码流SPS PPS获取
 * <p>
 * H264头信息： nal[4] = 0x67 --> 7位数值：7，SPS帧
 * nal[4] = 0x68 --> 7位数值：8，表示PPS帧
 */
public class VideoCsd0Util {
    /**
     * H264码流获取PPS和SPS方案
     */
    public static final class H264 {

        public static byte[] getSPS(byte[] buffer) {
            return getNAL_Frame(buffer, 7);
        }

        public static byte[] getPPS(byte[] buffer) {
            return getNAL_Frame(buffer, 8);
        }

        /**
         * 根据H264的NAL定义，通过0x00，0x00，0x00，0x01截取一个NAL帧。
         * 只需要找出下一个0x00，0x00，0x00，0x01出现的位置。
         */
        public static byte[] getNAL_Frame(byte[] buffer, int nalType) {
            // Scanning starts from the first four-byte start code; three-byte start codes are
            // never recognized, so a stream that uses only those yields null.
            int position = getStartCodeIndex(0, buffer);
            while (position != -1) {
                int nextStart = getStartCodeIndex(position + 4, buffer);
                byte[] _buffer = null;
                // The NAL type is the low five bits of the header byte after the start code. The
                // length guard keeps a start code at the very end from indexing past the array.
                if (position + 4 < buffer.length && (buffer[position + 4] & 0x1f) == nalType) {
                    // With no later start code, the unit runs to the end of the buffer.
                    if (nextStart == -1) {
                        _buffer = new byte[buffer.length - position];
                        System.arraycopy(buffer, position, _buffer, 0, buffer.length - position);
                    } else {
                        _buffer = new byte[nextStart - position];
                        System.arraycopy(buffer, position, _buffer, 0, _buffer.length);
                    }
                    return _buffer;
                } else {
                    // A non-matching unit moves on to the next start code; a -1 there ends the
                    // loop with null.
                    position = nextStart;
                }

            }
            return null;
        }

        /**
         * Returns the index of the first 00 00 00 01 at or after start, or -1 when start is
         * negative or fewer than four bytes remain; buffer must not be null.
         */
        public static int getStartCodeIndex(int start, byte[] buffer) {
            int i = start;
            while (i >= 0 && i + 3 < buffer.length) {
                if (buffer[i] == 0x00 && buffer[i + 1] == 0x00 && buffer[i + 2] == 0x00 && buffer[i + 3] == 0x01) {
                    return i;
                } else {
                    i++;
                }
            }
            return -1;
        }
    }

    public static final class H265 {

        public static final int NAL_VPS = 32;
        public static final int NAL_SPS = 33;
        public static final int NAL_PPS = 34;

        /**
         * Searches only [max(start,0), min(end,length)). The last four bytes of that range never
         * begin a match, since each test also reads the header byte.
         */
        public static byte[] getCsd0(byte[] bytes, final int start, final int end) {
            int ppsFirst = -1;

            int vpsFirst = -1;
            int spsFirst = -1;

            final int from = Math.max(start, 0);
            final int limit = Math.min(end, bytes.length);

            do {

                if (vpsFirst == -1) {
                    for (int i = from; i < limit - 4; i++) {
                        if ((bytes[i] == 0x00)
                                && (bytes[i + 1] == 0x00)
                                && (0x01 == bytes[i + 2])
                                && (((bytes[i + 3] >> 1) & 0x3f) == NAL_VPS)) {
                            // Backing up over a preceding zero keeps a four-byte start code whole.
                            // For 00 00 00 01 40 at index 0, the match is at 1, (0x40 >> 1) & 0x3f
                            // is 32, and vpsFirst becomes 0.
                            vpsFirst = (i > 0 && bytes[i - 1] == 0) ? i - 1 : i;
                            break;
                        }
                    }
                }

                if (vpsFirst == -1) {
                    return null;
                }

                if (spsFirst == -1) {
                    // SPS and then PPS are searched from the previous hit onward, so they must
                    // follow the VPS in that order.
                    for (int i = vpsFirst; i < limit - 4; i++) {
                        if ((bytes[i] == 0x00)
                                && (bytes[i + 1] == 0x00)
                                && (0x01 == bytes[i + 2])
                                && (((bytes[i + 3] >> 1) & 0x3f) == NAL_SPS)) {
                            spsFirst = (i > 0 && bytes[i - 1] == 0) ? i - 1 : i;
                            break;
                        }
                    }
                }

                if (spsFirst == -1) {
                    return null;
                }

                if (ppsFirst == -1) {
                    for (int i = spsFirst; i < limit - 4; i++) {
                        if ((bytes[i] == 0x00)
                                && (bytes[i + 1] == 0x00)
                                && (0x01 == bytes[i + 2])
                                && (((bytes[i + 3] >> 1) & 0x3f) == NAL_PPS)) {
                            ppsFirst = (i > 0 && bytes[i - 1] == 0) ? i - 1 : i;
                            break;
                        }
                    }
                }

                if (ppsFirst == -1) {
                    return null;
                }
            } while ((vpsFirst == -1)
                    || (spsFirst == -1)
                    || (ppsFirst == -1));

            if ((vpsFirst == -1) || (spsFirst == -1) || (ppsFirst == -1)) {
                return null;
            }

            int nextFirst = -1;
            // Starting three bytes past ppsFirst skips the PPS's own start code; the next start
            // code of any type marks where the PPS ends.
            for (int i = ppsFirst + 3; i < limit - 4; i++) {
                if ((bytes[i] == 0x00)
                        && (bytes[i + 1] == 0x00)
                        && (0x01 == bytes[i + 2])) {
                    nextFirst = (i > 0 && bytes[i - 1] == 0) ? i - 1 : i;
                    break;
                }
            }

            // A PPS with no later start code in range gives null, so the range must reach past the
            // PPS into the next NAL unit.
            if ((nextFirst == -1) || (nextFirst < vpsFirst)) {
                return null;
            }

            // The copy runs from the VPS start code up to, but not including, the next unit's
            // start code, so any NAL units lying between the VPS, SPS and PPS are copied too.
            byte[] csd0Bytes = new byte[nextFirst - vpsFirst];
            System.arraycopy(bytes, vpsFirst, csd0Bytes, 0, csd0Bytes.length);
            return csd0Bytes;
        }
    }
}
