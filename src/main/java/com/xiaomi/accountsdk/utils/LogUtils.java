/*
 * Sends log lines through android.util.Log at several levels, adding a stack trace in which every
 * slash-prefixed IPv4-style address has been RSA-encrypted and Base64-encoded. The public key is
 * loaded on first need and cached in the shared static ResourceUtils2.publicKey, so later calls
 * reuse it. Each level method returns the int that Log returns.
 */
package com.xiaomi.accountsdk.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import app.utils.ResourceUtils2;
import com.xiaomi.accountsdk.account.exception.CryptoException;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class LogUtils {
    public static final LogUtils$LogDelegate defaultLogger = new LogUtils$LogDelegate() {
    };
    public static LogUtils$LogDelegate logger = defaultLogger;

    /**
     * Always uses the fixed tag "AccountManagerService"; t must not be null, because the trace is
     * built from it.
     */
    public static int logVerbose(String message, Throwable t) {
        return Log.v("AccountManagerService", android.support.v4.media.d_2.b(message, "\n").append(getEncryptedStackTrace(t)).toString());
    }

    public static int logInfo(String tag, String message, Throwable t) {
        return Log.i(tag, android.support.v4.media.d_2.b(message, "\n").append(getEncryptedStackTrace(t)).toString());
    }

    public static int logWarningStackTrace(String tag, Throwable throwable) {
        return Log.w(tag, getEncryptedStackTrace(throwable));
    }

    public static int logWarning(String tag, String message, Throwable t) {
        return Log.w(tag, android.support.v4.media.d_2.b(message, "\n").append(getEncryptedStackTrace(t)).toString());
    }

    public static int logError(String tag, String message, Throwable t) {
        return Log.e(tag, android.support.v4.media.d_2.b(message, "\n").append(getEncryptedStackTrace(t)).toString());
    }

    /**
     * The argument becomes the message, not the tag; the tag is always "SensorHelper".
     */
    public static int logSensor(String tag) {
        return Log.i("SensorHelper", tag);
    }

    // Returns the stack trace with every IPv4 address replaced by its RSA-encrypted, Base64-encoded form.
    public static String getEncryptedStackTrace(Throwable throwable) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        throwable.printStackTrace(pw);
        String str = sw.toString();
        if (!TextUtils.isEmpty(str)) {
            Matcher matcher = Pattern.compile("\\/\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}").matcher(str);
            while (matcher.find()) {
                String ip = matcher.group();
                String encrypted = null;
                try {
                    // A key loaded once is kept for all later calls and threads, which share this
                    // static field.
                    if (ResourceUtils2.publicKey == null) {
                        ResourceUtils2.publicKey = RsaUtils.loadPublicKey();
                    }
                    byte[] bs = ip.getBytes("UTF-8");
                    try {
                        byte[] res = RsaUtils.encrypt(bs, ResourceUtils2.publicKey);
                        encrypted = Base64.encodeToString(res, 0);
                    } catch (CryptoException e) {
                        // The failure is rethrown so the outer catch logs it; encrypted then stays
                        // null.
                        throw new CryptoException("encrypt", e.getCause());
                    }
                } catch (CryptoException e2) {
                    logWarningStackTrace("IpFilterHelper", e2);
                } catch (UnsupportedEncodingException e3) {
                    logWarningStackTrace("IpFilterHelper", e3);
                }
                // The slash is replaced along with the digits. A failed encryption gives "(null)".
                // Flag 0 is Base64.DEFAULT, which ends the text with a newline inside the
                // parentheses. Matching runs over the original text, so a repeated address is
                // replaced everywhere at its first match.
                str = str.replace(ip, "(" + encrypted + ")");
            }
        }
        return str;
    }
}
