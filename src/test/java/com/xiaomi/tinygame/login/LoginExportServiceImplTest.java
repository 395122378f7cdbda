package com.xiaomi.tinygame.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.xiaomi.tinygame.login.utils.LoginManager;

import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The login export provider: another module registers, then unregisters, the account-change receiver. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginExportServiceImplTest {

    @Test
    public void receiverIsRegisteredUntilUnregistered() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent change = new Intent(LoginManager.LOGIN_ACCOUNTS_PRE_CHANGED);
        LoginExportServiceImpl service = new LoginExportServiceImpl();

        service.registerAccountChangeReceiver();
        assertTrue(shadowOf(app).hasReceiverForIntent(change));
        service.unRegisterAccountChangeReceiver();
        assertFalse(shadowOf(app).hasReceiverForIntent(change));
        // a second unregister finds nothing to release
        service.unRegisterAccountChangeReceiver();
    }
}
