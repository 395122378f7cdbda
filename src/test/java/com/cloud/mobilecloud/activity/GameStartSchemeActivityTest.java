package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.manager.GameParams;
import com.cloud.mobilecloud.manager.ZennoRioApp;
import com.cloud.platform.PrivacyDialog;
import com.cloud.router.mobile.SchemeGameBean;

import java.util.ArrayList;
import java.util.List;

import testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Another app opens a cloud game by its xmcloud:// link: the link that the plug-in's
 * navigateGame builds, with the game and the account sealed in its extra, reaches the entry page
 * through the manifest, which hands the game and the account to the pre-launch gate; a link
 * without a game is refused. The gate's privacy consent, declined, closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStartSchemeActivityTest {

    @Test
    public void aLinkFromAnotherAppOpensItsGameAndALinkWithoutAGameIsRefused() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GameContainerActivityTest.phoneWithBackend(app);
        for (String gameId : new String[]{"100005", "100014"}) {
            GameParams params = new GameParams();
            params.setGameId(gameId);
            params.setFUid(5000001L);
            params.setServiceToken("st-5000001-sample");
            params.setFromApp("tinyGamePlugin");
            ZennoRioApp.INSTANCE.navigateGame(app, params);
            List<Activity> started = new ArrayList<>();
            assertTrue(GameContainerActivityTest.follow(app, started,
                    () -> GameContainerActivityTest.last(started, RouterActivity.class) != null));

            assertTrue(started.get(0) instanceof GameStartSchemeActivity);
            assertTrue(started.get(0).isFinishing());
            SchemeGameBean bean = GameContainerActivityTest.last(started, RouterActivity.class).getIntent()
                    .getParcelableExtra("key_scheme_game");
            assertEquals(gameId, bean.getGameId());
            assertEquals(5000001L, bean.getFUid());
            assertEquals("st-5000001-sample", bean.getServiceToken());
            GameContainerActivityTest.last(started, RouterActivity.class).finish();
        }

        List<Activity> started = new ArrayList<>();
        app.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("xmcloud://tinygameplugin"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        GameContainerActivityTest.follow(app, started, () -> !started.isEmpty() && started.get(0).isFinishing());
        assertTrue(started.get(0) instanceof GameStartSchemeActivity);
        assertTrue(started.get(0).isFinishing());
        assertNull(GameContainerActivityTest.last(started, RouterActivity.class));
        assertEquals("获取游戏信息有误，启动游戏失败!", ((android.widget.TextView) ShadowToast.getLatestToast()
                .getView().findViewById(android.R.id.message)).getText().toString());
    }

    /** The gate's privacy dialog declined twice (full text, then the short one) closes the gate. */
    @Test
    public void declinedPrivacyClosesTheGate() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GameContainerActivityTest.phoneWithBackend(app);
        GameParams params = new GameParams();
        params.setGameId("100005");
        params.setFUid(5000001L);
        params.setServiceToken("st-5000001-sample");
        ZennoRioApp.INSTANCE.navigateGame(app, params);
        List<Activity> started = new ArrayList<>();
        String privacy = PrivacyDialog.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, privacy) != null));
        List<String> fullText = Screens.texts(GameContainerActivityTest.dialogView(started, privacy));
        GameContainerActivityTest.dialogView(started, privacy).findViewById(com.cloud.mobile.common.R.id.bt_no).performClick();

        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, privacy) != null));
        assertNotEquals(fullText, Screens.texts(GameContainerActivityTest.dialogView(started, privacy)));
        GameContainerActivityTest.dialogView(started, privacy).findViewById(com.cloud.mobile.common.R.id.bt_no).performClick();

        Activity gate = GameContainerActivityTest.last(started, RouterActivity.class);
        assertTrue(GameContainerActivityTest.follow(app, started, gate::isFinishing));
        assertNull(GameContainerActivityTest.last(started, GameContainerActivity.class));
    }

    /**
     * A link that asks for the mobile-data warning, on a phone on mobile data: past the
     * privacy consent the gate warns first, and cancelling closes it without a game page.
     */
    @Test
    public void onMobileDataTheGateWarnsAndCancellingClosesIt() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        GameContainerActivityTest.phoneWithBackend(app);
        android.net.ConnectivityManager connectivity = (android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_MOBILE, 0, true,
                android.net.NetworkInfo.State.CONNECTED));
        GameParams params = new GameParams();
        params.setGameId("100005");
        params.setFUid(5000001L);
        params.setServiceToken("st-5000001-sample");
        params.setShowNetWarn(true);
        ZennoRioApp.INSTANCE.navigateGame(app, params);
        List<Activity> started = new ArrayList<>();
        String privacy = PrivacyDialog.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, privacy) != null));
        GameContainerActivityTest.dialogView(started, privacy).findViewById(com.cloud.mobile.common.R.id.bt_confirm).performClick();

        String warning = com.welbenia.common.mvvm.MobileCommonDialogFragment.class.getName();
        assertTrue(GameContainerActivityTest.follow(app, started,
                () -> GameContainerActivityTest.dialogView(started, warning) != null));
        assertTrue(Screens.texts(GameContainerActivityTest.dialogView(started, warning))
                .contains(app.getString(com.cloud.mobilecloud.R.string.mobile_protect_title)));
        Activity gate = GameContainerActivityTest.last(started, RouterActivity.class);
        GameContainerActivityTest.dialogView(started, warning).findViewById(com.welbenia.common.R.id.tv_left_button).performClick();
        assertTrue(GameContainerActivityTest.follow(app, started, gate::isFinishing));
        assertNull(GameContainerActivityTest.last(started, GameContainerActivity.class));
    }
}
