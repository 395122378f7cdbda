package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.base.dialog.CommonDialog;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.AppCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;
import com.xiaomi.tinygame.hr.fragment.MineFragment;

import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/**
 * Settings, opened from the mine tab's gear after the launcher's start: its rows show their
 * titles; personalised recommendations are on until turned off; turning the switch off asks first,
 * and only the dialog's close button stores "off". Logging out asks first, then signs the player out, closes
 * the page and the mine tab's header asks to sign in again. Its Privacy Policy, User Agreement and
 * Feedback rows each open the web page on a page that the backend serves under its title.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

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

    /** The mine tab that the last fromMine went through. */
    static MineFragment mine;

    /** The app from the launcher, the backend's player of the uuid signed in (0: nobody), the mine tab's gear. */
    static SettingsActivity fromMine(Server server, long uuid) throws Exception {
        shadowOf((Application) ApplicationProvider.getApplicationContext()).checkActivities(true);
        MainActivity home = Screens.startHome();
        if (uuid != 0) {
            backend.GameStore.User user = server.store().user(uuid);
            AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(uuid, "", user.serviceToken, user.security,
                    "", user.nickname, "", 0, "", 0, 1));
        }
        mine = (MineFragment) Screens.tapTab(home, "tag_mine");
        mine.getBinding().topSettingImage.performClick();
        return Screens.follow(home);
    }

    private static CommonDialog dialog(SettingsActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CommonDialog) {
                return (CommonDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void personalisationIsTurnedOffOnlyThroughTheDialog() throws Exception {
        SettingsActivity activity = fromMine(server, 0);
        View slideSwitch = activity.getBinding().personalizedItem.getSlideSwitch();
        assertTrue(Screens.texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                "Privacy Policy", "Personalised recommendations", "Delete account")));
        assertEquals(View.VISIBLE, slideSwitch.getVisibility());
        assertTrue(AppCacheManager.getPersonalizedStatus());

        long now = SystemClock.uptimeMillis();
        slideSwitch.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0));
        CommonDialog dialog = dialog(activity);
        assertTrue(AppCacheManager.getPersonalizedStatus());

        dialog.requireView().findViewById(com.xiaomi.tinygame.base.R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AppCacheManager.getPersonalizedStatus());
        assertFalse(((android.widget.CompoundButton) slideSwitch).isChecked());
    }

    @Test
    public void privacyAgreementAndFeedbackRowsOpenTheBackendsPages() throws Exception {
        SettingsActivity activity = fromMine(server, 0);
        View[] rows = {activity.getBinding().privacyPolicyItem, activity.getBinding().userAgreementItem,
                activity.getBinding().serviceItem};
        String[] titles = {"Privacy Policy", "User Agreement", "Feedback"};
        // the first two come with the backend's config, which the app's start asks for
        assertTrue(Screens.waitFor(() -> AppCacheManager.getPrivacyUrl().startsWith(server.store().baseUrl())));
        for (int i = 0; i < rows.length; i++) {
            rows[i].performClick();
            com.xiaomi.tinygame.webview.WebViewActivity page = Screens.follow(activity);
            android.webkit.WebView webView = page.findViewById(com.xiaomi.tinygame.webview.R.id.webView);
            assertTrue(Screens.waitFor(() -> shadowOf(webView).getLastLoadedUrl() != null));
            String html = new String(new java.net.URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(),
                    java.nio.charset.StandardCharsets.UTF_8);
            assertTrue(html, html.contains("<title>" + titles[i] + "</title>"));
        }
    }

    @Test
    public void logoutSignsOutAndTheMineHeaderAsksToSignIn() throws Exception {
        SettingsActivity activity = fromMine(server, 5000001L);
        activity.getBinding().logoutTv.performClick();
        // the logout label stands in the dialog's first button
        dialog(activity).requireView().findViewById(com.xiaomi.tinygame.base.R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(AccountCacheManager.INSTANCE.getUserAccount());
        assertTrue(activity.isFinishing());
        assertEquals(activity.getString(com.xiaomi.tinygame.hr.R.string.hr_mine_click_login),
                Screens.texts(mine.getBinding().topMineInfoView).get(0));
    }
}
