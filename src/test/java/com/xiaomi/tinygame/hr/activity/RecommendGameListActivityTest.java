package com.xiaomi.tinygame.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;

import java.util.ArrayList;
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

/** A feed module's "more" list: the module's games, best score first, under the module's name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"db"})
public class RecommendGameListActivityTest {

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
    public void moduleListShowsItsGamesInOrder() throws Exception {
        JsonObject category = server.store().array("categories").get(0).getAsJsonObject();
        List<String> expected = Screens.gameNames(server.store().sortedBy(
                server.store().category(category.get("categoryUUID").getAsString()), "score"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), RecommendGameListActivity.class)
                .putExtra("moduleId", 100 + category.get("categoryID").getAsInt())
                .putExtra("moduleName", category.get("categoryName").getAsString());
        RecommendGameListActivity activity = Robolectric.buildActivity(RecommendGameListActivity.class, intent)
                .setup().get();
        View root = activity.getWindow().getDecorView();

        boolean shown = Screens.waitFor(() -> Screens.texts(root).contains(expected.get(0)));
        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), shown);
        assertTrue(texts.toString(), texts.contains(category.get("categoryName").getAsString()));
        List<String> order = new ArrayList<>(texts);
        order.retainAll(expected);
        assertEquals(expected.subList(0, order.size()), order);
    }
}
