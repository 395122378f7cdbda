package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.apk.ApkSigningBlockReaderTest;
import backend.Server;
import com.mi.drariro.core.bean.NetState;
import com.tencent.mmkv.MMKV;
import com.welbenia.common.utils.DeviceIdHelper;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.tinygame.environment.EnvironmentManager;
import com.xiaomi.tinygame.login.utils.LoginManager;
import com.xiaomi.tinygame.tracker.Tracker;
import netstate.NetStateCallbackV24;
import netstate.NetStateManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowSystemProperties;

import testsupport.Screens;

/**
 * What the app's start reports and reads besides its screens: the analytics events of the tab
 * taps once the consent is given, the HTTP and long-link quality reports, the install
 * channel from the APK and the system's preinstall channel, and the network state it follows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartReportsTest {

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

    /** The launcher's activity on a first start, the consent agreed. */
    private static MainActivity startAndAgree() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The analytics tracker that the app's start created, or null before it has. */
    private static OneTrack tracker() {
        try {
            java.lang.reflect.Field field = Tracker.class.getDeclaredField("oneTrack");
            field.setAccessible(true);
            return (OneTrack) field.get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<OneTrack.Event> events(String name) {
        OneTrack track = tracker();
        List<OneTrack.Event> found = new ArrayList<>();
        if (track != null) {
            for (OneTrack.Event event : track.getEvents()) {
                if (event.name.equals(name)) {
                    found.add(event);
                }
            }
        }
        return found;
    }

    private static boolean has(String name, String key, Object value) {
        for (OneTrack.Event event : events(name)) {
            if (value.equals(event.params.get(key))) {
                return true;
            }
        }
        return false;
    }

    private static void tap(MainBottomBar bar, String tag) {
        for (MainBottomBar.TabItem item : bar.items) {
            if (tag.equals(item.tag)) {
                long now = SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, item.bounds.centerX(), item.bounds.centerY(), 0));
                bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, item.bounds.centerX(), item.bounds.centerY(), 0));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void agreedConsentLetsTheTabTapsReachTheTracker() throws Exception {
        MainActivity activity = startAndAgree();
        MainBottomBar bar = activity.findViewById(R.id.main_bottom_bar);
        assertTrue(Screens.waitFor(() -> tracker() != null));
        for (String tag : new String[] {"tag_ranking", "tag_classification", "tag_video", "tag_mine"}) {
            tap(bar, tag);
        }

        assertTrue(has("EVENT_CLICK", "item_pos", "bottomTab_1"));
        assertTrue(has("EVENT_CLICK", "item_pos", "bottomTab_2"));
    }

    @Test
    public void httpAndLongLinkCallsAreReportedToTheTracker() throws Exception {
        startAndAgree();

        // an HTTP request of the start (okhttp monitor) and a long-link command (the link's call monitor)
        assertTrue(Screens.waitFor(() -> has("onetrack_service_quality", "scheme", "http")));
        assertTrue(Screens.waitFor(() -> has("onetrack_service_quality", "path", "tinygame.page.home")));
    }

    /** A start of the app installed from the given APK, as a new install: no channel stored yet. */
    private static String channelOfInstall(byte[] apk) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "base.apk");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(apk);
        }
        app.getApplicationInfo().sourceDir = file.getAbsolutePath();
        DeviceIdHelper.cachedId = null;
        app.onCreate();
        Screens.waitFor(() -> DeviceIdHelper.cachedId != null);
        return EnvironmentManager.INSTANCE.getChannel();
    }

    @Test
    public void channelInTheSigningBlockIsRead() throws Exception {
        assertEquals("meng_v2", channelOfInstall(ApkSigningBlockReaderTest.apk(
                ApkSigningBlockReaderTest.signingBlock(-2012129793, "meng_v2"), "")));
    }

    @Test
    public void channelOnlyInTheZipCommentIsRead() throws Exception {
        assertEquals("meng_v1", channelOfInstall(ApkSigningBlockReaderTest.apk(new byte[0], "meng_v1")));
    }

    @Test
    public void apkWithoutChannelGetsTheDefault() throws Exception {
        assertEquals("meng_1438_164_android", channelOfInstall(ApkSigningBlockReaderTest.apk(new byte[0], "")));
    }

    @Test
    public void systemPreinstallChannelIsRead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File file = new File(app.getCacheDir(), "preinstall_channel");
        java.nio.file.Files.write(file.toPath(), "preinstall_v1".getBytes("UTF-8"));
        // the ROM's record of the channel it preinstalled this app under
        ShadowSystemProperties.override("ro.miui.channel_path." + app.getPackageName(), file.getAbsolutePath());
        app.onCreate();
        assertTrue(Screens.waitFor(() -> "preinstall_v1".equals(EnvironmentManager.INSTANCE.getSystemPreinstallChannel())));
    }

    @Test
    public void linkFollowsTheNetworkFromMobileToNoneToWifi() throws Exception {
        startAndAgree();
        // the default-network callback the app registered at its start (one per process), called as the system does
        NetStateCallbackV24 callback = (NetStateCallbackV24) NetStateManager.getInstance().helper;
        assertTrue(Screens.waitFor(() -> callback.callbackRegistered));

        Network mobile = ShadowNetwork.newInstance(1);
        callback.onAvailable(mobile);
        callback.onCapabilitiesChanged(mobile, capabilities(NetworkCapabilities.TRANSPORT_CELLULAR));
        assertTrue(Screens.waitFor(() -> NetStateManager.getInstance().getNetState().name().startsWith("MOBILE")
                || NetStateManager.getInstance().getNetState() == NetState.CELLULAR));

        callback.onLost(mobile);
        assertTrue(Screens.waitFor(() -> NetStateManager.getInstance().getNetState() == NetState.NONE));

        Network wifi = ShadowNetwork.newInstance(2);
        callback.onAvailable(wifi);
        callback.onCapabilitiesChanged(wifi, capabilities(NetworkCapabilities.TRANSPORT_WIFI));
        assertTrue(Screens.waitFor(() -> NetStateManager.getInstance().getNetState() == NetState.WIFI));
    }

    private static NetworkCapabilities capabilities(int transport) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        return capabilities;
    }
}
