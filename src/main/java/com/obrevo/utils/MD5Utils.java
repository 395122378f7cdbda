/*
 * Produces lowercase hexadecimal MD5 digests of strings or byte arrays. The String overloads
 * encode the text as UTF-8 (md5WithDefaltSalt appends defSalt first) and delegate to the byte[]
 * version. That version hashes the bytes and builds the hex text byte by byte through
 * byteToHexString. Failures are printed and turn into a null result instead of an exception.
 */
package com.obrevo.utils;

import java.security.MessageDigest;

public class MD5Utils {

    public static final String MD5 = "MD5";

    public static final String[] hexDigits = {
            "0", "1", "2", "3", "4",
            "5", "6", "7", "8", "9",
            "a", "b", "c", "d", "e", "f"};

    public static final String defSalt = "YOUR_MD5_SALT";

    /**
     * 便捷方法，默认盐
     */
    public static String md5WithDefaltSalt(String content) {
        return genMD5(content + defSalt);
    }

    /**
     * MD5加密
     *
     * @param content 要加密的字符串
     * @return 加密后的字符串
     */
    public static String genMD5(String content) {
        try {
            byte[] bytes = content.getBytes("utf-8");
            return genMD5(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // null signals failure; the byte[] overload likewise returns null if the digest cannot be
        // created.
        return null;
    }

    /**
     * MD5加密
     *
     * @param source 要加密的字节数组
     * @return 加密后的字符串
     */
    public static String genMD5(byte[] source) {
        String s = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(source); //调用engineDigest或digest时自动调用reset方法
            byte[] tmp = messageDigest.digest();
            s = byteArrayToHexString(tmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * 将一个字节转化成十六进制形式的字符串
     */
    public static String byteToHexString(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255. For example -1 becomes
        // 255, giving m=15, n=15 and "ff", while 10 gives "0a", so each byte always yields two
        // characters.
        int ret = b;
        if (ret < 0) {
            ret += 256;
        }
        int m = ret / 16;
        int n = ret % 16;
        return hexDigits[m] + hexDigits[n];
    }

    /**
     * 将字节数组转换成16进制字符串
     */
    public static String byteArrayToHexString(byte[] bytes) {
        // A null array gives an empty string rather than null; a 16-byte MD5 digest gives 32
        // characters.
        StringBuffer resultSb = new StringBuffer();
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                resultSb.append(byteToHexString(bytes[i]));
            }
        }
        return resultSb.toString();
    }
}
