/*
 * Turns strings, byte arrays and files into digest strings, and also computes a standalone 32-bit
 * hash. Digests use java.security.MessageDigest with algorithm names decoded at runtime. Results
 * come out in one of three forms: two HEX_DIGITS entries per byte, String.format applied to a
 * non-negative BigInteger, or URL-safe unpadded Base64. Failures return null or an empty string
 * instead of throwing, and are often logged through SdkLogger under LOG_TAG. The class keeps no
 * mutable state and cannot be instantiated.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;
import android.util.Base64;

import mimo_1011.xorcodec.XorCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {

    private static final String LOG_TAG = XorCodec.decodeString(new byte[]{}, "");

    /**
     * byteToHex indexes this table with values 0 to 15, so it must keep exactly 16 entries.
     */
    private static final String[] HEX_DIGITS = {
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, ""),
            XorCodec.decodeString(new byte[]{}, "")};

    /**
     * Returns null for null or empty input and for an unavailable algorithm; otherwise the digest
     * goes through bytesToHex. getBytes() uses the platform default charset, so non-ASCII input
     * can give different results on different devices.
     */
    public static final String hashString(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(XorCodec.decodeString(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        digest.update(string.getBytes());
        return bytesToHex(digest.digest());
    }

    /**
     * Digests the bytes and formats the digest as a number string in lower case;
     * returns an empty string on failure.
     */
    public static String digestToHex(byte[] buf) {
        String hex;
        try {
            MessageDigest digest = MessageDigest.getInstance(XorCodec.decodeString(new byte[]{}, ""));
            digest.update(buf);
            // Signum 1 reads the digest as a non-negative magnitude, so a first byte of 0x80 does
            // not produce a negative number. BigInteger drops leading zero bytes, so whether they
            // show up again depends on the format pattern.
            BigInteger bi = new BigInteger(1, digest.digest());
            hex = String.format(XorCodec.decodeString(new byte[]{}, ""), bi);
        } catch (Exception e) {
            // Any failure, including a null buf, gives "", which toLowerCase leaves unchanged.
            hex = "";
        }
        return hex.toLowerCase();
    }

    public static String fileHashHex(File file) {
        // This check runs before any stream is opened, so a missing file returns null without
        // logging.
        if (!FileIoUtils.fileExists(file)) {
            return null;
        }
        FileInputStream is = null;
        try {
            is = new FileInputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            MessageDigest digester = MessageDigest.getInstance(XorCodec.decodeString(new byte[]{}, ""));
            // read returns -1 only at end of stream, so the loop feeds every chunk, including a
            // short last one, before stopping.
            while ((read = is.read(buffer)) >= 0) {
                digester.update(buffer, 0, read);
            }
            byte[] md5 = digester.digest();
            BigInteger bi = new BigInteger(1, md5);
            // Uses the same BigInteger formatting as digestToHex, but the result is not
            // lowercased.
            return String.format(XorCodec.decodeString(new byte[]{}, ""), bi).toString();
        } catch (Exception ex) {
            // A read or algorithm failure is logged and falls through to return null, and the
            // finally block still closes the stream.
            SdkLogger.error(LOG_TAG, XorCodec.decodeString(new byte[]{}, ""), ex);
        } finally {
            StreamUtils.closeQuietly(is);
        }
        return null;
    }

    /**
     * 计算字符串摘要
     */
    public static String stringDigestHex(String data) {
        // Null is treated as empty, so null and "" give the same digest.
        data = data == null ? "" : data;
        return digestToHex(data.getBytes());
    }

    /**
     * fileDigest and fileDigestDefault differ only in the decoded algorithm name they pass to
     * fileDigestWith.
     */
    public static final String fileDigest(File input) {
        return fileDigestWith(input, XorCodec.decodeString(new byte[]{}, ""));
    }

    public static final String fileDigestDefault(File input) {
        return fileDigestWith(input, XorCodec.decodeString(new byte[]{}, ""));
    }

    /**
     * Unlike fileHashHex, this does not check that the file exists first: a missing file is caught
     * as FileNotFoundException, logged, and returns null. The output goes through bytesToHex
     * rather than BigInteger formatting.
     */
    private static final String fileDigestWith(File input, String algorithm) {
        byte[] buffer = new byte[1024];
        InputStream in = null;
        try {
            in = new FileInputStream(input);
        } catch (FileNotFoundException e1) {
            SdkLogger.error(LOG_TAG, XorCodec.decodeString(new byte[]{}, ""), e1);
            return null;
        }
        MessageDigest algo = null;
        try {
            algo = MessageDigest.getInstance(algorithm);
            int n;
            while ((n = in.read(buffer)) > 0) {
                algo.update(buffer, 0, n);
            }
        } catch (NoSuchAlgorithmException e) {
            SdkLogger.error(LOG_TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            return null;
        } catch (IOException e) {
            SdkLogger.error(LOG_TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            return null;
        } finally {
            StreamUtils.closeQuietly(in);
        }
        // This line is reached only after the whole file was read, so algo is non-null here
        // because both failure paths have already returned.
        return bytesToHex(algo.digest());
    }

    public static String base64Digest(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(XorCodec.decodeString(new byte[]{}, ""));
            // The charset name is also decoded at runtime; an unknown name or a null string throws
            // and is caught below, which gives null.
            messageDigest.update(string.getBytes(XorCodec.decodeString(new byte[]{}, "")));

            // URL_SAFE replaces '+' and '/' with '-' and '_', and NO_PADDING drops the trailing
            // '='.
            return Base64.encodeToString(messageDigest.digest(), Base64.URL_SAFE | Base64.NO_PADDING);
        } catch (Exception e) {
            SdkLogger.error(LOG_TAG, XorCodec.decodeString(new byte[]{}, ""), e);
        }
        return null;

    }

    /**
     * Appends the text for each byte in array order, so an empty array gives "".
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++)
            sb.append(byteToHex(bytes[i]));
        return sb.toString();
    }

    private static String byteToHex(byte b) {
        // Widens the signed byte to 0 to 255. For example, byte -1 becomes 255, so m=15 and n=15,
        // while byte 10 gives m=0 and n=10.
        int ret = b;
        if (ret < 0)
            ret = ret + 256;
        int m = ret / 16;
        int n = ret % 16;
        return HEX_DIGITS[m] + HEX_DIGITS[n];
    }

    private DigestUtils() {
    }

    /**
     * 32-bit MurmurHash3 over the first {@code offset} bytes, masked to a non-negative value.
     */
    public static int murmur3Hash(byte[] bytes, int offset, int seed) {
        int c1 = 0xcc9e2d51;
        int c2 = 0x1b873593;

        int h1 = seed;
        // offset is the number of bytes hashed from index 0 and must not exceed bytes.length, or
        // the loads throw. For example, offset 7 gives roundedEnd 4: one full block plus a tail of
        // 3 bytes.
        int roundedEnd = offset & 0xfffffffc; // round down to 4byte block

        for (int i1 = 0; i1 < roundedEnd; i1 += 4) {
            // little endian load order
            int k1 = (bytes[i1] & 0xff) | ((bytes[i1 + 1] & 0xff) << 8) | ((bytes[i1 + 2] & 0xff) << 16) | (bytes[i1 + 3] << 24);
            k1 *= c1;
            k1 = (k1 << 15) | (k1 >>> 17); // ROTL32(k1,15);
            k1 *= c2;

            h1 ^= k1;
            h1 = (h1 << 13) | (h1 >>> 19); // ROTL32(h1,13);
            h1 = h1 * 5 + 0xe6546b64;
        }

        // tail
        int k1 = 0;

        // The 1 to 3 leftover bytes are packed low byte first into k1 and mixed into h1 once.
        // Because the cases fall through, case 3 also runs the steps for 2 and 1. With offset 7,
        // bytes 6, 5 and 4 land at bits 16, 8 and 0. A length divisible by 4 skips this step.
        switch (offset & 0x03) {
            case 3:
                k1 = (bytes[roundedEnd + 2] & 0xff) << 16;
                // fallthrough
            case 2:
                k1 |= (bytes[roundedEnd + 1] & 0xff) << 8;
                // fallthrough
            case 1:
                k1 |= (bytes[roundedEnd] & 0xff);
                k1 *= c1;
                k1 = (k1 << 15) | (k1 >>> 17); // ROTL32(k1,15);
                k1 *= c2;
                h1 ^= k1;
        }

        // finalization
        h1 ^= offset;

        // fmix(h1);
        h1 ^= h1 >>> 16;
        // The multiply and xor-shift rounds spread every input bit across the whole result.
        h1 *= 0x85ebca6b;
        h1 ^= h1 >>> 13;
        h1 *= 0xc2b2ae35;
        h1 ^= h1 >>> 16;

        // Clearing the sign bit keeps the result between 0 and Integer.MAX_VALUE, so 0xffffffff
        // (-1) becomes 0x7fffffff.
        return h1 & 0x7fffffff;
    }

    public static final int MAGIC = 131;
}
