package com.eldanex.wlcg_catchcrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.eldanex.wlcg_catchcrash.entity.CrashTypeEnum;
import com.eldanex.wlcg_catchcrash.entity.CrashUploadEntity;
import com.eldanex.wlcg_catchcrash.protocol.impl.ParseJavaCrashImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A Java crash file gives the exception's name and a stack md5 that ignores line numbers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashParseTest {

    private static String crashFile(String exception, int line) {
        return "*** *** *** *** *** *** *** *** *** *** *** *** *** *** *** ***\n"
                + "Start time: '2026-01-01T10:00:00.000+0000'\n"
                + "Crash time: '2026-01-01T10:05:00.000+0000'\n"
                + "\n"
                + "java stacktrace:\n"
                + exception + ": bad state\n"
                + "\tat com.example.Game.start(Game.java:" + line + ")\n"
                + "\tat com.example.Main.run(Main.java:3)\n"
                + "\n";
    }

    @Test
    public void javaCrashIsNamedAndGroupedByStack() {
        Application app = ApplicationProvider.getApplicationContext();
        CrashUploadEntity first = new ParseJavaCrashImpl().parse(app, crashFile("java.lang.IllegalStateException", 10));
        CrashUploadEntity moved = new ParseJavaCrashImpl().parse(app, crashFile("java.lang.IllegalStateException", 42));
        CrashUploadEntity other = new ParseJavaCrashImpl().parse(app, crashFile("java.lang.NullPointerException", 10));

        assertEquals(CrashTypeEnum.JAVA_CRASH.value, first.getCrashType());
        assertEquals("java.lang.IllegalStateException", first.getCrashExceptionName());
        assertEquals("java.lang.IllegalStateException: bad state", first.getCrashExceptionInfo());
        assertEquals(5 * 60 * 1000L, first.getCrashTime() - first.getCrashSdkInitTime());
        assertEquals(first.getCrashStackMd5(), moved.getCrashStackMd5());
        assertNotEquals(first.getCrashStackMd5(), other.getCrashStackMd5());
    }
}
