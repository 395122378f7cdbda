package com.xiaomi.tinygame.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.hr.R;

import java.util.List;

import androidx.test.core.app.ApplicationProvider;
import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

/**
 * A game pool, from the app's start: the home feed's pool menu opens the tapped pool, which
 * lists its own games, not the games outside it; a pool the server doesn't know ends in the page's
 * failed state.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendGamePoolListActivityTest {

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
    public void homePoolMenuOpensAPoolListingOnlyItsOwnGames() throws Exception {
        JsonObject pool = server.store().array("pools").get(1).getAsJsonObject();
        List<String> own = Screens.gameNames(server.store().pool(pool.get("gamePoolId").getAsString()));
        List<String> outside = Screens.gameNames(server.store().games());
        outside.removeAll(own);
        MainActivity home = Screens.startHome();
        View feed = home.getSupportFragmentManager().findFragmentByTag("tag_recommend").requireView();
        androidx.recyclerview.widget.RecyclerView list = feed.findViewById(R.id.rv_recommend);
        View[] entry = new View[1];
        // the menu stands below the hot games: the feed is scrolled down to it
        assertTrue(Screens.waitFor(() -> {
            if ((entry[0] = menuEntry(feed, pool.get("name").getAsString())) == null) {
                list.scrollBy(0, 100);
            }
            return entry[0] != null;
        }));

        entry[0].performClick();
        RecommendGamePoolListActivity activity = Screens.follow(home);
        View root = activity.getWindow().getDecorView();

        boolean shown = Screens.waitFor(() -> Screens.texts(root).stream().anyMatch(own::contains));
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), shown);
        for (String name : outside) {
            assertFalse(name, texts.contains(name));
        }

        // a pool the server doesn't know: the page's failed state
        RecommendGamePoolListActivity unknown = Robolectric.buildActivity(RecommendGamePoolListActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), RecommendGamePoolListActivity.class)
                        .putExtra("gamePoolId", "999").putExtra("gamePoolName", "Nowhere")).setup().get();
        assertTrue(Screens.waitFor(() -> unknown.getViewModel().getSecondRecommendGamePoolRefreshLiveData().getValue() != null));
        assertEquals(com.xiaomi.tinygame.base.mvvm.State.ERROR,
                unknown.getViewModel().getSecondRecommendGamePoolRefreshLiveData().getValue().getState());
    }

    /** The tap target of the feed's pool menu entry of that name, once the feed shows it. */
    private static View menuEntry(View view, String name) {
        if (view.getId() == R.id.tv_menu_name && name.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.v_anchor);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = menuEntry(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
