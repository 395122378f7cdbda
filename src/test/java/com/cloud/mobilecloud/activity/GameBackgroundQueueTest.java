package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.dialog.GameFloatWindowDialogFragment;
import com.cloud.mobilecloud.fragment.GameLoadingFragment;
import com.google.gson.JsonElement;
import com.lzf.easyfloat.EasyFloat;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import testsupport.Screens;

/**
 * A start that waits in the queue, left in the background under the floating ball. Its own
 * game (the backend's nodes full), so this class runs in a test process of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
public class GameBackgroundQueueTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> started = new ArrayList<>();

    @Test
    public void aQueuedStartWaitsInTheBackgroundUnderTheFloatingBall() throws Exception {
        // a full house: no machine free on the tenant's nodes, one player of another device waiting
        // on each, a machine freeing every 10 s
        Server cloud = Screens.cloudBackend();
        for (JsonElement node : cloud.store().array("cloudNodes")) {
            node.getAsJsonObject().addProperty("freeMachines", 0);
            node.getAsJsonObject().addProperty("waiting", 1);
            node.getAsJsonObject().addProperty("secondsPerPlace", 10);
        }
        // the start-up provider's WorkManager entry, which Android creates at the process's start
        new androidx.work.WorkManagerInitializer().create(app);
        GameTransferActivityTest.throughTheGate(app, started, true);
        // the game page as the system starts it, kept to move it to the back and bring it again
        assertTrue(await(() -> next(GameContainerActivity.class) != null));
        ActivityController<GameContainerActivity> controller =
                Robolectric.buildActivity(GameContainerActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        GameContainerActivity page = controller.get();
        started.add(page);
        GameLoadingFragment loading = (GameLoadingFragment) page.getSupportFragmentManager().findFragmentByTag("tag_game_loading");

        // the start waits second in line, as the loading page shows
        TextView place = page.findViewById(R.id.tv_cur_position);
        assertTrue(await(() -> place.isShown() && "2".contentEquals(place.getText())));
        assertEquals(null, cloud.cloud().session(5000001L));

        // "queue in background" without the overlay permission: the permission's guide
        pickBackgroundQueue(loading);
        assertTrue(await(() -> loading.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GameFloatWindowDialogFragment && ((GameFloatWindowDialogFragment) f).getDialog().isShowing())));
        loading.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof GameFloatWindowDialogFragment)
                .findFirst().get().getView().findViewById(R.id.iv_close).performClick();

        // granted, the page goes to the back (the system stops it) and the floating ball shows the
        // place in line as it moves on, then that the queue ended
        ShadowSettings.setCanDrawOverlays(true);
        pickBackgroundQueue(loading);
        assertTrue(await(() -> shadowOf(page).isTaskMovedToBack() && EasyFloat.getFloatView("SuspensionBall") != null
                && EasyFloat.getFloatView("SuspensionBall").isAttachedToWindow()));
        controller.pause().stop();
        View ball = EasyFloat.getFloatView("SuspensionBall");
        TextView status = ball.findViewById(R.id.tv_game_status);
        List<String> shown = new ArrayList<>();
        status.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                if (shown.isEmpty() || !shown.get(shown.size() - 1).equals(s.toString())) {
                    shown.add(s.toString());
                }
            }
        });
        boolean ended = await(() -> shown.contains("点击进入"));
        assertTrue(shown.toString(), ended && shown.indexOf("1位") >= 0 && shown.indexOf("1位") < shown.indexOf("点击进入"));

        // a tap on the ball brings the one game page back (the manifest keeps one), its game running
        // on the session the queue granted
        ball.performClick();
        assertTrue(await(() -> next(GameContainerActivity.class) != null));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, app.getPackageManager()
                .getActivityInfo(new android.content.ComponentName(app, GameContainerActivity.class), 0).launchMode);
        controller.newIntent(shadowOf(app).getNextStartedActivity()).restart().resume();
        assertTrue(await(() -> page.getSupportFragmentManager().findFragmentByTag("tag_game_running") != null
                && com.obrevo.mobile.GameSuperClass.isRunning));
        assertEquals("100005", cloud.cloud().session(5000001L).gameId);
        GameTransferActivityTest.closeWindows(started);
    }

    /**
     * The loading page's menu, its "queue in background" entry. The button takes one tap in half a
     * second of the wall clock: the taps go on until a new menu shows.
     */
    private void pickBackgroundQueue(GameLoadingFragment loading) throws Exception {
        android.widget.PopupWindow before = shadowOf(app).getLatestPopupWindow();
        assertTrue(await(() -> {
            if (shadowOf(app).getLatestPopupWindow() == before) {
                loading.getMBinding().menuBtn.findViewById(R.id.ll_more_menu).performClick();
            }
            return shadowOf(app).getLatestPopupWindow() != before;
        }));
        RecyclerView menu = ((android.view.ViewGroup) shadowOf(app).getLatestPopupWindow().getContentView())
                .findViewById(R.id.rv_menu);
        assertTrue(await(() -> menu.findViewHolderForAdapterPosition(1) != null));
        assertEquals("后台排队", ((TextView) menu.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.tv_title)).getText().toString());
        menu.findViewHolderForAdapterPosition(1).itemView.performClick();
    }

    /** The next activity the app started, if it is of this type (left for the test to start). */
    private Intent next(Class<? extends Activity> type) {
        Intent next = shadowOf(app).peekNextStartedActivity();
        return next != null && next.getComponent() != null && type.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    private boolean await(java.util.function.BooleanSupplier done) throws Exception {
        return GameContainerActivityTest.follow(app, started, done) || GameContainerActivityTest.follow(app, started, done);
    }
}
