package com.xiaomi.tinygame.hr.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.SignedInStartTest;
import com.xiaomi.tinygame.hr.adapter.MineAdapter;
import com.xiaomi.tinygame.hr.views.TopMineMyGamesView;
import com.xiaomi.tinygame.login.utils.LoginManager;

import java.util.ArrayList;
import java.util.List;

import backend.GameStore;
import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

/**
 * The mine tab of a signed-in player, from the launcher's start: the header shows the
 * player's name, "my games" the games the backend holds as played, the list the backend's picks
 * without them; "change" asks for the picks again, which leave out a game played since.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    private static List<String> picks(MineFragment mine) {
        List<String> names = new ArrayList<>();
        MineAdapter adapter = (MineAdapter) mine.getBinding().mineRecyclerView.getAdapter();
        for (com.xiaomi.tinygame.proto.recommend.c2s.RecommendC2S.RecommendGame game : adapter.getData()) {
            names.add(game.getGame().getGameName());
        }
        return names;
    }

    @Test
    public void myGamesAndPicksOfThePlayerAndChangeAsksAgain() throws Exception {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        GameStore.User user = server.store().user(5000002L);
        List<JsonObject> best = server.store().sortedBy(server.store().games(), "score");
        String played = best.get(0).get("gameName").getAsString();
        String next = best.get(1).get("gameName").getAsString();
        server.store().played(user, best.get(0).get("gameId").getAsLong());
        MainActivity home = SignedInStartTest.startSignedIn(SignedInStartTest.account(user));

        MineFragment mine = (MineFragment) Screens.tapTab(home, "tag_mine");
        TopMineMyGamesView myGames = (TopMineMyGamesView) ((MineAdapter) mine.getBinding().mineRecyclerView.getAdapter())
                .getHeaderLayout().getChildAt(0);
        assertTrue(Screens.waitFor(() -> Screens.texts(myGames).contains(played) && picks(mine).contains(next)));
        assertEquals(user.nickname, Screens.texts(mine.getBinding().topMineInfoView).get(0));
        assertFalse(picks(mine).contains(played));

        server.store().played(user, best.get(1).get("gameId").getAsLong());
        myGames.getChangeTv().performClick();
        assertTrue(Screens.waitFor(() -> !picks(mine).isEmpty() && !picks(mine).contains(next)));
    }
}
