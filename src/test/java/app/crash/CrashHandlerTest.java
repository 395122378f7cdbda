package app.crash;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.tencent.tinker.entry.ApplicationLike;
import com.xiaomi.tinygame.hotfix.HotfixManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Crashes soon after start are counted; the third one in a row resets the count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CrashHandlerTest {

    @After
    public void tearDown() {
        AppState.application = null;
        AppState.applicationLike = null;
    }

    @Test
    public void fastCrashesAreCountedAndTheThirdResets() {
        Application app = RuntimeEnvironment.getApplication();
        HotfixManager.applicationLike = null;
        AppState.application = app;
        AppState.applicationLike = new ApplicationLike(app, 0, false,
                SystemClock.elapsedRealtime(), System.currentTimeMillis(), null) { };
        SharedPreferences sp = app.getSharedPreferences("sp_crash", Context.MODE_PRIVATE);
        CrashHandler handler = new CrashHandler();

        handler.handleCrash(new IllegalStateException("first"));
        assertEquals(1, sp.getInt("key_fast_crash_count", -1));
        handler.handleCrash(new IllegalStateException("second"));
        assertEquals(2, sp.getInt("key_fast_crash_count", -1));
        handler.handleCrash(new IllegalStateException("third"));
        assertEquals(0, sp.getInt("key_fast_crash_count", -1));
    }
}
