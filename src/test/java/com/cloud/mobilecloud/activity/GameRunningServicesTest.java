package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.core.pipe.pay.AliPayActivity;
import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.adapter.DurationRecordAdapter;
import com.cloud.mobilecloud.dialog.AnnouncementDialogFragment;
import com.cloud.mobilecloud.dialog.DurationRecordDialog;
import com.cloud.mobilecloud.dialog.GameExitDialogFragment;
import com.cloud.mobilecloud.dialog.SatisfactionDialogFragment;
import com.cloud.mobilecloud.fragment.GameFloatWindowFragment;
import com.cloud.mobilecloud.fragment.GameRunningFragment;
import com.cloud.mobilecloud.services.SyncAccountService;
import com.cloud.mobilecloud.util.DaeService;
import com.xiaomi.market.IZennoRioIconCreateListener;
import com.xiaomi.market.IZennoRioIconService;

import java.util.ArrayList;
import java.util.List;

import backend.Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The services around a running cloud game, as steps on the one game that a signed-in user's tap
 * on its card starts (GameTransferActivityTest.runningGame). The plug-in's streaming engine and
 * clients allow one game a process, so this class runs in a test process of its own (pom.xml).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = testsupport.RealTimeSleep.class)
public class GameRunningServicesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Activity> started = new ArrayList<>();

    @Test
    public void theServicesAroundARunningGame() throws Exception {
        // the phone also has the app store: its shortcut-icon service and its deeplink
        // ability and details page, another app's
        List<Bundle> icons = new ArrayList<>();
        installAppStore(icons);
        // as GameTransferActivityTest.runningGame, with the main thread idle between the loading
        // page's frames
        Server cloud = GameTransferActivityTest.throughTheGate(app, started, true);
        idleBetweenFrames(true);
        assertTrue(await(() -> {
            GameContainerActivity loading = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
            return loading != null && loading.getSupportFragmentManager().findFragmentByTag("tag_game_running") != null
                    && com.obrevo.mobile.GameSuperClass.isRunning;
        }));
        idleBetweenFrames(false);
        GameContainerActivity page = (GameContainerActivity) GameContainerActivityTest.last(started, GameContainerActivity.class);
        GameRunningFragment running = (GameRunningFragment) page.getSupportFragmentManager().findFragmentByTag("tag_game_running");

        // the first frame opens the game's announcements of the day (the backend's config of
        // the game) with its first item read, its text loaded in the dialog's web view
        assertTrue(await(() -> shown(page.getSupportFragmentManager(), AnnouncementDialogFragment.class) != null));
        long firstFrame = System.currentTimeMillis();
        View announcement = shown(page.getSupportFragmentManager(), AnnouncementDialogFragment.class).getView();
        assertEquals("Shadow Runner season two", ((TextView) announcement.findViewById(R.id.tv_top_title)).getText().toString());
        assertTrue(shadowOf((android.webkit.WebView) announcement.findViewById(R.id.webview))
                .getLastLoadDataWithBaseURL().data.contains("Twelve new night levels"));
        assertFalse(com.cloud.business.net.manager.AnnouncementManager.INSTANCE.needShowRedDot());

        // the queue result started the foreground service, whose ongoing notification
        // returns to the game page, and the account sync, which reloads the long-link account
        // that the app's sign-in stored
        java.util.Map<String, Intent> services = new java.util.HashMap<>();
        boolean both = await(() -> {
            for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
                services.put(next.getComponent() == null ? "" : next.getComponent().getClassName(), next);
            }
            return services.containsKey(DaeService.class.getName()) && services.containsKey(SyncAccountService.class.getName());
        });
        assertTrue(services.keySet().toString(), both);
        Intent dae = services.get(DaeService.class.getName());
        Intent sync = services.get(SyncAccountService.class.getName());
        DaeService service = Robolectric.buildService(DaeService.class, dae).create().startCommand(0, 1).get();
        assertTrue(await(() -> shadowOf(service).getLastForegroundNotification() != null));
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(GameContainerActivity.class.getName(),
                shadowOf(ongoing.contentIntent).getSavedIntent().getComponent().getClassName());
        // the main process's copy of the long-link account, read before the cloud session signed in
        com.welbenia.common.manager.DrariroAccount.cachedAccount = new com.welbenia.common.manager.DrariroAccount();
        Robolectric.buildService(SyncAccountService.class, sync).create().startCommand(0, 1);
        assertTrue(await(() -> com.welbenia.common.manager.DrariroAccount.getInstance().getUuid() == 5000001L));

        // the billing's start: it reports to the backend 20 s after the first frame and
        // answers the time left, which the backend computed from its own clock
        assertTrue(await(() -> running.getMPlayGameViewModel().getBillingLiveData().getValue() != null));
        com.cloud.common.net.entity.ApiResponse<com.cloud.core.bean.GameBilling> billed =
                running.getMPlayGameViewModel().getBillingLiveData().getValue();
        assertTrue(billed.isSucceed());
        assertTrue(billed.getData().getAvailablePlaySeconds() >= 0);
        assertTrue(billed.getData().getAvailablePlaySeconds() <= 3600);

        // the player plays between the menu's steps (play): the page counts time without input
        play(page);
        GameFloatWindowFragment menu = GameTransferActivityTest.openMenu(app, started, page);
        View items = menu.getView();

        // "add to desktop" hands the game's icon to the app store's icon service (bound by its
        // action when the page opened); the store's answer is told as a toast
        items.findViewById(R.id.tv_create_launcher).performClick();
        assertTrue(await(() -> "桌面图标添加成功".equals(testsupport.Screens.lastToast())));
        org.json.JSONObject icon = new org.json.JSONObject(icons.get(0).getString("zennoRioData"));
        assertEquals("yun_menu", icon.getString("scene"));
        assertEquals(com.cloud.business.net.manager.GameInfoManager.Companion.getInstance().getPackageName(), icon.getString("gamePackage"));

        play(page);
        // ten taps on the avatar open the developer panel, which keeps a node id; taps within
        // 500 ms (of the real clock) count once, so the user taps more slowly, up to ten times counted
        View avatar = items.findViewById(R.id.iv_avatar);
        Intent next = null;
        for (int tap = 0; tap < 30 && next == null; tap++) {
            Thread.sleep(600);
            avatar.performClick();
            next = shadowOf(app).peekNextStartedActivity();
        }
        assertEquals(TestActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        assertTrue(await(() -> GameContainerActivityTest.last(started, TestActivity.class) != null));
        TestActivity panel = (TestActivity) GameContainerActivityTest.last(started, TestActivity.class);
        ((EditText) panel.findViewById(R.id.et_schedule)).setText("node-west");
        panel.findViewById(R.id.btn_schedule).performClick();
        assertEquals("node-west", com.welbenia.common.mmkv.PMMKV.instance.getMMKV().decodeString(TestActivity.KEY_NODE_ID));
        // and the environment chosen there, for the plug-in's next start
        panel.findViewById(R.id.rb_env_preview).performClick();
        assertEquals("PREVIEW", com.welbenia.common.mmkv.PMMKV.instance.getMMKV().decodeString(TestActivity.KEY_ENV));

        play(page);
        // the play-time record lists this session, which the billing kept at the backend,
        // under the game's name
        items.findViewById(R.id.tv_duration_record).performClick();
        java.util.function.Supplier<DurationRecordDialog> recordShown = () -> shown(page.getSupportFragmentManager(), DurationRecordDialog.class);
        boolean listed = await(() -> recordShown.get() != null
                && ((RecyclerView) recordShown.get().getView().findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        assertTrue("record dialog " + recordShown.get() + " among " + menu.getChildFragmentManager().getFragments(), listed);
        DurationRecordDialog record = recordShown.get();
        DurationRecordAdapter records = (DurationRecordAdapter) ((RecyclerView) record.getView().findViewById(R.id.recyclerView)).getAdapter();
        assertEquals(2, records.getData().get(0).getItemType());
        assertEquals("Shadow Runner", records.getData().get(0).getGameName());
        record.dismissAllowingStateLoss();

        // the menu offers VIP with the first discount of the backend's VIP shelf
        TextView discount = items.findViewById(R.id.tv_vip_discount_normal);
        assertTrue(await(() -> "Monthly".contentEquals(discount.getText())));
        assertEquals(View.VISIBLE, discount.getVisibility());

        play(page);
        // "feedback" opens this app's customer-service page, handed to the plug-in at its start
        int before = started.size();
        items.findViewById(R.id.tv_feedback).performClick();
        assertTrue(await(() -> started.size() > before));
        String opened = started.get(started.size() - 1).getIntent().toUri(0);
        assertTrue(opened, opened.contains(android.net.Uri.encode(cloud.store().baseUrl() + "/pages/feedback")));

        play(page);
        // "download" asks the app store whether it opens games by deeplink, gets the game's
        // store link from the backend and opens the store (another app) at it
        items.findViewById(R.id.pv_game_status).performClick();
        Intent[] store = new Intent[1];
        assertTrue(await(() -> (store[0] = shadowOf(app).peekNextStartedActivity()) != null && "market".equals(store[0].getScheme())));
        shadowOf(app).getNextStartedActivity();
        assertTrue(store[0].getDataString(), store[0].getDataString().startsWith(
                "market://details?id=game.sample.shadow.runner&senderPackageName=" + app.getPackageName()));

        play(page);
        // the game asks the device to pay an order through the data channel: the device
        // acknowledges it and opens the Alipay cashier at the order's page; the user leaves it
        // unpaid, and the game hears of no payment before the device's answer to its next message
        backend.CloudApi.Session session = cloud.cloud().session(5000001L);
        String order = "https://cashier.pay.example/h5?order=77";
        cloud.cloud().sendPipeToClient(session, "pay_req", "order-77", "{\"payType\":\"alipay\",\"payData\":\"" + order + "\"}");
        assertTrue(await(() -> GameContainerActivityTest.last(started, AliPayActivity.class) != null));
        AliPayActivity cashier = (AliPayActivity) GameContainerActivityTest.last(started, AliPayActivity.class);
        assertEquals(order, shadowOf(cashier.webView).getLastLoadedUrl());
        assertTrue(await(() -> pipeToGame(cloud, session).contains("pay_ack order-77")));
        cashier.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(cashier.isFinishing());
        shadowOf(page).receiveResult(cashier.getIntent(), shadowOf(cashier).getResultCode(), null);
        cloud.cloud().sendPipeToClient(session, "cashier_desk_status_req", "desk-1", "{\"cashierDeskStatus\":false}");
        assertTrue(await(() -> pipeToGame(cloud, session).contains("cashier_desk_status_rsp desk-1")));
        assertFalse(pipeToGame(cloud, session).toString(), pipeToGame(cloud, session).contains("pay_rsp order-77"));

        // the player plays on to over a minute since the first frame, after which the survey asks
        while (System.currentTimeMillis() - firstFrame < 61_000) {
            play(page);
            long second = System.currentTimeMillis() + 1000;
            await(() -> System.currentTimeMillis() >= second);
        }
        play(page);
        // last: "exit" asks to confirm, offering the download of the game, which is not
        // installed; confirmed, the game ends and the backend ends its session
        items.findViewById(R.id.tv_exit_game).performClick();
        assertTrue(await(() -> shown(page.getSupportFragmentManager(), GameExitDialogFragment.class) != null));
        View exit = shown(page.getSupportFragmentManager(), GameExitDialogFragment.class).getView();
        assertEquals(app.getString(R.string.game_download), ((TextView) exit.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals(View.VISIBLE, exit.findViewById(R.id.ll_exit).getVisibility());
        exit.findViewById(R.id.ll_exit).performClick();
        assertTrue(await(() -> !com.obrevo.mobile.GameSuperClass.isRunning));
        assertNull(cloud.cloud().session(5000001L));
        // the survey: after over a minute of play, the first exit of the day asks for a
        // rating; a good one opens the feedback part (the portrait one, on this portrait phone)
        // without the complaints, and its submission leaves the page
        assertTrue(await(() -> shown(page.getSupportFragmentManager(), SatisfactionDialogFragment.class) != null));
        View survey = shown(page.getSupportFragmentManager(), SatisfactionDialogFragment.class).getView();
        survey.findViewById(R.id.ev_good).performClick();
        assertEquals(View.GONE, survey.findViewById(R.id.cl_evaluate).getVisibility());
        View feedback = survey.findViewById(R.id.ic_port);
        assertEquals(View.VISIBLE, feedback.findViewById(R.id.feedback_layout).getVisibility());
        assertEquals(View.GONE, feedback.findViewById(R.id.complaint_layout).getVisibility());
        feedback.findViewById(R.id.tv_ensure).performClick();
        assertTrue(page.isFinishing());
    }

    /** The data-channel messages the game received, as "cmd sid" each. */
    private static List<String> pipeToGame(Server cloud, backend.CloudApi.Session session) {
        List<String> messages = new ArrayList<>();
        for (byte[] message : cloud.cloud().receivedByGame(session)) {
            try {
                org.json.JSONObject json = new org.json.JSONObject(new String(message, java.nio.charset.StandardCharsets.UTF_8));
                messages.add(json.optString("cmd") + " " + json.optString("sid"));
            } catch (org.json.JSONException e) {
                messages.add(new String(message, java.nio.charset.StandardCharsets.UTF_8));
            }
        }
        return messages;
    }

    private boolean await(java.util.function.BooleanSupplier done) throws Exception {
        return GameContainerActivityTest.await(app, started, done);
    }

    /**
     * The app store on the phone, another app: its shortcut-icon service, bound by its action,
     * keeps the icons it is handed (in icons) and answers success; its provider answers that it
     * opens a game's details page by deeplink; its details page takes market: links.
     */
    private void installAppStore(List<Bundle> icons) {
        PackageInfo market = new PackageInfo();
        market.packageName = "com.xiaomi.market";
        market.setLongVersionCode(40005080);
        market.applicationInfo = new ApplicationInfo();
        market.applicationInfo.packageName = market.packageName;
        shadowOf(app.getPackageManager()).installPackage(market);
        IZennoRioIconService.Stub iconService = new IZennoRioIconService.Stub() {
            private IZennoRioIconCreateListener listener;

            @Override
            public void registerCreateZennoRioIconListener(IZennoRioIconCreateListener l) {
                listener = l;
            }

            @Override
            public void unRegisterCreateZennoRioIconListener(IZennoRioIconCreateListener l) {
                listener = null;
            }

            @Override
            public void createZennoRioIcon(Bundle bundle) throws android.os.RemoteException {
                icons.add(bundle);
                listener.onCreateZennoRioIconResult(true);
            }

            @Override
            public boolean isExist(String appId) {
                return !icons.isEmpty();
            }
        };
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.xiaomi.market.service.ZennoRioIconService").setPackage("com.xiaomi.market"),
                new ComponentName("com.xiaomi.market", "com.xiaomi.market.service.ZennoRioIconService"), iconService);
        Robolectric.setupContentProvider(AppStoreDirectMail.class, "com.xiaomi.market.provider.DirectMailProvider");
        ComponentName details = new ComponentName("com.xiaomi.market", "com.xiaomi.market.ui.AppDetailActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(details);
        android.content.IntentFilter links = new android.content.IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("market");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(details, links);
    }

    /** The app store's answer to whether it opens a game's page by deeplink. */
    public static final class AppStoreDirectMail extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            android.database.MatrixCursor ability = new android.database.MatrixCursor(new String[] {"detailStyle", "support"});
            ability.addRow(new Object[] {"1", "true"});
            return ability;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * A touch on the game whose finger slides off the screen (no tap): the page counts the player
     * active, and its no-action warning (nine minutes of the app's clock, off VIP) doesn't come
     * within the steps.
     */
    private static void play(GameContainerActivity page) {
        long now = android.os.SystemClock.uptimeMillis();
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 200, 300, 0));
        page.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_CANCEL, 200, 300, 0));
    }

    /**
     * The main thread goes idle between frames, as a phone's does: an idle handler runs once the
     * message that added it ends (the loading page starts the game's foreground service from one).
     * Robolectric's looper runs them only when nothing in its queue is due, and the loading page's
     * animations keep a traversal barrier at its head from one simulated frame to the next.
     */
    @SuppressWarnings({"unchecked", "serial"})
    private static void idleBetweenFrames(boolean on) {
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        try {
            java.lang.reflect.Field field = android.os.MessageQueue.class.getDeclaredField("mIdleHandlers");
            field.setAccessible(true);
            synchronized (queue) {
                ArrayList<android.os.MessageQueue.IdleHandler> handlers = !on ? new ArrayList<>()
                        : new ArrayList<android.os.MessageQueue.IdleHandler>() {
                    @Override
                    public boolean add(android.os.MessageQueue.IdleHandler handler) {
                        new android.os.Handler(Looper.getMainLooper()).postAtFrontOfQueue(() -> {
                            if (contains(handler) && !handler.queueIdle()) {
                                queue.removeIdleHandler(handler);
                            }
                        });
                        return super.add(handler);
                    }
                };
                handlers.addAll((List<android.os.MessageQueue.IdleHandler>) field.get(queue));
                field.set(queue, handlers);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The dialog of this type that shows in the fragment manager or one of its fragments' children. */
    static <T extends DialogFragment> T shown(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? shown(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
