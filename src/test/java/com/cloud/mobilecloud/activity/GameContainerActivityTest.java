package com.cloud.mobilecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.cloud.mobilecloud.fragment.GameLoadingFragment;
import com.cloud.mobilecloud.fragment.GamePrepareFragment;
import com.cloud.mobilecloud.manager.ZennoRioApp;
import com.obrevo.mobile.GameSuperClass;
import com.tencent.mmkv.MMKV;
import com.xiaomi.tinygame.login.utils.LoginManager;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;
import testsupport.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The game page. As the router opens it once the pre-launch gate is passed, it comes up on the
 * loading page, which runs the prepare step (system config, login) before the queue. Under the
 * app's own start, the prepare step checks the app's version through the self-update the app
 * handed in: a newer version the backend offers becomes the update the step shows. The
 * helpers below start the cloud tests from a phone with the app and the backend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameContainerActivityTest {

    @Test
    public void theGamePageOpensOnTheLoadingPageWithThePrepareStep() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the page's clients keep the first address they read, so it is the cloud tests' backend
        phoneWithBackend(app);
        ZennoRioApp.INSTANCE.init(app, true);

        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class).setup();
        GameContainerActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment loading = activity.getSupportFragmentManager().findFragmentByTag("tag_game_loading");
        assertTrue(loading instanceof GameLoadingFragment);
        assertNotNull(loading.getView());
        Fragment prepare = loading.getChildFragmentManager().findFragmentByTag("tag_game_prepare");
        assertTrue(prepare instanceof GamePrepareFragment);
        assertFalse(activity.isFinishing());

        // the page's requests go on in the background: its window goes with it, so that no later
        // test's start lays it out again
        controller.pause().stop().destroy();
        if (activity.getWindow().getDecorView().isAttachedToWindow()) {
            activity.getWindowManager().removeViewImmediate(activity.getWindow().getDecorView());
        }
    }

    @Test
    @Config(application = com.xiaomi.tinygame.TinyGameApplication.class)
    public void thePrepareStepChecksTheAppsVersionThroughItsSelfUpdate() throws Exception {
        // the run's one cloud backend (the plug-in's clients keep its address), offering a newer version
        Server server = phoneWithBackend(com.xiaomi.tinygame.base.base.BaseApplication.INSTANCE);
        server.offerUpgrade(107002, "1.7.2", true, "Needed for cloud play", "target/android-res/resources.ap_");
        com.mi.network.rx.RxFastNet.initHttp(new okhttp3.OkHttpClient.Builder(),
                com.mi.network.http.converters.GsonHttpResponseConverterFactory.create());
        // what the launch intent of a game leaves: its bean, with the launching app's defaults
        com.cloud.router.mobile.SchemeGameBean launch = new com.cloud.router.mobile.SchemeGameBean();
        launch.setConfigurationProperty(new com.cloud.router.mobile.ConfigurationProperty());
        com.cloud.viewmodel.manager.SchemeGameManager.INSTANCE.encodeSchemeGameBean(launch);
        ActivityController<GameContainerActivity> controller = Robolectric.buildActivity(GameContainerActivity.class).setup();
        try {
            GameContainerActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            GamePrepareFragment prepare = (GamePrepareFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag("tag_game_loading").getChildFragmentManager().findFragmentByTag("tag_game_prepare");
            java.lang.reflect.Field result = GamePrepareFragment.class.getDeclaredField("updateResult");
            result.setAccessible(true);
            java.lang.reflect.Field must = GamePrepareFragment.class.getDeclaredField("isMustUpdate");
            must.setAccessible(true);

            assertTrue(testsupport.Screens.waitFor(() -> readField(result, prepare) != null));
            assertTrue((Boolean) must.get(prepare));
            prepare.showUploadDialog(activity, (android.os.Bundle) result.get(prepare));
            shadowOf(Looper.getMainLooper()).idle();
            com.xiaomi.tinygame.base.upgrade.UpgradeDialog dialog = (com.xiaomi.tinygame.base.upgrade.UpgradeDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("upgrade_fragment");
            assertEquals(107002, dialog.upgradeInfo.getVersionCode());
        } finally {
            controller.pause().stop().destroy();
            if (controller.get().getWindow().getDecorView().isAttachedToWindow()) {
                controller.get().getWindowManager().removeViewImmediate(controller.get().getWindow().getDecorView());
            }
            com.cloud.viewmodel.manager.SchemeGameManager.INSTANCE.encodeSchemeGameBean(null);
            for (com.google.gson.JsonArray offers = server.store().array("upgrade"); offers.size() > 0; ) {
                offers.remove(0);
            }
            testsupport.Screens.forgetLinkClient();
        }
    }

    private static Object readField(java.lang.reflect.Field field, Object owner) {
        try {
            return field.get(owner);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Device and outside state of a phone with this app installed: the backend on loopback,
     * animations off, a Wi-Fi address, a touch screen, the app's native library folder and process
     * name, free storage.
     */
    static Server phoneWithBackend(Application app) throws Exception {
        MMKV.initialize(app);
        // a new install: the cloud plug-in's store (privacy consent, chosen quality, last login) is empty
        MMKV store = com.welbenia.common.mmkv.PMMKV.getInstance().getMMKV();
        if (store != null) {
            store.clearAll();
        }
        LoginManager.accountChangedReceiver = null;
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        FeatureInfo touch = new FeatureInfo();
        touch.name = PackageManager.FEATURE_TOUCHSCREEN;
        shadowOf(app.getPackageManager()).addSystemAvailableFeature(touch);
        app.getApplicationInfo().nativeLibraryDir = app.getFilesDir().getParent() + "/lib";
        // the app's default process, named after its package as Android names it (WorkManager runs
        // its work in that process)
        app.getApplicationInfo().processName = app.getPackageName();
        // 8 GB of 64 GB free on the data partition (Robolectric's file systems report none), as a
        // new process of the app reads it at its start
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 16_000_000, 2_000_000, 2_000_000);
        com.welbenia.common.utils.DeviceInfo2.initialized = false;
        com.welbenia.common.utils.DeviceInfo2.init(app);
        shadowOf(app).checkActivities(true);
        // a new process: no game (or page) of an earlier test is running in the streaming engine,
        // no speed test of an earlier test holds the streaming SDK's task queue (its result, posted
        // to the main looper, went with that test), and the router starts pages from this
        // process's application, not from an earlier test's
        GameSuperClass.isRunning = false;
        com.obrevo.service.WLCGStartService streaming = com.obrevo.service.WLCGStartService.instance;
        if (streaming != null) {
            streaming.taskQueue.clear();
            streaming.taskRunning = false;
        }
        com.welbenia.common.manager.AppActivityManager.Companion.getInstance().getAllActivities().clear();
        Screens.routerOnThisApplication();
        return Screens.cloudBackend();
    }

    /**
     * Starts each activity the app asks for, as the system does, and runs the looper until the
     * condition holds (at most 40 s of the app's time).
     */
    static boolean follow(Application app, List<Activity> started, BooleanSupplier done) throws Exception {
        for (int round = 0; round < 1600 && !done.getAsBoolean(); round++) {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                String name = next.getComponent() != null ? next.getComponent().getClassName()
                        : app.getPackageManager().resolveActivity(next, 0).activityInfo.name;
                started.add(Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), next).setup().get());
            }
            frameAfterLostVsync();
            // the backend answers in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(20);
        }
        return done.getAsBoolean();
    }

    /**
     * The display's next vsync for a main-thread frame that waits for one but lost it. Robolectric
     * keeps one vsync time for all display receivers, and the receiver that first sees its clock
     * pass it takes it; after a minute of play the page's frame request was seen left unanswered
     * (the frame scheduled, no vsync pending or due), and the traversal barrier it left held every
     * later message of the main thread. A phone's display answers each request.
     */
    private static void frameAfterLostVsync() {
        try {
            android.view.Choreographer choreographer = android.view.Choreographer.getInstance();
            java.lang.reflect.Field scheduled = android.view.Choreographer.class.getDeclaredField("mFrameScheduled");
            java.lang.reflect.Field receiverField = android.view.Choreographer.class.getDeclaredField("mDisplayEventReceiver");
            scheduled.setAccessible(true);
            receiverField.setAccessible(true);
            Object receiver = receiverField.get(choreographer);
            java.lang.reflect.Field pending = receiver.getClass().getDeclaredField("mHavePendingVsync");
            pending.setAccessible(true);
            if ((Boolean) scheduled.get(choreographer) && !(Boolean) pending.get(receiver)
                    && org.robolectric.shadows.ShadowChoreographer.getNextVsyncTimeNanos() == 0) {
                ((android.view.DisplayEventReceiver) receiver).scheduleVsync();
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * follow with a bound three times as long: the backend and the streaming stand-in answer in
     * real time, which a loaded machine stretches (the running-game tests).
     */
    static boolean await(Application app, List<Activity> started, BooleanSupplier done) throws Exception {
        return follow(app, started, done) || follow(app, started, done) || follow(app, started, done);
    }

    /** The content of the dialog fragment with this tag in a started activity that is still open. */
    static View dialogView(List<Activity> started, String tag) {
        for (Activity activity : started) {
            if (activity.isFinishing() || !(activity instanceof FragmentActivity)) {
                continue;
            }
            Fragment fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog().getWindow().getDecorView();
            }
        }
        return null;
    }

    static Activity last(List<Activity> started, Class<? extends Activity> type) {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (type.isInstance(started.get(i))) {
                return started.get(i);
            }
        }
        return null;
    }
}
