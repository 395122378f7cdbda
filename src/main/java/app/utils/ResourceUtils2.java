package app.utils;

import android.content.Context;
import android.text.TextUtils;


import java.io.UnsupportedEncodingException;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import app.report4.Preconditions;

/**
 * 资源相关的工具类
 */
public final class ResourceUtils2 {

    public static volatile PublicKey publicKey = null;

    public static final int[] codeParts = {18, 3};

    /**
     * 获取字节数组
     * @param input 原始字符串
     * @param charset 字符集
     * @return 字节数组
     */
    public static byte[] getBytes(final String input, final String charset) {
        // An unknown charset falls back to the platform default charset rather than failing.
        Preconditions.notNull(input, "Input");
        Preconditions.notEmpty(charset, "Charset");
        try {
            return input.getBytes(charset);
        } catch (final UnsupportedEncodingException ex) {
            return input.getBytes();
        }
    }

    /**
     * 获取掩盖后的字符串
     * @param input 原始字符串
     * @param unmaskedLeadingChars 前几位不掩盖
     * @param unmaskedTrailingChars 后几位不掩盖
     * @return 掩盖后的字符串
     */
    public static String maskRange(CharSequence input, int unmaskedLeadingChars, int unmaskedTrailingChars) {
        // Characters at indices from unmaskedLeadingChars to length-1-unmaskedTrailingChars become
        // '*'. The output length always equals the input length. Example: "abcdefghij" with 3 and
        // 2 gives indices 3..7 masked, "abc*****ij". If both counts together reach the length,
        // nothing is masked.
        final int Length = input.length();
        final StringBuilder stringBuilder = new StringBuilder(Length);
        for (int i = 0, padLength = Length - 1- unmaskedTrailingChars; i < Length; i++) {
            stringBuilder.append(i >= unmaskedLeadingChars && i <= padLength? '*':input.charAt(i));
        }
        return stringBuilder.toString();
    }

    /**
     * 掩盖敏感数据
     * @param input 原始字符串
     * @return 掩盖后的字符串
     */
    public static String maskSensitive(CharSequence input) {
        // A null input yields "null" via String.valueOf, and an empty one yields "". Length 9 or
        // more keeps 3 leading and 2 trailing characters. Length 7 to 8 keeps 2 and 2, e.g.
        // "1234567" becomes "12***67". Anything shorter is returned unmasked.
        if (TextUtils.isEmpty(input)) {
            return String.valueOf(input);
        } else {
            final int Length = input.length();
            if (Length >= 9) {
                return maskRange(input, 3, 2);
            } else if (Length <= 8 && Length >= 7) {
                return maskRange(input, 2, 2);
            }
            return String.valueOf(input);
        }
    }

    /**
     * 获取ID
     * @param context 上下文
     * @param layoutName 名称
     * @return ID
     */
    public static int getLayoutId(final Context context, final String layoutName) {
        // A successful PatchManager2 result wins. Otherwise getIdentifier looks up the name,
        // returning 0 when no layout has that name. The string, drawable, id and dimen getters
        // below follow the same pattern.
        final InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, layoutName}, null, null, true, 1657, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (int) invokeResult.value;
        }
        return context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
    }

    /**
     * 存储UMIDTK
     * @param context 上下文
     * @param tk TK
     */
    public static synchronized void saveUmidtk(final Context context, final String tk) {
        // Skips the write when either name is blank or context is null. Any failure while
        // encoding or saving is swallowed, so callers get no error.
        if (com.alipay.sdk.m.z.a.a("xxxwww_v2") || com.alipay.sdk.m.z.a.a("umidtk") || context == null) {
            return;
        }
        try {
            final String umt = com.alipay.sdk.m.y.c.a(com.alipay.sdk.m.y.c.a(), tk);
            final Map<String, String> map = new HashMap<>();
            map.put("umidtk", umt);
            // Stores the encoded token, not the raw tk, under key "umidtk".
            PrefsUtils.savePrefs(context, "xxxwww_v2", map);
        } catch (final Throwable ignored) {
        }
    }

    /**
     * 获取ID
     * @param context 上下文
     * @param layoutName 名称
     * @return ID
     */
    public static int getStringId(final Context context, final String layoutName) {
        final InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, layoutName}, null, null, true, 1658, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (int) invokeResult.value;
        }
        return context.getResources().getIdentifier(layoutName, "string", context.getPackageName());
    }

    /**
     * 获取ID
     * @param context 上下文
     * @param layoutName 名称
     * @return ID
     */
    public static int getDrawableId(final Context context, final String layoutName) {
        final InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, layoutName}, null, null, true, 1659, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (int) invokeResult.value;
        }
        return context.getResources().getIdentifier(layoutName, "drawable", context.getPackageName());
    }

    /**
     * 获取ID
     * @param cxt 上下文
     * @param idName 名称
     * @return ID
     */
    public static int getViewId(final Context cxt, final String idName) {
        final InvokeResult invokeResult = PatchManager2.invoke(new Object[]{cxt, idName}, null, null, true, 1661, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (int) invokeResult.value;
        }
        return cxt.getResources().getIdentifier(idName, "id", cxt.getPackageName());
    }

    /**
     * 获取ID
     * @param context 上下文
     * @param dimenName 名称
     * @return ID
     */
    public static int getDimenId(final Context context, final String dimenName) {
        final InvokeResult invokeResult = PatchManager2.invoke(new Object[]{context, dimenName}, null, null, true, 1664, new Class[]{Context.class, String.class}, Integer.TYPE);
        if (invokeResult.success) {
            return (int) invokeResult.value;
        }
        return context.getResources().getIdentifier(dimenName, "dimen", context.getPackageName());
    }

}
