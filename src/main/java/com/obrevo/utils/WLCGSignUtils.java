package com.obrevo.utils;

import com.obrevo.solid.entity._enum.Base64ModeEnum;
import com.obrevo.solid.entity._enum.EncryptModeEnum;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Signatures, digests and the AES text of the requests to the PaaS server (ENCUtils, MD5Utils).
 */
public class WLCGSignUtils {

    public static final String HEADER_SIGN = "sign";
    public static final String HEADER_TIMESTAMP = "timestamp";

    /** Lower-case hex MD5 of the text's UTF-8 bytes. */
    public static String md5FromContent(String content) {
        return MD5Utils.genMD5(content);
    }

    /** MD5 of the text with the SDK's salt. */
    public static String md5EncodeContent(String content) {
        return MD5Utils.md5WithDefaltSalt(content);
    }

    public static String decryptByAES(String cipherText, String methodKey, EncryptModeEnum encryptMode,
                                      Base64ModeEnum base64Mode) {
        return ENCUtils.decryptByAES(cipherText, methodKey, encryptMode, base64Mode);
    }

    public static String encryptByAES(String originalText, String methodKey, EncryptModeEnum encryptMode,
                                      Base64ModeEnum base64Mode) {
        return ENCUtils.encryptByAES(originalText, methodKey, encryptMode, base64Mode);
    }

    /**
     * Signs request parameters: the pairs sorted by key as k1=v1&k2=v2, then the secret and the
     * suffix, digested with MD5. A "sign" pair already in the map is left out.
     */
    public static String signRequest(Map<String, ?> params, String secret, String suffix) throws IOException {
        if (params == null) {
            throw new IOException("params is null");
        }
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, ?> entry : new TreeMap<String, Object>(params).entrySet()) {
            if (HEADER_SIGN.equals(entry.getKey()) || entry.getValue() == null) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        builder.append(secret == null ? "" : secret).append(suffix == null ? "" : suffix);
        return md5FromContent(builder.toString());
    }

    /** Signs one value with the SDK's salt. */
    public static String signRequest(String signParam) {
        return md5EncodeContent(signParam == null ? "" : signParam);
    }

    /** Headers of a signed report: the time in milliseconds and the key signed with it. */
    public static Map<String, String> getRequestHeader(String key) {
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put(HEADER_TIMESTAMP, timestamp);
        headers.put(HEADER_SIGN, signRequest((key == null ? "" : key) + timestamp));
        return headers;
    }
}
