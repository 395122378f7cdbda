package com.xiaomi.tinygame.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.exception.InitException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cloud.mobilecloud.activity.RouterActivity;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.base.iprovider.LoginExportService;
import com.xiaomi.tinygame.hr.activity.RecommendGameListActivity;
import com.xiaomi.tinygame.login.LoginExportServiceImpl;
import com.xiaomi.tinygame.login.activity.FindPswActivity;
import com.xiaomi.tinygame.login.activity.LoginActivity;
import com.xiaomi.tinygame.login.activity.LoginRiskActivity;
import com.xiaomi.tinygame.login.utils.LoginManager;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;
import com.xiaomi.tinygame.webview.WebViewActivity;
import com.zennorio.webview.MiWebViewActivity;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.downgrade.DowngradeRouterInterceptor;
import backend.Server;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import testsupport.Screens;

/**
 * The route tables as the app's start loads them (the build writes their registration into
 * arouter-api's LogisticsCenter, as the register plugin does on a phone): from the home, a path of
 * each group opens its page; the login export provider is found by its path and by its interface
 * and registers the account-change receiver; the downgrade interceptor is loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteGroupsTest {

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
    public void checkActivities() {
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
    }

    @Test
    public void aPathOfEachGroupOpensItsPage() throws Exception {
        Map<String, Class<? extends Activity>> pages = new LinkedHashMap<>();
        pages.put(RouterPath.RECOMMEND_GAME_LIST, RecommendGameListActivity.class);
        pages.put("/game/routerActivity", RouterActivity.class);
        pages.put(RouterPath.LOGIN_LOGIN_ACTIVITY, LoginActivity.class);
        pages.put("/login/findPswActivity", FindPswActivity.class);
        pages.put("/login/LoginRiskActivity", LoginRiskActivity.class);
        pages.put(RouterPath.MINE_EDIT_PERSONAL, EditPersonalActivity.class);
        pages.put(RouterPath.MINE_SETTINGS, SettingsActivity.class);
        pages.put(RouterPath.WEBVIEW, WebViewActivity.class);
        pages.put("/webView/webViewActivity", MiWebViewActivity.class);
        MainActivity home = Screens.startHome();

        for (Map.Entry<String, Class<? extends Activity>> page : pages.entrySet()) {
            Router.INSTANCE.navigation(home, page.getKey(), null, null);
            Intent started = Screens.nextStarted(home);
            assertNotNull(page.getKey(), started);
            assertEquals(page.getKey(), page.getValue().getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void loginExportProviderIsFoundAndInterceptorLoaded() throws Exception {
        Screens.startHome();
        Object[] byPath = new Object[1];
        assertTrue(Screens.waitFor(() -> byPath[0] != null
                || (byPath[0] = provider(LoginExportService.LOGIN_PROVIDER_PATH)) != null));

        assertTrue(byPath[0] instanceof LoginExportServiceImpl);
        assertSame(byPath[0], ARouter.getInstance().navigation(LoginExportService.class));
        Intent accountChange = new Intent(LoginManager.LOGIN_ACCOUNTS_PRE_CHANGED);
        ((LoginExportService) byPath[0]).registerAccountChangeReceiver();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(accountChange));
        ((LoginExportService) byPath[0]).unRegisterAccountChangeReceiver();
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(accountChange));

        Field interceptors = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("interceptors");
        interceptors.setAccessible(true);
        List<?> loaded = (List<?>) interceptors.get(null);
        assertEquals(1, loaded.size());
        assertTrue(loaded.get(0) instanceof DowngradeRouterInterceptor);
    }

    /** The provider at the path, or null while the start's RouterTask has not yet run ARouter.init. */
    private static Object provider(String path) {
        try {
            return ARouter.getInstance().build(path).navigation();
        } catch (InitException notYet) {
            return null;
        }
    }
}
