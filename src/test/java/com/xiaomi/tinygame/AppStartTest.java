package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.Server;

import com.tencent.mmkv.MMKV;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as the phone does it: the manifest's Application (Tinker's loader handing over
 * to AppLike and its init tasks), the launcher intent resolved through the enabled alias, the
 * splash with the privacy consent (agreed here), then the home screen. It prints the activity,
 * the visible tab and the first items' titles and writes a screenshot to target/start-screen.png.
 * The backend replacement (stubs/backend) answers on loopback before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi")
public class AppStartTest {

    private static Server server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new Server();
        server.start();
    }

    @AfterClass
    public static void stopBackend() throws Exception {
        server.stop();
        testsupport.Screens.forgetLinkClient();
    }

    @Test
    public void launcherShowsHomeWithRecommendFeedFromBackend() throws Exception {
        // the application is new, as on a first start: the MMKV stand-in keeps its files, not an earlier test's
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // the phone refuses activities that the manifest does not declare
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        assertEquals(1, found.size());
        String target = found.get(0).activityInfo.targetActivity;
        launcher.setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(target);
        FragmentActivity activity = (FragmentActivity) Robolectric.buildActivity(activityClass, launcher).setup().get();

        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
        List<String> titles = new ArrayList<>();
        Fragment visible = null;
        for (int i = 0; i < 200 && titles.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            visible = visibleFragment(activity);
            titles.clear();
            if (visible != null && visible.getView() != null) {
                collectItemTitles(visible.getView(), titles);
            }
        }
        System.out.println("activity: " + activity.getClass().getName());
        List<String> tabs = new ArrayList<>();
        for (MainBottomBar.TabItem tab : ((MainBottomBar) activity.findViewById(R.id.main_bottom_bar)).items) {
            tabs.add(tab.tag + " \"" + tab.title + "\"");
        }
        System.out.println("bottom bar: " + tabs);
        System.out.println("tab: " + (visible == null ? "none" : visible.getTag()));
        System.out.println("first items: " + titles.subList(0, Math.min(5, titles.size())));
        writeScreenshot(activity.getWindow().getDecorView(), new File("target/start-screen.png"));

        assertEquals(MainActivity.class, activity.getClass());
        assertEquals(5, tabs.size());
        assertEquals("tag_recommend", visible.getTag());
        assertFalse(titles.isEmpty());
        boolean fromBackend = false;
        for (com.google.gson.JsonObject game : server.store().games()) {
            fromBackend |= titles.contains(game.get("gameName").getAsString());
        }
        assertTrue(titles.toString(), fromBackend);
    }

    private static Fragment visibleFragment(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /** The texts in the rows of the first list that has rows (a module's title row comes before its games). */
    private static void collectItemTitles(View view, List<String> titles) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 0) {
            RecyclerView list = (RecyclerView) view;
            for (int i = 0; i < list.getChildCount(); i++) {
                collectTexts(list.getChildAt(i), titles);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount() && titles.isEmpty(); i++) {
                collectItemTitles(group.getChildAt(i), titles);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void writeScreenshot(View root, File file) throws Exception {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 2340;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
