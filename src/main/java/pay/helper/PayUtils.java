/*
 * Static payment helpers: they read an encrypted string stored in an APK signing block, pull
 * trade_token out of a result string and save it to preferences, choose a phone-number procedure
 * by whether a service is available, and do small text, charset and screen-size checks. The
 * methods share no state; saveTradeToken builds on parseTradeToken, and the rest stand alone.
 */
package pay.helper;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.text.TextUtils;

import com.xiaomi.phonenum.procedure.MiuiAccountPhoneNumberManager;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import apk.ApkSigningBlockParser;
import app.util.MiscUtils;
import charset.CharsetConstants;
import log.ErrorLog;
import logging.TraceLogger;
import trace.TraceContext;

/**
 * 支付工具类。
 */
public final class PayUtils {

    /**
     * 读取apk签名块中的渠道信息块，解密后转换成字符串。
     *
     * @return 解密后的字符串，读取或解密失败时返回null
     */
    public static String readSignatureBlock(File apk) throws com.xiaomi.gamecenter.channel.st.qw.b_2 {
        // A missing path or a directory returns null without reading anything.
        if (apk.exists() && apk.isFile()) {
            byte[] signature = null;
            ByteBuffer buf = null;

            if (apk.exists() && apk.isFile()) {
                Map<Integer, ByteBuffer> idValues = null;

                if (apk.exists() && apk.isFile()) {
                    try {
                        // An IOException while reading is printed and leaves idValues null, so the
                        // method returns null; the parser's b_2 exception is rethrown with the APK
                        // path in its message.
                        idValues = ApkSigningBlockParser.parseIdValuePairs(ApkSigningBlockParser.readSigningBlock(apk));
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } catch (com.xiaomi.gamecenter.channel.st.qw.b_2 ex) {
                        throw new com.xiaomi.gamecenter.channel.st.qw.b_2("APK : " + apk.getAbsolutePath() + " not have apk signature block");

                    }
                }

                if (idValues != null) {
                    // Only the entry under this id is used; if it is absent, buf stays null and
                    // the method returns null.
                    buf = idValues.get(1296648281);
                }
            }

            if (buf != null) {
                byte[] buffer = buf.array();
                // Copies just the buffer's readable window from the backing array: with
                // arrayOffset 0, position 8 and limit 40 it takes bytes 8 to 39, 32 bytes in all.
                signature = Arrays.copyOfRange(buffer, buf.arrayOffset() + buf.position(), buf.arrayOffset() + buf.limit());
            }

            // An empty entry is treated like a missing one, and a failure to decrypt or decode is
            // printed and falls through to null.
            if ((signature != null) && (signature.length > 0)) {
                try {
                    byte[] data = MiscUtils.aesDecrypt(signature);

                    return new String(data, "UTF-8");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }

        return null;
    }

    /**
     * 从支付宝SDK返回的结果中，解析出TOKEN
     *
     * @param result 支付宝SDK返回的结果
     *
     * @return TOKEN
     */
    public static String parseTradeToken(String result) {
        // Null or empty input returns null.
        if (TextUtils.isEmpty(result)) {
            return null;
        } else {
            // Example: resultStatus={9000};result={a=1&trade_token="abc"} is split on ';', the
            // result={...} segment loses its wrapper to give a=1&trade_token="abc", and splitting
            // that on '&' finds the quoted form and returns abc.
            String[] splits = result.split(";");
            String trade_token = null;

            // The outer loop does not stop at a match, so a later result={...} segment with its
            // own token replaces an earlier one, while a segment without one keeps the earlier
            // value.
            for (int i = 0; i < splits.length; i++) {
                if (splits[i].startsWith("result={") && splits[i].endsWith("}")) {
                    String value = splits[i].substring("result={".length(), splits[i].length() - 1);
                    String[] result_splits = value.split("&");
                    int j = 0;

                    for (j = 0; j < result_splits.length; j++) {
                        if (result_splits[j].startsWith("trade_token=\"") && result_splits[j].endsWith("\"")) {
                            trade_token = result_splits[j].substring("trade_token=\"".length(), result_splits[j].length() - 1);
                            break;
                        } else if (result_splits[j].startsWith("trade_token=")) {
                            trade_token = result_splits[j].substring("trade_token=".length());
                            break;
                        }
                    }
                }
            }

            return trade_token;
        }
    }

    /**
     * 从支付宝SDK返回的结果中，解析出TOKEN，并保存
     *
     * @param result 支付宝SDK返回的结果
     */
    public static void saveTradeToken(TraceContext traceContext, Context context, String result) {
        // Any Throwable from parsing or saving is logged with the SaveTradeTokenError tag and
        // swallowed, so callers never see a failure.
        try {
            String trade_token = parseTradeToken(result);

            // The log shows the real value only when it is null or empty and otherwise prints ***,
            // so a found token never reaches the log.
            ErrorLog.log("mspl", new StringBuilder().append("trade token: ").append(TextUtils.isEmpty(trade_token) ? trade_token : "***").toString());
            // PrefUtils is not called when no token is found.
            if (!TextUtils.isEmpty(trade_token)) {
                PrefUtils.putString(traceContext, context, "pref_trade_token", trade_token);
            }
        } catch (Throwable e) {
            TraceLogger.logException(traceContext, "biz", "SaveTradeTokenError", e);
            ErrorLog.error(e);
        }
    }

    public static com.xiaomi.phonenum.procedure.b_2 createPhoneNumberProcedure(Context context) {
        com.xiaomi.phonenum.procedure.b_2 procedure = null;
        // Asks the package manager which services answer the Intent from
        // MiuiAccountPhoneNumberManager.c(). With at least one match MiuiAccountPhoneNumberManager
        // is used, otherwise c_2, and a null list counts as empty.
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(MiuiAccountPhoneNumberManager.c(), 0);

        if ((resolveInfos == null) || resolveInfos.isEmpty()) {
            procedure = new com.xiaomi.phonenum.procedure.c_2();
        } else {
            procedure = new MiuiAccountPhoneNumberManager();
        }

        return procedure;
    }

    /**
     * True for null, empty, or text made only of whitespace as Character.isWhitespace defines it;
     * " a " returns false at its second character.
     */
    public static boolean isBlankText(CharSequence str) {
        if (str == null) {
            return true;
        } else {
            for (int i = 0; i < str.length(); i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

            return true;
        }
    }

    public static boolean isSmallScreen(Context context) {
        Point screenSize = miuix.core.util.a_2.b(context);
        float density = context.getResources().getDisplayMetrics().density;

        // Converts the longer screen side from pixels to dp and compares it with 640: 2400 px at
        // density 2.75 is 872 dp and not small, while 1280 px at density 2.0 is exactly 640 and
        // counts as small.
        return ((int) (Math.max(screenSize.x, screenSize.y) / density)) <= 640;
    }

    /**
     * 将字节数组转换成字符串。
     *
     * @param bytes      字节数组
     * @param utf8       使用UTF8编码？
     * @param defCharset 默认字符集
     *
     * @return 字符串
     */
    public static String decodeBytes(byte[] bytes, boolean utf8, Charset defCharset) {
        // An explicit charset wins over the utf8 flag; with neither, Cp437 is tried, and the
        // platform default is used only if Cp437 is unsupported.
        if (defCharset != null) {
            return new String(bytes, defCharset);
        } else if (utf8) {
            return new String(bytes, CharsetConstants.UTF_8);
        } else {
            try {
                return new String(bytes, "Cp437");
            } catch (UnsupportedEncodingException e) {
                return new String(bytes);
            }
        }
    }

    public static boolean isEmptyText(CharSequence cs) {
        // Unlike isBlankText, whitespace-only text such as " " is not empty here.
        return (cs == null) ? true : (cs.length() == 0);
    }
}
