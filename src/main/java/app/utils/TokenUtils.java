/*
 * Parses the value from a key=value string and builds a random, URL-safe Base64 token stamped with
 * a minute count.
 */
package app.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

/**
 * 口令处理类
 */
public final class TokenUtils {
    /**
     * 获取等号后的值
     * @param dict 传入的字符串
     * @return 等号后去掉引号的值，没有则为null
     */
    public static String parseValue(String dict) {
        String value = null;
        // Given a=\"b\" this returns b, and given a=b=c it returns b; "a" or "a=" give null
        // because split drops trailing empty strings.
        String[] parts = dict.split("=");
        if (parts.length > 1) {
            value = parts[1];
            if(value.contains("\"")) {
                value = value.replaceAll("\"", "");
            }
        }
        return value;
    }

    /**
     * 生成口令
     * @param millis 毫秒数
     * @return 口令
     */
    public static String generateToken(long millis) {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        final Random random = new SecureRandom();
        try {
            dos.writeLong(random.nextLong());
            // The token holds twelve bytes: eight random bytes, then the whole minutes in millis
            // as four bytes. Without padding, this encodes to sixteen characters.
            dos.writeInt((int) (millis / 60000L));
            dos.flush();
        } catch (IOException ee) {
            ee.printStackTrace();
        }
        return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP | Base64.URL_SAFE);
    }

    /**
     * 构造函数
     * @param context 上下文
     */
    public TokenUtils(final Context context) {
        context.getPackageManager();
    }

}
