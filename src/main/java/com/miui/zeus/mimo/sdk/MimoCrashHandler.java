/*
 * The singleton is built when the class loads, so the handler it later forwards to is whichever
 * default was installed at that moment, not at register time; register then replaces the default
 * with this instance.
 */
package com.miui.zeus.mimo.sdk;

import androidx.annotation.NonNull;

import com.miui.zeus.jni.NativeUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Reports crashes whose stack trace involves the SDK, then hands them on to the previous default handler.
 */
public class MimoCrashHandler implements Thread.UncaughtExceptionHandler {
    private static volatile MimoCrashHandler instance = new MimoCrashHandler();
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private MimoCrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static MimoCrashHandler getInstance() {
        if (instance == null) {
            synchronized (MimoCrashHandler.class) {
                if (instance == null)
                    instance = new MimoCrashHandler();
            }
        }
        return instance;
    }

    @Override
    public void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
        String stackTraceString = getStackTraceString(e);
        if (StringUtils.isNotEmpty(stackTraceString)) {
            // Matching is a plain substring test on package names, so a frame from any class under
            // either package qualifies.
            if (stackTraceString.contains(MimoSdk.class.getPackage().getName())
                    || stackTraceString.contains(NativeUtils.class.getPackage().getName())) {
                AdEventDispatcher.reportText(stackTraceString);
            }
        }
        // Forwarding after reporting keeps the app's normal crash handling; when no default
        // existed at class load, handling ends here.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    private String getStackTraceString(Throwable exception) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter writer = new PrintWriter(stringWriter);
        exception.printStackTrace(writer);
        // Closing flushes the PrintWriter so the StringWriter holds the full trace.
        writer.close();
        return stringWriter.toString();
    }

    public void register() {
        Thread.setDefaultUncaughtExceptionHandler(this);
    }
}
