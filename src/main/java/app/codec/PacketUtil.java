package app.codec;

import java.security.SecureRandom;
import java.util.Random;

/**
 * Small helpers for building packets byte by byte.
 */
public final class PacketUtil {
    private static final SecureRandom RANDOM = new SecureRandom();

    private PacketUtil() {
    }

    public static byte[] singleByte(byte value) {
        return new byte[]{value};
    }

    public static Random random() {
        return RANDOM;
    }
}
