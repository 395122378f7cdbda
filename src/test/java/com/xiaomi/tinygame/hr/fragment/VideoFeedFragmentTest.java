package com.xiaomi.tinygame.hr.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.fragment.app.Fragment;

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
 * The video feed tab, reached from the app's start by its bottom-bar tab: the pager fills
 * with the data file's games that have videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoFeedFragmentTest {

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
    public void feedShowsGamesOfTheDataFile() throws Exception {
        List<String> names = Screens.gameNames(server.store().games());
        Fragment fragment = Screens.tapTab(Screens.startHome(), "tag_video");

        boolean shown = Screens.waitFor(() -> Screens.texts(fragment.requireView()).stream().anyMatch(names::contains));
        assertTrue(Screens.texts(fragment.requireView()).toString(), shown);
    }
}
