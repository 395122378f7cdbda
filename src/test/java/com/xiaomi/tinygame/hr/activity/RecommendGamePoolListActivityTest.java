package com.xiaomi.tinygame.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.List;

import androidx.test.core.app.ApplicationProvider;
import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * A game pool (J16): the pool named in the intent lists its own games, not the games outside it;
 * a pool the server doesn't know ends in the page's failed state.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"db"})
public class RecommendGamePoolListActivityTest {

    private Server server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startBackend();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void poolListsOnlyItsOwnGames() throws Exception {
        JsonObject pool = server.store().array("pools").get(0).getAsJsonObject();
        List<String> own = Screens.gameNames(server.store().pool(pool.get("gamePoolId").getAsString()));
        List<String> outside = Screens.gameNames(server.store().games());
        outside.removeAll(own);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecommendGamePoolListActivity.class)
                .putExtra("gamePoolId", pool.get("gamePoolId").getAsString())
                .putExtra("gamePoolName", pool.get("name").getAsString());
        RecommendGamePoolListActivity activity = Robolectric.buildActivity(RecommendGamePoolListActivity.class, intent)
                .setup().get();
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
}
