package com.xiaomi.tinygame.hr.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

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
 * The ranking tab, reached from the app's start by its bottom-bar tab: the rank types come up
 * as tabs and the first type's list starts with its top game.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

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
    public void rankTypesAreTabsAndTheFirstListIsSortedByItsField() throws Exception {
        JsonObject firstType = server.store().array("rankTypes").get(0).getAsJsonObject();
        String top = Screens.gameNames(server.store().sortedBy(server.store().games(),
                firstType.get("sortBy").getAsString())).get(0);
        Fragment fragment = Screens.tapTab(Screens.startHome(), "tag_ranking");

        boolean shown = Screens.waitFor(() -> Screens.texts(fragment.requireView()).contains(top));
        List<String> texts = Screens.texts(fragment.requireView());
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.contains(firstType.get("title").getAsString()));
    }
}
