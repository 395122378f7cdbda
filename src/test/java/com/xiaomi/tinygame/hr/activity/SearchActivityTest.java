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
 * Search (a typed keyword's results, reached from the home's search box, are in
 * MainActivityTest): with the box left empty, the hint the page was opened with is searched; the
 * words searched show in the navigation's history until it is cleared.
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
    public void searchedWordsShowInTheHistoryUntilCleared() throws Exception {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        for (String word : new String[] {"ninja", "racing"}) {
            activity.getBinding().searchBar.setText(word);
            activity.getBinding().searchText.performClick();
            String first = Screens.gameNames(server.store().search(word)).get(0);
            Screens.waitFor(() -> Screens.texts(root).contains(first));
        }
        activity.getBinding().searchBar.setText("");
        assertTrue(Screens.waitFor(() -> root.findViewById(com.xiaomi.tinygame.hr.R.id.ffv_history) != null));
        com.xiaomi.tinygame.hr.views.FoldFlowView history = root.findViewById(com.xiaomi.tinygame.hr.R.id.ffv_history);
        assertTrue(Screens.waitFor(() -> history.getShowItems().equals(java.util.Arrays.asList("racing", "ninja"))));

        root.findViewById(com.xiaomi.tinygame.hr.R.id.iv_history_delete).performClick();
        assertTrue(Screens.waitFor(() -> clearDialog(activity) != null));
        androidx.fragment.app.DialogFragment dialog = clearDialog(activity);
        // the dialog's first button ("Confirm") clears
        dialog.getDialog().getWindow().getDecorView().findViewById(com.xiaomi.tinygame.base.R.id.tv_cancel).performClick();
        assertTrue(Screens.waitFor(() -> history.getVisibility() == View.GONE));
    }

    private static androidx.fragment.app.DialogFragment clearDialog(SearchActivity activity) {
        for (androidx.fragment.app.Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.xiaomi.tinygame.base.dialog.CommonDialog) {
                return (androidx.fragment.app.DialogFragment) f;
            }
        }
        return null;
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
