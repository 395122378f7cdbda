package app.downgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.R;
import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.fragment.RankingFragment;

import java.time.Duration;

import app.crash.CrashHandler;
import backend.Server;
import testsupport.Screens;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The kill switch (J10) under the app's own Application, which registers the home's tab tree: two
 * quick crashes in the ranking tab while the home shows downgrade that tab, and the next home has
 * no ranking tab; two quick crashes in the search page downgrade its route, and the search box
 * opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DowngradeTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = new Server();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        DowngradeManager.getMMKV().clearAll();
        server.stop();
        Screens.forgetLinkClient();
    }

    private static MainActivity startHome() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    @Test
    public void quickCrashesInTheSearchPageBlockItsRoute() throws Exception {
        MainActivity home = startHome();
        CrashHandler handler = new CrashHandler();
        for (int i = 0; i < 2; i++) {
            // as the system words a crash in a page's start
            RuntimeException crash = new RuntimeException("Unable to start activity ComponentInfo{"
                    + home.getPackageName() + "/" + SearchActivity.class.getName() + "}");
            crash.setStackTrace(new StackTraceElement[0]);
            handler.handleCrash(crash);
        }
        assertTrue(DowngradeManager.shouldDowngradePath("/recommend/search"));

        View searchBox = home.findViewById(com.xiaomi.tinygame.hr.R.id.sl_search);
        searchBox.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent started = shadowOf(home).getNextStartedActivity();
        assertTrue(String.valueOf(started), started == null
                || !SearchActivity.class.getName().equals(started.getComponent().getClassName()));
    }

    @Test
    public void quickCrashesInATabHideItOnTheNextStart() {
        startHome();
        assertFalse(DowngradeManager.shouldDowngradePath("rankingFragment"));
        CrashHandler handler = new CrashHandler();
        for (int i = 0; i < 2; i++) {
            IllegalStateException crash = new IllegalStateException("crash " + i);
            crash.setStackTrace(new StackTraceElement[] {
                    new StackTraceElement(RankingFragment.class.getName(), "onCreateView", "RankingFragment.kt", 1)});
            handler.handleCrash(crash);
        }
        assertTrue(DowngradeManager.shouldDowngradePath("rankingFragment"));

        MainActivity next = startHome();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("tag_ranking"));
    }
}
