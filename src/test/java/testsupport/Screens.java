package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.mi.network.http.converters.GsonHttpResponseConverterFactory;
import com.mi.network.internal.InternalNetworking;
import com.mi.network.rx.RxFastNet;
import com.xiaomi.tinygame.R;
import com.xiaomi.tinygame.netapi.ApiService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Server;
import okhttp3.OkHttpClient;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPackageManager;

/** What the screen tests share: the backend on loopback, a host activity, waiting, the texts shown. */
public final class Screens {

    private Screens() {
    }

    /**
     * Starts the backend replacement and does what the start-up does for the screens: AppLike's
     * Utils.init on the main thread, and the network task's set-up once the clients are built.
     */
    public static Server startBackend() throws Exception {
        Utils.init(ApplicationProvider.<Application>getApplicationContext());
        // each test has a new application: the MMKV stand-in keeps this one's files, as a new process would
        MMKV.initialize(ApplicationProvider.<Application>getApplicationContext());
        Server server = new Server();
        server.start();
        RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
        ApiService.INSTANCE.initFinished();
        return server;
    }

    /**
     * The same with a backend that already runs: clients that keep the address they first read
     * (the cloud plug-in's, as in one process) keep reaching it.
     */
    public static Server startBackend(Server server) {
        Utils.init(ApplicationProvider.<Application>getApplicationContext());
        MMKV.initialize(ApplicationProvider.<Application>getApplicationContext());
        System.setProperty(Server.PROPERTY, server.baseUrl());
        System.setProperty(Server.PAAS_PROPERTY, server.baseUrl());
        RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
        ApiService.INSTANCE.initFinished();
        return server;
    }

    /**
     * Forgets the long-link client that an app start left in the network library's static slot, as
     * the end of the process would, so that a later test's initLink builds its own.
     */
    public static void forgetLinkClient() throws Exception {
        java.lang.reflect.Field client = InternalNetworking.class.getDeclaredField("sDrariRoClient");
        client.setAccessible(true);
        client.set(null, null);
    }

    /** The fragment in a plain activity with the app's theme, resumed. */
    public static AppCompatActivity host(Fragment fragment) {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_TinyGame);
        AppCompatActivity activity = controller.setup().get();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** Idles the main looper until the condition holds or 20 s have passed; answers the condition. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // counted in rounds, not by the clock, which Robolectric's looper time can move
        for (int round = 0; round < 400 && !condition.getAsBoolean(); round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** The texts of the visible TextViews under a view. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    /**
     * Another app on the phone (a browser, WeChat, the system settings) with one activity that
     * takes the intents of the filter, so that the app's starts resolve while undeclared
     * activities are refused.
     */
    public static void installOutsideApp(String packageName, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ShadowPackageManager packageManager =
                shadowOf(ApplicationProvider.<Application>getApplicationContext().getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        packageManager.addIntentFilterForActivity(component, filter);
    }

    /** The names of the data file's games, in its order. */
    public static List<String> gameNames(List<JsonObject> games) {
        List<String> names = new ArrayList<>();
        for (JsonObject game : games) {
            names.add(game.get("gameName").getAsString());
        }
        return names;
    }

    /**
     * The app's start to the home, as the launcher's tap does it, with the consent agreed; each test
     * has a new application, so the MMKV stand-in keeps this one's files.
     */
    public static com.xiaomi.tinygame.MainActivity startHome() {
        MMKV.initialize(ApplicationProvider.<Application>getApplicationContext());
        com.xiaomi.tinygame.MainActivity activity = Robolectric.buildActivity(com.xiaomi.tinygame.MainActivity.class,
                new android.content.Intent(ApplicationProvider.<Application>getApplicationContext(),
                        com.xiaomi.tinygame.MainActivity.class)).setup().get();
        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * The next page that the activity starts, waited for: ARouter runs the interceptors on its pool
     * and then starts the page on the main thread. Null when none starts.
     */
    public static android.content.Intent nextStarted(android.app.Activity activity) throws InterruptedException {
        android.content.Intent[] started = new android.content.Intent[1];
        waitFor(() -> started[0] != null || (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }
}
