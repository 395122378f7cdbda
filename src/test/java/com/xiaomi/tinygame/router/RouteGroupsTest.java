package com.xiaomi.tinygame.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The route tables: a page path that the app navigates to opens the activity its group names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteGroupsTest {

    @Test
    public void theMineGroupOpensTheSettingsPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // In an APK, ARouter finds its tables by scanning the dex files (or the arouter-register
        // plugin registers them); here there is no dex, so they are registered as the plugin does:
        // ARouter's own services, the app's interceptors, the mine group's root.
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        for (String table : new String[]{"ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi",
                "ARouter$$Interceptors$$lib_base", "ARouter$$Root$$lib_mine"}) {
            register.invoke(null, "com.alibaba.android.arouter.routes." + table);
        }
        // Debug mode makes ARouter scan instead of reading the app version, which a test app lacks.
        ARouter.openDebug();
        Router.init(app);
        // Fetches the interceptor service again, in case ARouter was set up by an earlier test
        // before its own tables were registered.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);

        Router.INSTANCE.navigation((Object) app, RouterPath.MINE_SETTINGS, null, null);
        // The interceptors run on ARouter's executor; the start is then posted to the main thread.
        Intent started = null;
        long deadline = System.currentTimeMillis() + 10000;
        while (started == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            started = shadowOf(app).getNextStartedActivity();
        }

        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());
    }
}
