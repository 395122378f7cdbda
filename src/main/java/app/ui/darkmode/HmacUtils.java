/*
 * Computes HMAC-SHA1 with a UTF-8 encoded key and returns either lowercase hex or Base64 text.
 * PatchManager2.dispatch may supply the whole result, or for hex just the digest-to-text step.
 */
package app.ui.darkmode;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.utils.Base64Encoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtils
{
    /**
     * Any encoding or crypto exception propagates to the caller instead of becoming null.
     */
    public static String hmacSha1Hex(String value, String key) throws Exception
    {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[] {value, key}, null, null, true, 1781,
                new Class[] {String.class, String.class}, String.class);
        if (invokeResult.handled) {
            return (String) invokeResult.result;
        }
        final byte[] keyBytes = key.getBytes("UTF-8");
        SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(value.getBytes("UTF-8"));
        InvokeResult hexResult = PatchManager2.dispatch(new Object[] {rawHmac}, null, null, true, 1783,
                new Class[] {byte[].class}, StringBuilder.class);
        StringBuilder hex;
        if (hexResult.handled) {
            hex = (StringBuilder) hexResult.result;
        } else if (rawHmac == null) {
            hex = null;
        } else {
            hex = new StringBuilder();
            for (int i = 0; i < rawHmac.length; i++) {
                // %02x with a Byte argument prints the unsigned value in two digits, so -1 becomes
                // ff and 10 becomes 0a. The 20-byte SHA-1 MAC therefore gives 40 characters.
                hex.append(String.format("%02x", Byte.valueOf(rawHmac[i])));
            }
        }
        return hex.toString();
    }

    /**
     * Hashes the bytes as given and Base64-encodes the raw MAC through Base64Encoder. It returns
     * null on any exception, including the one thrown for a null key.
     */
    public static String hmacSha1Encoded(byte[] byteArray, String key)
    {
        InvokeResult invokeResult = PatchManager2.dispatch(new Object[] {byteArray, key}, null, null, true, 1784,
                new Class[] {byte[].class, String.class}, String.class);
        if (invokeResult.handled) {
            return (String) invokeResult.result;
        }
        try {
            final byte[] keyBytes = key.getBytes("UTF-8");
            SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HmacSHA1");
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(signingKey);
            byte[] rawHmac = mac.doFinal(byteArray);
            return Base64Encoder.encode(rawHmac);
        } catch (Exception e) {
            return null;
        }
    }
}
