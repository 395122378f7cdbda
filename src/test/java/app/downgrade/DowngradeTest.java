package app.downgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;
import android.view.View;

import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.R;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.xiaomi.tinygame.hr.activity.GameStaterActivity;
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity;
import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.hr.fragment.MineFragment;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The kill switch under the app's own Application, which registers the home's tab tree: two
 * quick crashes in the ranking tab while the home shows downgrade that tab, and the next home has
 * no ranking tab; a link to a downgraded tab opens the feed; two quick crashes in the search page
 * downgrade its route, and the search box opens nothing; after two in the game card, a game
 * tapped in the feed starts at once; two in a page opened over the home downgrade that page's
 * route, not a home tab.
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
        // the home pages' windows go, so that the next test's start lays none of them out
        for (MainActivity home : homes) {
            if (home.getWindow().getDecorView().isAttachedToWindow()) {
                home.getWindowManager().removeViewImmediate(home.getWindow().getDecorView());
            }
        }
        homes.clear();
    }

    private static final java.util.List<MainActivity> homes = new java.util.ArrayList<>();

    private static MainActivity startHome() {
        return startHomeController().get();
    }

    private static ActivityController<MainActivity> startHomeController() {
        return startHomeController(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static ActivityController<MainActivity> startHomeController(Intent intent) {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, intent).setup();
        homes.add(home.get());
        View agree = home.get().getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    /** Two crashes in a row in the page's start, as the system words them. */
    private static void startCrashesTwice(MainActivity home, Class<?> page) {
        CrashHandler handler = new CrashHandler();
        for (int i = 0; i < 2; i++) {
            RuntimeException crash = new RuntimeException("Unable to start activity ComponentInfo{"
                    + home.getPackageName() + "/" + page.getName() + "}");
            crash.setStackTrace(new StackTraceElement[0]);
            handler.handleCrash(crash);
        }
    }

    /** Two crashes in a row from the page's method, as the crash handler sees them. */
    private static void crashTwiceIn(Class<?> page, String method) {
        CrashHandler handler = new CrashHandler();
        for (int i = 0; i < 2; i++) {
            IllegalStateException crash = new IllegalStateException("crash " + i);
            crash.setStackTrace(new StackTraceElement[] {
                    new StackTraceElement(page.getName(), method, page.getSimpleName() + ".kt", 1)});
            handler.handleCrash(crash);
        }
    }

    @Test
    public void quickCrashesInTheSearchPageBlockItsRoute() throws Exception {
        MainActivity home = startHome();
        startCrashesTwice(home, SearchActivity.class);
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
        crashTwiceIn(RankingFragment.class, "onCreateView");
        assertTrue(DowngradeManager.shouldDowngradePath("rankingFragment"));

        MainActivity next = startHome();
        assertNull(next.getSupportFragmentManager().findFragmentByTag("tag_ranking"));
    }

    @Test
    public void aLinkToACrashedTabOpensTheFeed() {
        startHome();
        crashTwiceIn(MineFragment.class, "onCreateView");
        assertTrue(DowngradeManager.shouldDowngradePath("mineFragment"));

        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mitinygame://home?tag_target_tab=tag_mine"))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> next = startHomeController(link);
        Fragment feed = next.get().getSupportFragmentManager().findFragmentByTag("tag_recommend");
        assertTrue(feed.isVisible());
        // the same link again while the home is open
        next.newIntent(link);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.isVisible());
    }

    @Test
    public void quickCrashesInAPageOpenedOverTheHomeLeaveTheHomeTabs() {
        ActivityController<MainActivity> home = startHomeController();
        // the game list opens over the home, which goes to the background
        home.pause().stop();
        crashTwiceIn(RecommendGameListActivity.class, "onCreate");
        assertTrue(DowngradeManager.shouldDowngradePath("/recommend/gamelist"));
        assertFalse(DowngradeManager.shouldDowngradePath("recommendFragment"));
    }

    @Test
    public void quickCrashesInTheGameCardStartTheGameDirectly() throws Exception {
        MainActivity home = startHome();
        startCrashesTwice(home, GameStaterActivity.class);
        // the quick-game platform this phone has
        IntentFilter hybrid = new IntentFilter(Intent.ACTION_VIEW);
        hybrid.addCategory(Intent.CATEGORY_DEFAULT);
        hybrid.addDataScheme("com.miui.hybrid");
        Screens.installOutsideApp("com.miui.hybrid", hybrid);
        JsonObject game = null;
        for (JsonObject g : server.store().sortedBy(server.store().games(), "playCount")) {
            if (game == null && g.get("hot").getAsBoolean() && g.get("gameType").getAsInt() == 0) {
                game = g;
            }
        }
        String name = game.get("gameName").getAsString();
        View feed = home.getSupportFragmentManager().findFragmentByTag("tag_recommend").requireView();
        View[] card = new View[1];
        assertTrue(Screens.waitFor(() -> (card[0] = cardOf(feed, name)) != null));

        card[0].performClick();
        Intent started = Screens.nextStarted(home);
        assertEquals("/app/" + game.get("packageName").getAsString(), started.getData().getPath());
    }

    /** The list item that shows the text. */
    private static View cardOf(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            while (view.getParent() != null && !(view.getParent() instanceof RecyclerView)) {
                view = (View) view.getParent();
            }
            return view.getParent() == null ? null : view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = cardOf(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
