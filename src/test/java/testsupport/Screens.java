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
        forgetAccount();
        Server server = new Server();
        server.start();
        RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
        ApiService.INSTANCE.initFinished();
        return server;
    }

    /**
     * Forgets the account that an earlier test's sign-in left in memory, the event bus with the
     * pages of that test's application still subscribed and its open database, as a new process would.
     */
    private static void forgetAccount() throws Exception {
        java.lang.reflect.Field account = com.xiaomi.tinygame.cache.AccountCacheManager.class.getDeclaredField("curUserAccount");
        account.setAccessible(true);
        account.set(null, null);
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and the database of that test's application (its games played), which a new install has not
        db.AppDatabaseManager.database = null;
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

    private static Server cloudBackend;

    /**
     * The backend of the tests that reach the cloud plug-in: its clients keep the first address they
     * read, as in one process, so all those tests share one backend that is never stopped.
     */
    public static Server cloudBackend() throws Exception {
        if (cloudBackend == null) {
            // on a port of its own: the run's setting names the port of the backends that stop
            cloudBackend = new Server();
            cloudBackend.start(0);
            forgetAccount();
        }
        return startBackend(cloudBackend);
    }

    /**
     * Forgets and disconnects the long-link client that an app start left in the network library's
     * static slot, as the end of the process would, so that a later test's initLink builds its own.
     */
    public static void forgetLinkClient() throws Exception {
        java.lang.reflect.Field client = InternalNetworking.class.getDeclaredField("sDrariRoClient");
        client.setAccessible(true);
        drariro.client.DrariRoClient old = (drariro.client.DrariRoClient) client.get(null);
        if (old != null) {
            // and its link ends with the process: no change of the network or of the foreground
            // connects it again, and it disconnects with no retry
            netstate.NetStateManager.getInstance().unregisterNetSTateOrIpChangedListener(old.proxy.netStateListener);
            app.runtime.AppForegroundMonitor.instance.unregisterAppStatusChangedListener(old.proxy.appStatusListener);
            old.proxy.jalneDex.handler.removeCallbacksAndMessages(null);
            old.proxy.jalneDex.disconnectAll(true, false, false);
        }
        client.set(null, null);
    }

    /**
     * Forgets the WorkManager that a test's process initialised, its work cancelled, as the end of
     * the process would, so that a later start's providers initialise their own.
     */
    public static void forgetWorkManager() throws Exception {
        androidx.work.impl.WorkManagerImpl workManager = androidx.work.impl.WorkManagerImpl.getInstance();
        if (workManager != null) {
            workManager.cancelAllWork();
        }
        androidx.work.impl.WorkManagerImpl.setDelegate(null);
        java.lang.reflect.Field instance = androidx.work.impl.WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Waits until the app start that Robolectric ran for this test has ended its init tasks, as an
     * earlier run ends before a later start: otherwise its late network task also logs in the
     * account that the later start stored.
     */
    public static void earlierStartEnded() throws InterruptedException {
        java.util.concurrent.ThreadPoolExecutor pool =
                com.xj.anchortask.library.TaskExecutorManager.getInstance().getCpuThreadPoolExecutor();
        int[] quietRounds = {0};
        waitFor(() -> (quietRounds[0] = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                ? quietRounds[0] + 1 : 0) >= 3);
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
        for (int round = 0; round < 1200 && !condition.getAsBoolean(); round++) {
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
    public static com.xiaomi.tinygame.MainActivity startHome() throws Exception {
        MMKV.initialize(ApplicationProvider.<Application>getApplicationContext());
        // and no account receiver nor account held in memory of an earlier test, as in a new process
        com.xiaomi.tinygame.login.utils.LoginManager.accountChangedReceiver = null;
        forgetAccount();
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

    /** The text of the latest toast (the app's toasts have their own view). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        List<String> texts = toast == null ? new ArrayList<>() : texts(toast.getView());
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The texts of the toasts shown so far, in order. */
    public static List<String> toasts() {
        List<String> shown = new ArrayList<>();
        for (android.widget.Toast toast : org.robolectric.Shadows.shadowOf(
                ApplicationProvider.<Application>getApplicationContext()).getShownToasts()) {
            shown.addAll(texts(toast.getView()));
        }
        return shown;
    }

    /** Taps the home's bottom-bar tab of the tag (tag_mine ...) and answers its fragment once shown. */
    public static Fragment tapTab(com.xiaomi.tinygame.MainActivity home, String tag) throws InterruptedException {
        com.xiaomi.tinygame.MainBottomBar bar = home.findViewById(R.id.main_bottom_bar);
        for (com.xiaomi.tinygame.MainBottomBar.TabItem item : bar.items) {
            if (tag.equals(item.tag)) {
                long now = android.os.SystemClock.uptimeMillis();
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN,
                        item.bounds.centerX(), item.bounds.centerY(), 0));
                bar.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP,
                        item.bounds.centerX(), item.bounds.centerY(), 0));
            }
        }
        Fragment[] tab = new Fragment[1];
        waitFor(() -> (tab[0] = home.getSupportFragmentManager().findFragmentByTag(tag)) != null && tab[0].isVisible());
        return tab[0];
    }

    /** The page that the activity starts next, created and resumed as the system would (null when none starts). */
    @SuppressWarnings("unchecked")
    public static <T extends android.app.Activity> T follow(android.app.Activity from) throws Exception {
        android.content.Intent started = nextStarted(from);
        if (started == null) {
            return null;
        }
        Class<T> page = (Class<T>) Class.forName(started.getComponent().getClassName());
        return Robolectric.buildActivity(page, started).setup().get();
    }

    /**
     * Points ARouter at this test's application, as the start of a new process would: ARouter keeps
     * the application of its first init in the JVM and starts context-less navigations from it.
     */
    public static void routerOnThisApplication() throws Exception {
        java.lang.reflect.Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, ApplicationProvider.getApplicationContext());
    }

    /**
     * Ends the game-center SDK as the end of the process would: its anti-addiction watcher stops
     * following activities, the activity tracker forgets this application's pages, and the next
     * start of the SDK's provider builds it again for its own application. The watcher's and the
     * time reporter's threads end here, with the message or report they are running, so that
     * none of them acts on the next test's SDK (a late background change stopped its first report).
     */
    public static void endGameSdk() {
        app.watch.MiAntiSdkManager anti = app.watch.MiAntiSdkManager.instance;
        if (anti.appStateWatcher instanceof app.watch.ActivityStateWatcher) {
            app.watch.ActivityStateWatcher watcher = (app.watch.ActivityStateWatcher) anti.appStateWatcher;
            lifecycle.ActivityTracker.INSTANCE.listeners.remove(watcher.lifecycleCallback);
            end(watcher.watcherThread);
        }
        anti.appStateWatcher = null;
        anti.reset();
        // the time reporter, its player and its last limit go with the process
        if (anti.sharedWatcher != null) {
            anti.sharedWatcher.stopReport();
            end(anti.sharedWatcher.handlerThread);
            anti.sharedWatcher.executor.shutdown();
            try {
                anti.sharedWatcher.executor.awaitTermination(30, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            anti.sharedWatcher = null;
        }
        anti.userProfile = null;
        anti.configStore = null;
        anti.reportLimitCache = null;
        lifecycle.ActivityTracker.INSTANCE.activities.clear();
        lifecycle.ActivityTracker.INSTANCE.startedCount = 0;
        lifecycle.ActivityTracker.INSTANCE.currentActivity = null;
        com.xiaomi.gamecenter.sdk.GameSdk.instance = null;
        com.xiaomi.gamecenter.sdk.SdkActivityHelper.host = null;
    }

    /** Quits the thread's looper and waits for the message that it is running to end. */
    private static void end(android.os.HandlerThread thread) {
        thread.quit();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
