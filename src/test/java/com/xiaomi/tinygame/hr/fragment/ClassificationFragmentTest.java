package com.xiaomi.tinygame.hr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.xiaomi.tinygame.MainActivity;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

/**
 * The classification tab, reached from the app's start by its bottom-bar tab: the first
 * category's games are shown, and no other category's; a tap on its "Popular" sort button orders
 * them as the backend sorts by players; a tap on the second category in the left column shows
 * that one's games.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassificationFragmentTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = new Server();
        server.start();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    @Test
    public void eachCategoryShowsItsOwnGames() throws Exception {
        JsonObject first = server.store().array("categories").get(0).getAsJsonObject();
        JsonObject second = server.store().array("categories").get(1).getAsJsonObject();
        List<String> own = Screens.gameNames(server.store().category(first.get("categoryUUID").getAsString()));
        List<String> other = Screens.gameNames(server.store().category(second.get("categoryUUID").getAsString()));
        MainActivity home = Screens.startHome();
        Fragment fragment = Screens.tapTab(home, "tag_classification");

        boolean shown = Screens.waitFor(() -> Screens.texts(fragment.requireView()).contains(own.get(0)));
        List<String> texts = Screens.texts(fragment.requireView());
        assertTrue(texts.toString(), shown);
        for (String name : other) {
            assertFalse(name, texts.contains(name));
        }

        ClassificationChildFragment page = null;
        for (Fragment f : fragment.getChildFragmentManager().getFragments()) {
            if (f instanceof ClassificationChildFragment && f.isResumed()) {
                page = (ClassificationChildFragment) f;
            }
        }
        View list = page.requireView();
        List<JsonObject> games = server.store().category(first.get("categoryUUID").getAsString());
        List<String> byScore = Screens.gameNames(server.store().sortedBy(games, "score"));
        List<String> byPlayers = Screens.gameNames(server.store().sortedBy(games, "playCount"));
        assertEquals(byScore, shownOrder(list, own));
        assertNotEquals(byScore, byPlayers);
        list.findViewById(com.xiaomi.tinygame.hr.R.id.rb_sort_popular).performClick();
        assertTrue(shownOrder(list, own).toString(), Screens.waitFor(() -> byPlayers.equals(shownOrder(list, own))));

        View tabs = fragment.requireView().findViewById(com.xiaomi.tinygame.hr.R.id.c_tab_view);
        float secondRow = 1.5f * 48 * tabs.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, secondRow, 0));
        tabs.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, secondRow, 0));
        assertTrue(Screens.texts(fragment.requireView()).toString(),
                Screens.waitFor(() -> Screens.texts(fragment.requireView()).contains(other.get(0))));
    }

    /** The names of the category's games as the page shows them, in the list's order. */
    private static List<String> shownOrder(View page, List<String> names) {
        List<String> shown = new ArrayList<>();
        for (String text : Screens.texts(page)) {
            if (names.contains(text)) {
                shown.add(text);
            }
        }
        return shown;
    }
}
