/*
 * Writes Android log lines for the SDK under a tag built from a prefix, the caller's tag, an
 * optional package part and the current thread. Messages without a throwable are split into chunks
 * of at most 3000 characters. Messages with a throwable are logged whole, with a stack trace
 * appended in which IP addresses are replaced. Whether a level prints depends on SDK debug mode,
 * and init sets the shared prefix and package part that every later call uses.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;

import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

public class SdkLogger {

    private static final String mainThreadName = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {
    
    }, "");
    /**
     * Captured once at class load and compared with the current thread id to label main-thread
     * logs.
     */
    private static long mainThreadId = Looper.getMainLooper().getThread().getId();

    private static final int MAX_CHUNK_LENGTH = 3000;

    // 日志等级定义
    private static final int LEVEL_ERROR = 0;
    /**
     * Lower numbers are more severe; a message prints when the current level is at least its own.
     */
    private static final int LEVEL_WARN = 1;
    private static final int LEVEL_INFO = 2;
    private static final int LEVEL_DEBUG = 3;
    private static final int LEVEL_VERBOSE = 4;

    /**
     * Package part of the tag; it stays null until init runs with a context and useDefaultTag
     * true, and until then buildTag leaves it out.
     */
    private static String packageTag;

    private static String logPrefix = mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {
    
    }, "");

    /**
     * 初始化日志系统
     *
     * @param context 上下文对象
     * @param tag 日志标签前缀
     */
    public static void init(Context context, String tag) {
        init(context, tag, true);
    }

    /**
     * 初始化日志系统
     *
     * @param context 上下文对象
     * @param tag 日志标签
     * @param useDefaultTag 是否使用默认标签格式（包名）
     */
    public static void init(Context context, String tag, boolean useDefaultTag) {
        // Without a context, or with useDefaultTag false, the package part keeps its previous
        // value.
        if (context != null && useDefaultTag) {
            packageTag = trimClassName(context.getPackageName(), mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {

            }, ""));
        }
        // The prefix is replaced on every call; a null tag makes buildTag print the text null.
        logPrefix = tag;
    }

    public static void error(String tag, String msg) {
        if (currentLogLevel() >= LEVEL_ERROR) {
            printChunked(buildTag(tag), msg, LEVEL_ERROR);
        }
    }

    public static void error(String tag, String msg, Throwable e) {
        if (currentLogLevel() >= LEVEL_ERROR) {
            Log.e(buildTag(tag), formatMessage(msg, e));
        }
    }

    public static void warn(String tag, String msg) {
        if (currentLogLevel() >= LEVEL_WARN) {
            printChunked(buildTag(tag), msg, LEVEL_WARN);
        }
    }

    public static void warn(String tag, String msg, Throwable e) {
        if (currentLogLevel() >= LEVEL_WARN) {
            Log.w(buildTag(tag), formatMessage(msg, e));
        }
    }

    public static void info(String tag, String msg) {
        if (currentLogLevel() >= LEVEL_INFO) {
            printChunked(buildTag(tag), msg, LEVEL_INFO);
        }
    }

    public static void info(String tag, String msg, Throwable e) {
        if (currentLogLevel() >= LEVEL_INFO) {
            Log.i(buildTag(tag), formatMessage(msg, e));
        }
    }

    public static void debug(String tag, String msg) {
        if (currentLogLevel() >= LEVEL_DEBUG) {
            printChunked(buildTag(tag), msg, LEVEL_DEBUG);
        }
    }

    public static void debug(String tag, String msg, Throwable e) {
        if (currentLogLevel() >= LEVEL_DEBUG) {
            Log.d(buildTag(tag), formatMessage(msg, e));
        }
    }

    /**
     * Joins the non-null arguments with no separator and logs them through the chunked debug path.
     */
    public static void debug(String tag, Object... msgs) {
        if (currentLogLevel() >= LEVEL_DEBUG && msgs != null) {
            StringBuilder logMsg = new StringBuilder();
            for (Object x : msgs) {
                if (x != null) {
                    logMsg.append(x.toString());
                }
            }
            debug(tag, logMsg.toString());
        }
    }

    public static void verbose(String tag, String msg) {
        if (currentLogLevel() >= LEVEL_VERBOSE) {
            printChunked(buildTag(tag), msg, LEVEL_VERBOSE);
        }
    }

    public static void verbose(String tag, String msg, Throwable e) {
        if (currentLogLevel() >= LEVEL_VERBOSE) {
            Log.v(buildTag(tag), formatMessage(msg, e));
        }
    }

    public static String stackTraceOf(Throwable tr) {
        // Replaces every match of Android's IP address pattern in the stack trace before it is
        // logged.
        return Patterns.IP_ADDRESS.matcher(Log.getStackTraceString(tr))
                .replaceAll(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {
                
                }, ""));
    }

    private static String formatMessage(String msg, Throwable ex) {
        // A null message shows up as the text null, since StringBuilder appends it that way.
        return new StringBuilder().append(msg).append("\n")
                .append(stackTraceOf(ex))
                .toString();
    }

    private static void printChunked(String tag, String msg, int type) {
        // Empty or null messages print nothing.
        if (TextUtils.isEmpty(msg)) return;

        int totalLen = msg.length();
        // Example: 7000 characters give chunkCount 2 and chunks of 3000, 3000 and 1000; exactly
        // 6000 also gives chunkCount 2, but the third pass has start equal to end and is skipped.
        int chunkCount = totalLen / MAX_CHUNK_LENGTH;

        for (int i = 0; i <= chunkCount; i++) {
            int start = i * MAX_CHUNK_LENGTH;
            int end = Math.min(totalLen, start + MAX_CHUNK_LENGTH);

            if (start < end) {
                String chunk = msg.substring(start, end);
                // An unknown type prints nothing.
                switch (type) {
                    case LEVEL_ERROR:
                        Log.e(tag, chunk);
                        break;
                    case LEVEL_WARN:
                        Log.w(tag, chunk);
                        break;
                    case LEVEL_INFO:
                        Log.i(tag, chunk);
                        break;
                    case LEVEL_DEBUG:
                        Log.d(tag, chunk);
                        break;
                    case LEVEL_VERBOSE:
                        Log.v(tag, chunk);
                        break;
                }
            }
        }
    }

    public static String buildTag(String tag) {
        // The main thread gets a fixed name, and other threads use their name, or their numeric id
        // when the name is empty.
        boolean inMainThread = mainThreadId == Thread.currentThread().getId();
        String threadName;
        if (inMainThread) {
            threadName = mainThreadName;
        } else if (TextUtils.isEmpty(Thread.currentThread().getName())) {
            threadName = String.valueOf(Thread.currentThread().getId());
        } else {
            threadName = Thread.currentThread().getName();
        }

        // Appends the prefix, the caller tag, the package part when set and the thread name, with
        // fixed pieces between them and at the end.
        StringBuilder builder = new StringBuilder()
                .append(logPrefix);
        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {30}, "")).append(tag);
        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {
                
                }, ""));

        if (!TextUtils.isEmpty(packageTag)) {
            builder.append(packageTag)
                    .append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {
                    
                    }, ""));
        }

        builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {58}, "")).append(threadName);

        return builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {56}, "")).toString();
    }

    /**
     * Returns null when either input is empty, the input unchanged when the prefix is absent, and
     * otherwise the text one character past the last match; with a one-character prefix such as a
     * dot, com.example.app becomes app.
     */
    private static String trimClassName(String className, String packagePrefix) {
        if (TextUtils.isEmpty(className) || TextUtils.isEmpty(packagePrefix)) {
            return null;
        } else {
            return !className.contains(packagePrefix) ? className :
                    className.substring(className.lastIndexOf(packagePrefix) + 1);
        }
    }

    private static int currentLogLevel() {
        // With debug mode off the level is 1, so only error and warn print; with it on the level
        // is 1000 and every level prints.
        return MimoSdkInitHolder.isDebugOn() ? 1000 : 1;
    }
}
