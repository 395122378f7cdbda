package lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import alipay.AlipayResult;

/**
 * The game-center SDK's foreground watch (the anti-addiction timer follows it) and its reading of
 * an Alipay result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameCenterSdkTest {
    private final List<String> events = new ArrayList<>();

    private final AppLifecycleListener listener = new AppLifecycleListener() {
        @Override
        public void onForeground(String packageName) {
            events.add("foreground " + packageName);
        }

        @Override
        public void onBackground(String packageName) {
            events.add("background " + packageName);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onAllActivitiesFinished() {
            events.add("all finished");
        }
    };

    @After
    public void tearDown() {
        ActivityTracker.INSTANCE.listeners.remove(listener);
        Application app = ApplicationProvider.getApplicationContext();
        app.unregisterActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
    }

    @Test
    public void trackerReportsForegroundBackgroundAndTheFrontActivity() {
        Application app = ApplicationProvider.getApplicationContext();
        app.registerActivityLifecycleCallbacks(ActivityTracker.INSTANCE);
        ActivityTracker.INSTANCE.addListener(listener);

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), ActivityTracker.INSTANCE.currentActivity);
        controller.pause().stop().destroy();

        String pkg = app.getPackageName();
        assertEquals(List.of("foreground " + pkg, "background " + pkg, "all finished"), events);
        assertNull(ActivityTracker.INSTANCE.currentActivity);
    }

    @Test
    public void alipayResultSplitsItsFields() {
        AlipayResult cancelled = new AlipayResult("resultStatus={6001};memo={user cancelled};result={}");
        assertEquals("6001", cancelled.resultStatus);
        assertEquals("user cancelled", cancelled.memo);
        assertEquals("", cancelled.result);

        AlipayResult paid = new AlipayResult("resultStatus={9000};result={out_trade_no=\"1\"};memo={}");
        assertEquals("9000", paid.resultStatus);
        assertEquals("out_trade_no=\"1\"", paid.result);
    }
}
