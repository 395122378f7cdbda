package app.push.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.mipush.sdk.f_2;
import com.xiaomi.tinygame.base.event.LoginSuccessEvent;
import com.xiaomi.tinygame.base.event.LogoutEvent;
import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push account binding, registered on the event bus as the home's delayed init does: a
 * sign-in binds the user's id as the push account, a sign-out unbinds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiPushAccountManagerTest {

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(MiPushAccountManager.getInstance());
    }

    @Test
    public void signInBindsThePushAccountAndSignOutUnbindsIt() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        if (!EventBus.getDefault().isRegistered(MiPushAccountManager.getInstance())) {
            EventBus.getDefault().register(MiPushAccountManager.getInstance());
        }
        AccountCacheManager.INSTANCE.setUserAccount(new UserAccount(5000001L, "", "st", "", "", "Player One", "", 0, "", 0, 1));

        EventBus.getDefault().post(new LoginSuccessEvent());
        assertTrue(f_2.p(app).contains("5000001"));

        EventBus.getDefault().post(new LogoutEvent());
        assertFalse(f_2.p(app).contains("5000001"));
    }
}
