/*
 * Turns throwables into loggable text and declares the callback used to report hotfix install
 * failures. getStackTraceString walks the cause chain to the root and prints that root's stack
 * trace into an in-memory buffer. It then cuts the text at the first non-ASCII character.
 * getMessageOrEmpty returns a throwable's message, or "" when there is none. The static listener
 * field holds one InstallFailureListener, such as InstallFailureReporter, for other code to call.
 */
package com.xiaomi.tinygame.hotfix;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;

public final class ExceptionUtils {

    /**
     * Shared static slot with no synchronization, read and written directly by other code.
     */
    public static InstallFailureListener listener;

    /**
     * Callback that receives a failure message, for example the text from getStackTraceString.
     */
    public interface InstallFailureListener {
        void reportInstallFailure(String msg);
    }

    /**
     * 把 Throwable 转换为 String
     *
     * @param e Throwable
     * @return stack string
     */
    public static String getStackTraceString(Throwable e) {
        ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
        PrintStream writerStream = new PrintStream(bytesStream);
        try {
            // Only the innermost cause is printed, so the wrapper exceptions' own traces are
            // dropped; e must be non-null or getCause throws a NullPointerException.
            Throwable root = e;
            while (root.getCause() != null) {
                root = root.getCause();
            }
            root.printStackTrace(writerStream);
            String info = bytesStream.toString();
            // 遇到第一个非 ASCII 字符时截断
            if (info != null) {
                char[] data = info.toCharArray();
                if (data != null) {
                    int len = data.length;
                    boolean containsUnknownChar = false;
                    for (int i = 0; i < len; i++) {
                        if (data[i] > 127) {
                            data[i] = 0;
                            containsUnknownChar = true;
                            len = i;
                            break;
                        }
                    }
                    if (containsUnknownChar) {
                        info = new String(data, 0, len);
                    }
                }
            }
            return info;
        } finally {
            // The buffer is closed in finally so it is released even if printing or truncation
            // throws.
            try {
                bytesStream.close();
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    /**
     * Return the exception's {@code Throwable#getMessage()} or an empty string.
     *
     * @param t the exception
     * @return {@code Throwable#getMessage()} or {@code #EMPTY}
     */
    @NonNull
    public static String getMessageOrEmpty(Throwable t) {
        // Null throwables and null or empty messages both map to "", so callers always receive a
        // non-null string.
        if (t == null) {
            return EMPTY;
        }
        String s = t.getMessage();
        return !TextUtils.isEmpty(s) ? s : EMPTY;
    }

    private static final String EMPTY = "";
}
