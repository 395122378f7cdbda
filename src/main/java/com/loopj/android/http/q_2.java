/*
 * Holds a logging sink and unrelated static helpers. i routes a priority to the matching
 * android.util.Log call, and g and h are verbose and error shortcuts to it. The static helpers
 * read a system property by reflection, reduce a Type to its raw Class, hash a string to lowercase
 * SHA-1 hex, test for primitive, boxed, String or Void classes, and convert between bytes and
 * URL-safe Base64. The Base64 pair first calls PatchManager2.invoke and uses the local conversion
 * only when that result reports no success. No state is shared besides the constant a_5.
 */
package com.loopj.android.http;

import android.util.Base64;
import android.util.Log;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import reflect.ReflectionUtils;
import util.LogUtil;

public class q_2
    implements logging.LogSink, xcrash.g_2
{

     static {
        a_5 = 0;
    }

    public static final int a_5;

    public q_2()
    {
    }

    public void g(String tag, String msg) {
        i(Log.VERBOSE, tag, msg, null);
    }

    public void h(String tag, String msg) {
        i(Log.ERROR, tag, msg, null);
    }

    /**
     * Priority 8 goes to wtf, and values outside 2 to 6 and 8, such as Log.ASSERT (7), log
     * nothing.
     */
    public void i(int priority, String tag, String msg, Throwable tr) {
        switch (priority) {
            case 8:
                Log.wtf(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            default:
                // Other levels are not logged
                break;
        }
    }

     public q_2(Object patchContext) {
         patchContext.toString();
     }

    /**
     * Finds android.os.SystemProperties by reflection and calls its static get(String, String).
     * Any failure, such as a missing class or method or an invocation error, is logged at debug
     * level and defaultValue is returned.
     */
    public static String c(String propertyKey, String defaultValue) {
        String propertyValue = defaultValue;
        try {
            Class<?> clazz = ReflectionUtils.loadClass(null, "android.os.SystemProperties");
            Method getIntMethod = clazz.getMethod("get", new Class[]{String.class, String.class});
            propertyValue = (String) getIntMethod.invoke(null, new Object[]{propertyKey, defaultValue});
        } catch (Exception e) {
            LogUtil.debug("SystemProperties.get: " + e);
        }
        return propertyValue;
    }

    public static Class a(Type type) {
        // Peels ParameterizedType layers until a Class remains, so List<String> yields List.class.
        // A wildcard, type variable or generic array type throws instead.
        for (; !(type instanceof Class); type = ((ParameterizedType) type).getRawType()) {
            if (!(type instanceof ParameterizedType)) {
                throw new IllegalArgumentException("TODO");
            }
        }
        return (Class) type;
    }

    public static String b(String patchContext) {
        try {
            // Returns null when this check is true for the input, and also on any exception below.
            if (com.xiaomi.mipush.sdk.u_2.e(patchContext)) {
                return null;
            }
            java.security.MessageDigest messageDigest = java.security.MessageDigest.getInstance("SHA-1");
            messageDigest.update(patchContext.getBytes("UTF-8"));
            byte[] byteData = messageDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < byteData.length; i++) {
                // Formatter adds 256 to a negative byte for %x, so -1 prints as ff. The 20 digest
                // bytes give 40 hex characters.
                sb.append(String.format("%02x", byteData[i]));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String d(byte[] data) {
        InvokeResult result = PatchManager2.invoke(new Object[]{data}, null, null, true, 1962, new Class[]{byte[].class}, String.class);
        // The fallback writes no line breaks and turns each '=' pad into '.', so one input byte
        // ends in "..".
        return result.success ? (String) result.value : Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_WRAP).replaceAll("=", ".");
    }

    /**
     * void.class counts as primitive here. Arrays and every other class return false.
     */
    public static boolean e(Class clazz) {
        if (clazz.isPrimitive()
                || clazz.equals(String.class)
                || clazz.equals(Integer.class)
                || clazz.equals(Long.class)
                || clazz.equals(Double.class)
                || clazz.equals(Float.class)
                || clazz.equals(Boolean.class)
                || clazz.equals(Short.class)
                || clazz.equals(Character.class)
                || clazz.equals(Byte.class)
                || clazz.equals(Void.class)) {
            return true;
        }
        return false;
    }

    public static byte[] f(String s) {
        InvokeResult result = PatchManager2.invoke(new Object[]{s}, null, null, true, 1963, new Class[]{String.class}, byte[].class);
        // The fallback decodes the string as URL-safe Base64.
        return result.success ? (byte[]) result.value : Base64.decode(s, Base64.URL_SAFE);
    }

}
