package com.mi.drariro.sdk.utils;

/**
 * Byte and address conversions of the long-link protocol; multi-byte numbers are big-endian
 * (network order).
 */
public final class DrariRoConvertUtils {

    private DrariRoConvertUtils() {
    }

    /**
     * Reads the first four bytes as a big-endian int.
     */
    public static int bytes2Int(byte[] bytes) {
        return ((bytes[0] & 0xFF) << 24) | ((bytes[1] & 0xFF) << 16) | ((bytes[2] & 0xFF) << 8) | (bytes[3] & 0xFF);
    }

    public static byte[] int2Bytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    /**
     * Dotted IPv4 text of an address held as a big-endian int.
     */
    public static String int2IPv4(int ip) {
        return ((ip >>> 24) & 0xFF) + "." + ((ip >>> 16) & 0xFF) + "." + ((ip >>> 8) & 0xFF) + "." + (ip & 0xFF);
    }
}
