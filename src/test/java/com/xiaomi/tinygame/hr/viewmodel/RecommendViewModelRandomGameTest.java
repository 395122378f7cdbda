package com.xiaomi.tinygame.hr.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.tinygame.base.mvvm.State;

import java.util.List;

import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * Random play: without the feed's random-play menu there is no entrance and the dice fails
 * at once; after a refresh of the feed, whose random-play module names a pool, the deal is a game
 * of that pool, with the caller's type echoed; a module naming a pool the server doesn't know
 * fails the deal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class, instrumentedPackages = {"db"})
public class RecommendViewModelRandomGameTest {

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
    public void diceNeedsTheFeedsMenuThenDealsAGameOfItsPool() throws Exception {
        String poolId = server.store().object("config").get("randomPlayPool").getAsString();
        List<String> pool = Screens.gameNames(server.store().pool(poolId));
        RecommendViewModel viewModel = new RecommendViewModel();

        viewModel.getRandomGame(1);
        assertTrue(Screens.waitFor(() -> viewModel.getRecommendRandomGameLiveData().getValue() != null));
        assertEquals(State.ERROR, viewModel.getRecommendRandomGameLiveData().getValue().getState());

        viewModel.refreshRecommend();
        assertTrue(Screens.waitFor(() -> viewModel.getRandomMenu() != null));
        viewModel.getRandomGame(2);
        assertTrue(Screens.waitFor(() -> viewModel.getRecommendRandomGameLiveData().getValue().getState() == State.SUCCESS));
        assertEquals(2, (int) viewModel.getRecommendRandomGameLiveData().getValue().getData().getFirst());
        assertTrue(pool.contains(viewModel.getRecommendRandomGameLiveData().getValue().getData().getSecond().getGameName()));

        server.store().object("config").addProperty("randomPlayPool", "999");
        viewModel.setRandomMenu(null);
        viewModel.refreshRecommend();
        assertTrue(Screens.waitFor(() -> viewModel.getRandomMenu() != null));
        viewModel.getRandomGame(3);
        assertTrue(Screens.waitFor(() -> viewModel.getRecommendRandomGameLiveData().getValue().getState() == State.ERROR));
    }
}
