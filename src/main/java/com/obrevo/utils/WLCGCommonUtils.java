/*
 * Collects independent static helpers: query-string parsing, URL scheme checks, reflective reads
 * of Android system properties, exception and JSON text, null and empty checks, Base64 bitmap
 * decoding and password input-type tests. isAnyPasswordInputType combines the two password checks.
 * WLCGConfigUtils reads system properties through getProperty.
 */
package com.obrevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.InputType;
import android.util.Base64;

import com.obrevo.utils.log.WLLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WLCGCommonUtils {

    /**
     * 将url中的参数转为map
     */
    public static Map<String, String> getDataToMap(String params){
        // split drops trailing empty strings, so length 0 happens only for input made entirely of
        // '&', such as "&&". An empty string gives one empty element and the map {"" = null}, and
        // null params throws NullPointerException.
        String[] paramsArray = params.split("&");

        if (paramsArray.length == 0) {
            return null;
        }

        Map<String, String> paramsMap = new HashMap<>();

        for (String param : paramsArray) {
            // The limit 2 keeps any further '=' in the value, so "a=b=c" maps a to "b=c"; "k=" and
            // a bare "k" both map k to null.
            String[] tempArray = param.split("=", 2);
            if (tempArray.length == 2 && !tempArray[1].isEmpty()) {
                paramsMap.put(tempArray[0], tempArray[1]);
            } else {
                paramsMap.put(tempArray[0], null);
            }
        }

        return paramsMap;
    }

    public static boolean isNetUrl(String uri) {
        if (uri != null) {
            uri = uri.toLowerCase();
            return uri.startsWith("http") || uri.startsWith("rtsp") || uri.startsWith("mms");
        }
        return false;
    }


    public static String getProperty(String key) {
        String value = null;
        try {
            // SystemProperties is a hidden platform class reached by reflection; any failure
            // leaves value null, which isHUAWEI in WLCGConfigUtils treats as unknown.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            // get is static, so the receiver passed to invoke is ignored; the second argument is
            // the default value.
            value = (String) (get.invoke(c, key, null));
        } catch (Exception e) {

        }
        return value;
    }

    public static String getStackFromException(Throwable throwable) {
        if (throwable == null) {
            return "exception is null";
        }
        StringWriter sw = new StringWriter();
        // The return text is captured before try-with-resources closes the PrintWriter and the
        // finally closes the StringWriter.
        try (PrintWriter pw = new PrintWriter(sw)) {
            throwable.printStackTrace(pw);
            return sw.toString();
        } catch (Exception e) {
            return "getStackFromException has exception";
        } finally {
            WLCGFileUtils.closeIo(sw);
        }
    }

    public static String toJSONString(Object target) {
        if (target == null) {
            return "";
        }
        try {
            return WLCGGsonUtils.toJSONString(target);
        } catch (Exception e) {
            e.printStackTrace();
            // Returns marker text naming the class instead of throwing, so callers always get a
            // string; null input gives an empty string.
            return target.getClass().getSimpleName() + " toJSONString fail";
        }
    }

    public static boolean isEmpty(List list) {
        return list == null || list.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }

    public static boolean checkObjectIsNull(Object obj, String hint) {
        if (obj == null) {
            WLLog.e(WLCGTAGUtils.INSTANCE.buildLogTAG("checkObjectIsNull"),
                    hint + " is null");
            return true;
        }
        return false;
    }

    public static Bitmap stringToBitmap(String imageString) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray = Base64.decode(imageString, Base64.DEFAULT);

            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Requests a bitmap that can be edited or drawn on after decoding.
            opts.inMutable = true;

            bitmap = BitmapFactory.decodeByteArray(
                    bitmapArray, 0, bitmapArray.length, opts);
        } catch (Exception e) {
            // Invalid Base64 throws IllegalArgumentException, which is caught here; undecodable
            // image bytes make decodeByteArray return null, so null covers both failures.
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * 普通密码、浏览器密码或数字密码输入类型
     */
    public static boolean isPasswordInputType(int inputType) {
        // Masking keeps only the class and variation bits, so flags such as
        // TYPE_TEXT_FLAG_NO_SUGGESTIONS do not stop TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD
        // from matching.
        final int variation =
                inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        // The non-short-circuit | evaluates all three comparisons; the result equals their logical
        // OR.
        return variation
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)
                | variation
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD)
                |
                variation
                        == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    }

    /**
     * 可视密码输入类型
     */
    public static boolean isVisiblePasswordInputType(int inputType) {
        final int variation =
                inputType & (InputType.TYPE_MASK_CLASS | InputType.TYPE_MASK_VARIATION);
        return variation
                == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
    }

    /**
     * 普通密码TYPE_TEXT_VARIATION_PASSWORD, 浏览器密码TYPE_TEXT_VARIATION_WEB_PASSWORD, 数字密码TYPE_NUMBER_VARIATION_PASSWORD
     * 可视密码TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
     */
    public static boolean isAnyPasswordInputType(int type) {
        return WLCGCommonUtils.isPasswordInputType(type)
                || WLCGCommonUtils.isVisiblePasswordInputType(type);
    }
}
