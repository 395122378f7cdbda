package com.xiaomi.tinygame.hr.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xiaomi.tinygame.base.mvvm.State;
import com.xiaomi.tinygame.hr.entities.RcommMenu;
import com.xiaomi.tinygame.proto.page.Page;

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
 * Random play (J13): without the feed's random-play menu there is no entrance and the dice fails
 * at once; with it (set here as a random-play module of the feed gives it, since the backend's
 * feed has none), the deal is a game of the menu's pool, with the caller's type echoed.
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
    public void diceNeedsTheFeedsMenuThenDealsABackendGame() throws Exception {
        List<String> pool = Screens.gameNames(server.store().pool("101"));
        RecommendViewModel viewModel = new RecommendViewModel();

        viewModel.getRandomGame(1);
        assertTrue(Screens.waitFor(() -> viewModel.getRecommendRandomGameLiveData().getValue() != null));
        assertEquals(State.ERROR, viewModel.getRecommendRandomGameLiveData().getValue().getState());

        Page.MenuItem item = Page.MenuItem.newBuilder().setTitle("Random")
                .setAction(Page.Action.newBuilder().setActionType(Page.ActionType.AT_GAME_POOL).setActionTarget("101")).build();
        viewModel.setRandomMenu(new RcommMenu(17, 0, "Random", 0, item, 1, null));
        viewModel.getRandomGame(2);
        assertTrue(Screens.waitFor(() -> viewModel.getRecommendRandomGameLiveData().getValue().getState() == State.SUCCESS));
        assertEquals(2, (int) viewModel.getRecommendRandomGameLiveData().getValue().getData().getFirst());
        assertTrue(pool.contains(viewModel.getRecommendRandomGameLiveData().getValue().getData().getSecond().getGameName()));
    }
}
