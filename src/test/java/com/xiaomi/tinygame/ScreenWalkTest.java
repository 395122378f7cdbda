package com.xiaomi.tinygame;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.xiaomi.accountsdk.account.PassportAccounts;
import com.xiaomi.tinygame.hr.adapter.RecommendAdapter;
import com.xiaomi.tinygame.hr.entities.GridGame;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Server;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Screens;

/**
 * The way in from the start on a 360x740 dp phone, by touch only: the consent, the five tabs, the
 * sign-in pages from the Me header, then settings. On each page every shown control (a clickable
 * view) has a size, lies on the window unless a list or scroll view holds it, and a touch at its
 * middle reaches it, not a view lying over it. Each page is printed (controls, sizes, places) and
 * drawn to target/walk/NAME.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xxhdpi")
public class ScreenWalkTest {

    private Server server;
    private static final List<String> faults = new ArrayList<>();
    private static boolean scrolledToEnd;

    /** The backend, and the app's network set up for it, as a new process would. */
    @Before
    public void startBackend() throws Exception {
        server = Screens.startBackend();
        PassportAccounts.addAccount("880004", "13800000004", "fourth-secret");
    }

    @After
    public void stopBackend() throws Exception {
        server.stop();
        Screens.forgetLinkClient();
    }

    @Test
    public void everyControlFromTheStartHasASizeAPlaceAndTakesATouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a first start: no agreement or account receiver held in memory by an earlier test, as in a new process
        com.xiaomi.tinygame.cta.utils.CtaUtils.INSTANCE.setCtaAgree(false);
        com.xiaomi.tinygame.login.utils.LoginManager.accountChangedReceiver = null;
        shadowOf(app).checkActivities(true);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity home = (MainActivity) Robolectric.buildActivity(
                Class.forName(app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.targetActivity)
                        .asSubclass(Activity.class), launcher).setup().get();
        View consent = home.getWindow().getDecorView();
        check("consent", consent);
        tap(consent, consent.findViewById(R.id.agreeTv));

        String[] tabs = {"tag_recommend", "tag_ranking", "tag_classification", "tag_video", "tag_mine"};
        for (String tab : tabs) {
            View tabPage = Screens.tapTab(home, tab).getView();
            assertTrue(tab, Screens.waitFor(() -> hasRows(tabPage)));
            check(tab, home.getWindow().getDecorView());
            RecyclerView list = largestList(home.getWindow().getDecorView());
            dragAllTheWay(home.getWindow().getDecorView(), list, true);
            scrolledToEnd = true;
            check(tab + "_end", home.getWindow().getDecorView());
            scrolledToEnd = false;
            dragAllTheWay(home.getWindow().getDecorView(), list, false);
        }

        // a game of the For you feed: its card opens the game's starter
        Screens.tapTab(home, "tag_recommend");
        RecyclerView feed = home.findViewById(com.xiaomi.tinygame.hr.R.id.rv_recommend);
        RecommendAdapter adapter = (RecommendAdapter) feed.getAdapter();
        int game = adapter.getHeaderLayoutCount();
        while (!(adapter.getData().get(game - adapter.getHeaderLayoutCount()) instanceof GridGame)) {
            game++;
        }
        feed.scrollToPosition(game);
        shadowOf(Looper.getMainLooper()).idle();
        tap(home.getWindow().getDecorView(), feed.findViewHolderForAdapterPosition(game).itemView);
        Activity starter = Screens.follow(home);
        for (View window : windowsOf(starter)) {
            check("game_starter", window);
        }
        starter.finish();

        tap(home.getWindow().getDecorView(), home.findViewById(com.xiaomi.tinygame.hr.R.id.sl_search));
        Activity search = Screens.follow(home);
        assertTrue(Screens.waitFor(() -> hasRows(search.getWindow().getDecorView())));
        check("search", search.getWindow().getDecorView());
        search.finish();

        MineFragment mine = (MineFragment) Screens.tapTab(home, "tag_mine");
        tap(home.getWindow().getDecorView(), mine.getBinding().topMineInfoView);
        Activity entry = Screens.follow(home);
        assertTrue(Screens.waitFor(entry::isFinishing));
        Activity phone = Screens.follow(entry);
        check("phone_login", phone.getWindow().getDecorView());
        tap(phone.getWindow().getDecorView(), phone.findViewById(com.xiaomi.tinygame.login.R.id.iv_phone_login));
        Activity account = Screens.follow(phone);
        View page = account.getWindow().getDecorView();
        check("account_login", page);
        tap(page, page.findViewById(com.xiaomi.tinygame.login.R.id.privacy_checkbox));
        ((TextView) page.findViewById(com.xiaomi.tinygame.login.R.id.et_phone)).setText("880004");
        ((TextView) page.findViewById(com.xiaomi.tinygame.login.R.id.et_pwd)).setText("fourth-secret");
        tap(page, page.findViewById(com.xiaomi.tinygame.login.R.id.tv_login));
        assertTrue(String.valueOf(Screens.lastToast()), Screens.waitFor(account::isFinishing));
        assertTrue(Screens.waitFor(() -> Screens.texts(mine.getBinding().topMineInfoView).contains("Player Four")));
        check("mine_signed_in", home.getWindow().getDecorView());

        tap(home.getWindow().getDecorView(), mine.getBinding().topSettingImage);
        Activity settings = Screens.follow(home);
        check("settings", settings.getWindow().getDecorView());
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The activity's windows: its own and its dialogs'. */
    @SuppressWarnings("unchecked")
    private static List<View> windowsOf(Activity activity) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> windows = new ArrayList<>();
        for (View root : (List<View>) views.get(global.getMethod("getInstance").invoke(null))) {
            android.content.Context context = root.getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (context == activity && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    /** A finger's drags on the list, through the window's root, until the list and what it nests in stop moving. */
    private static void dragAllTheWay(View root, RecyclerView list, boolean toTheEnd) {
        int[] before = {-1, -1};
        int[] after = {0, 0};
        for (int i = 0; i < 60 && !java.util.Arrays.equals(before, after); i++) {
            list.getLocationInWindow(before);
            before[0] = list.computeVerticalScrollOffset();
            drag(root, list, toTheEnd);
            list.getLocationInWindow(after);
            after[0] = list.computeVerticalScrollOffset();
        }
    }

    private static void drag(View root, View list, boolean up) {
        Rect shown = new Rect();
        list.getGlobalVisibleRect(shown);
        float x = shown.exactCenterX();
        float from = shown.top + shown.height() * (up ? 0.6f : 0.1f);
        float to = shown.top + shown.height() * (up ? 0.1f : 0.6f);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int step = 1; step <= 10; step++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 20, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 400, MotionEvent.ACTION_UP, x, to, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A touch (down and up) at the middle of the control's shown part, through the window's root. */
    private static void tap(View root, View control) throws Exception {
        assertNotNull(control);
        int before = faults.size();
        Rect shown = reachable(root, control);
        assertTrue(String.join("\n", faults), faults.size() == before);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Prints and draws the page, and checks each shown control on it. */
    private static void check(String name, View root) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        List<View> controls = new ArrayList<>();
        collectControls(root, controls);
        System.out.println("page " + name + " " + root.getWidth() + "x" + root.getHeight() + ", " + controls.size() + " controls");
        for (View control : controls) {
            reachable(root, control);
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/walk/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The control's shown part, after checking that it has a size, that it lies inside the window
     * (or inside a view that scrolls it into sight) and that a touch at its middle reaches it.
     */
    private static Rect reachable(View root, View control) throws Exception {
        String what = describe(control);
        System.out.println("  " + name(control));
        fault(control.getWidth() > 0 && control.getHeight() > 0, "0 px: " + what);
        Rect whole = inWindow(control);
        Rect window = new Rect(0, 0, root.getWidth(), root.getHeight());
        boolean across = scrolledIn(control, false);
        boolean down = scrolledIn(control, true);
        fault((across || whole.left >= 0 && whole.right <= window.right)
                && (down || whole.top >= 0 && whole.bottom <= window.bottom) && withinItsRow(control, whole),
                "off the screen: " + what);
        Rect shown = new Rect();
        if (!control.getGlobalVisibleRect(shown) || !shown.equals(whole)) {
            fault(across || down, "off the screen: " + what);
            return shown;
        }
        View reached = touched(root, shown.exactCenterX(), shown.exactCenterY());
        // a row that a bar covers counts once its list has scrolled as far as it goes
        fault(!control.isClickable() || reached != null && (reached == control || inside(reached, control))
                        || down && (!scrolledToEnd || scrollsFurther(control)), "a touch at " + what + " reaches " + (reached == null ? "nothing" : describe(reached)));
        return shown;
    }

    private static void fault(boolean fine, String fault) {
        if (!fine && !faults.contains(fault)) {
            System.out.println("FAULT " + fault);
            faults.add(fault);
        }
    }

    /**
     * The view that takes a touch at the point, as the window hands it on: a down event through the
     * root, followed down the groups' touch targets, then cancelled.
     */
    private static View touched(View root, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        boolean taken = root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        Field firstTarget = ViewGroup.class.getDeclaredField("mFirstTouchTarget");
        Field child = Class.forName("android.view.ViewGroup$TouchTarget").getDeclaredField("child");
        firstTarget.setAccessible(true);
        child.setAccessible(true);
        View at = root;
        while (at instanceof ViewGroup && firstTarget.get(at) != null) {
            at = (View) child.get(firstTarget.get(at));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, x, y, 0));
        return taken ? at : null;
    }

    private static void collectControls(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE || view.getAlpha() == 0f) {
            return;
        }
        // a row whose content the code hid (an empty history) is no control
        if (view.isClickable() && !(view instanceof RecyclerView) && !(view instanceof ViewPager2) && !emptied(view)
                || view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectControls(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Whether the view lies inside each group around it, up to the list or scroll view that holds it. */
    private static boolean withinItsRow(View view, Rect whole) {
        for (Object p = view.getParent(); p instanceof ViewGroup && !scrolls((View) p, true) && !scrolls((View) p, false);
                p = ((View) p).getParent()) {
            if (!inWindow((View) p).contains(whole)) {
                return false;
            }
        }
        return true;
    }

    /** The view's whole rectangle in its window, shown or not. */
    private static Rect inWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static boolean emptied(View view) {
        if (!(view instanceof ViewGroup) || ((ViewGroup) view).getChildCount() == 0) {
            return false;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (((ViewGroup) view).getChildAt(i).getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /** Whether a view around it scrolls it up and down (vertical) or sideways into sight. */
    private static boolean scrolledIn(View view, boolean vertical) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (scrolls((View) p, vertical)) {
                return true;
            }
        }
        return false;
    }

    /** Whether the view is a list or scroll view that scrolls up and down (vertical) or sideways. */
    private static boolean scrolls(View scroller, boolean vertical) {
        if (scroller instanceof RecyclerView) {
            RecyclerView.LayoutManager layout = ((RecyclerView) scroller).getLayoutManager();
            return layout != null && (vertical ? layout.canScrollVertically() : layout.canScrollHorizontally());
        }
        return vertical ? scroller instanceof ScrollView || scroller instanceof NestedScrollView
                || scroller instanceof AbsListView
                : scroller instanceof HorizontalScrollView || scroller instanceof ViewPager;
    }

    /** Whether a list around the view can still scroll it away from the edge it lies near. */
    private static boolean scrollsFurther(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            int[] list = new int[2];
            ((View) p).getLocationInWindow(list);
            boolean lower = at[1] + view.getHeight() / 2 > list[1] + ((View) p).getHeight() / 2;
            if (((View) p).canScrollVertically(lower ? 1 : -1)) {
                return true;
            }
        }
        return false;
    }

    /** The tallest shown list that scrolls up and down. */
    private static RecyclerView largestList(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        RecyclerView largest = null;
        for (RecyclerView list : lists) {
            if (list.getLayoutManager() != null && list.getLayoutManager().canScrollVertically()
                    && (largest == null || list.getHeight() > largest.getHeight())) {
                largest = list;
            }
        }
        return largest;
    }

    private static boolean inside(View view, View ancestor) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }

    /**
     * The page's lists are loaded: some list shows rows of its own (not only pages holding lists),
     * and no shown list holds items that it has not laid out.
     */
    private static boolean hasRows(View root) {
        List<RecyclerView> lists = new ArrayList<>();
        collectLists(root, lists);
        boolean rows = false;
        for (RecyclerView list : lists) {
            List<RecyclerView> inner = new ArrayList<>();
            for (int i = 0; i < list.getChildCount(); i++) {
                collectLists(list.getChildAt(i), inner);
            }
            rows |= list.getChildCount() > 0 && inner.isEmpty();
            if (list.getChildCount() == 0 && list.getAdapter() != null && list.getAdapter().getItemCount() > 0) {
                return false;
            }
        }
        return rows;
    }

    private static void collectLists(View view, List<RecyclerView> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RecyclerView) {
            out.add((RecyclerView) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectLists(((ViewGroup) view).getChildAt(i), out);
        }
    }

    private static String describe(View view) {
        String in = "";
        for (Object p = view.getParent(); p instanceof View && in.length() < 200; p = ((View) p).getParent()) {
            in += " < " + name((View) p);
        }
        return name(view) + in;
    }

    private static String name(View view) {
        String id = view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            try {
                id = view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException madeAtRunTime) {
                // an id made at run time has no name
            }
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return id + text + " " + view.getWidth() + "x" + view.getHeight() + " at " + at[0] + "," + at[1];
    }
}
