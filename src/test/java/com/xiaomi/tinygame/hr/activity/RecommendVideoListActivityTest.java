package com.xiaomi.tinygame.hr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.R;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.login.utils.LoginManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Server;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import testsupport.Screens;

/**
 * A feed's video list, under the app's own Application: after the start has fetched the
 * server's config (sliding on), the list opened from a card of the feed's "Watch and play" module
 * slides on through that module's other videos; opened without a video it tells of a data error and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendVideoListActivityTest {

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

    @Before
    public void newProcess() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        LoginManager.accountChangedReceiver = null;
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void videoListSlidesThroughTheModulesVideos() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View agree = home.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        assertTrue(Screens.waitFor(AppCacheManager::getVideoSliding));

        List<JsonObject> videos = new ArrayList<>();
        for (JsonObject g : server.store().sortedBy(server.store().games(), "playCount")) {
            if (g.get("hasVideo").getAsBoolean()) {
                videos.add(g);
            }
        }
        // the first card of the feed's "Watch and play" module
        View feed = home.getSupportFragmentManager().findFragmentByTag("tag_recommend").requireView();
        androidx.recyclerview.widget.RecyclerView list = feed.findViewById(com.xiaomi.tinygame.hr.R.id.rv_recommend);
        assertTrue(Screens.waitFor(() -> {
            list.scrollBy(0, 200);
            return feed.findViewById(com.xiaomi.tinygame.hr.R.id.recycled_player_view) != null;
        }));
        View card = feed.findViewById(com.xiaomi.tinygame.hr.R.id.recycled_player_view);
        while (!(card.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent intent = Screens.nextStarted(home);
        assertEquals(RecommendVideoListActivity.class.getName(), intent.getComponent().getClassName());
        RecommendVideoListActivity activity = Robolectric.buildActivity(RecommendVideoListActivity.class, intent)
                .setup().get();

        // the card's video, then the module's first page (the data file's pageSize, 10) without it
        long clicked = com.xiaomi.tinygame.proto.page.Page.GameVideoModuleItem
                .parseFrom(intent.getByteArrayExtra("gameVideoModuleItem")).getGame().getGameId();
        List<JsonObject> firstPage = videos.subList(0, Math.min(videos.size(), 10));
        int expected = 1 + firstPage.size() - (firstPage.contains(server.store().game(clicked)) ? 1 : 0);
        assertTrue(Screens.waitFor(() -> activity.getBinding().videoPager.getAdapter().getItemCount() == expected));
        assertEquals(View.VISIBLE, activity.getBinding().swipeGuideLayout.getVisibility());

        RecommendVideoListActivity broken = Robolectric.buildActivity(RecommendVideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendVideoListActivity.class).putExtra("moduleId", 3))
                .setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(broken.isFinishing());
        assertTrue(Screens.texts(ShadowToast.getLatestToast().getView())
                .contains(broken.getString(com.xiaomi.tinygame.hr.R.string.hr_data_error)));
    }
}
