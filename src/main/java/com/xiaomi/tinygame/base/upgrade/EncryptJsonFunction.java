/*
 * Turns a JSON object into a request string: its UTF-8 bytes are encrypted with AES in ECB mode
 * with PKCS5 padding, then Base64 encoded. A null object yields an empty string.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.util.Base64;

import com.blankj.utilcode.util.EncryptUtils;

import io.reactivex.rxjava3.functions.Function;

import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public final class EncryptJsonFunction implements Function<JSONObject, String> {
    @Override
    public String apply(JSONObject jsonObject) throws Throwable {
        if (jsonObject == null) {
            return "";
        }
        // The key, transformation and Base64 flag match those ResponseParseFunction uses to
        // decrypt the reply.
        return Base64.encodeToString(EncryptUtils.encryptAES(jsonObject.toString().getBytes(StandardCharsets.UTF_8), "UPGRADE_KEY_HERE".getBytes(StandardCharsets.UTF_8), "AES/ECB/PKCS5Padding", null), 2);
    }
}
