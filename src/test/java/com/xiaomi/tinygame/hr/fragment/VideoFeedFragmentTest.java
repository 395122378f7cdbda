package com.xiaomi.tinygame.hr.fragment;

import static org.junit.Assert.assertTrue;

import java.util.List;

import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/** The video feed tab (J20): the pager fills with the data file's games that have videos. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"db"})
public class VideoFeedFragmentTest {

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
    public void feedShowsGamesOfTheDataFile() throws Exception {
        List<String> names = Screens.gameNames(server.store().games());
        VideoFeedFragment fragment = VideoFeedFragment.newInstance();
        Screens.host(fragment);

        boolean shown = Screens.waitFor(() -> Screens.texts(fragment.requireView()).stream().anyMatch(names::contains));
        assertTrue(Screens.texts(fragment.requireView()).toString(), shown);
    }
}
