package mimo_1011.xorcodec;

import java.io.UnsupportedEncodingException;

public class XorCodec {
    // XORs the given bytes in place with the key and returns them as a UTF-8 string
    public static String decodeString(byte[] bytes, String xorKey) {
        xorKey = xorKey + "";
        int length = bytes.length;
        int length2 = xorKey.length();
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey.charAt(i % length2));
        }
        String str = null;
        try {
            str = new String(bytes, "utf-8").intern();
        } catch (UnsupportedEncodingException unused) {
        }
        return str;
    }

    public static String decode(byte[] bytes, String xorKey) {
        return decodeString(bytes, xorKey);
    }

    // Returns the UTF-8 bytes of the string XORed with the key
    public static byte[] encodeString(String str, String xorKey) {
        byte[] bytes = null;
        try {
            bytes = str.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        int length = bytes.length;
        int length2 = xorKey.length();
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (bytes[i] ^ xorKey.charAt(i % length2));
        }
        return bytes;
    }
}
