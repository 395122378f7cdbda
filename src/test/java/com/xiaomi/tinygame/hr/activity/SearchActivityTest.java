package com.xiaomi.tinygame.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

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
 * Search (J21): a typed keyword, sent with the search button, shows the games that hold it and no
 * others; with the box left empty, the hint the page was opened with is searched.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"db"})
public class SearchActivityTest {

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
    public void searchButtonShowsTheGamesHoldingTheKeyword() throws Exception {
        List<String> found = Screens.gameNames(server.store().search("ninja"));
        List<String> all = Screens.gameNames(server.store().games());
        all.removeAll(found);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();

        View root = activity.getWindow().getDecorView();
        activity.getBinding().searchBar.setText("ninja");
        // the suggestions for the typed text come first
        Screens.waitFor(() -> Screens.texts(root).contains(found.get(0)));
        activity.getBinding().searchText.performClick();
        boolean shown = Screens.waitFor(() -> Screens.texts(root).contains(found.get(0)));

        List<String> texts = Screens.texts(root);
        assertTrue(texts.toString(), shown);
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("result").isVisible());
        for (String other : all) {
            assertFalse(other, texts.contains(other));
        }
    }

    @Test
    public void emptyBoxSearchesTheHint() throws Exception {
        List<String> found = Screens.gameNames(server.store().search("racing"));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchActivity.class)
                .putExtra("searchHint", "racing");
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();

        activity.getBinding().searchText.performClick();
        View root = activity.getWindow().getDecorView();

        assertTrue(Screens.texts(root).toString(), Screens.waitFor(() -> Screens.texts(root).contains(found.get(0))));
        assertEquals("racing", activity.getBinding().searchBar.getText().toString());
    }
}
