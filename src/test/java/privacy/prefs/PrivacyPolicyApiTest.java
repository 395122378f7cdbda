package privacy.prefs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PrivacyPolicyApiTest {

    private Application app;

    @Before
    public void setUp() {
        app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
    }

    @Test
    public void noConsentUntilAgreed() {
        assertFalse(PrivacyPolicyApi.isAgreed());
        assertFalse(PrivacyPolicyApi.isPolicyRefused());
        PrivacyPolicyApi.agreePrivacy(app, "policy", "user");
        assertTrue(PrivacyPolicyApi.isAgreed());
        assertTrue(PrivacyPolicyApi.isEnabled());
    }

    @Test
    public void revokeMarksRefused() {
        PrivacyPolicyApi.agreePrivacy(app, "policy", "user");
        PrivacyPolicyApi.revokePrivacy(app, "policy", "user");
        assertFalse(PrivacyPolicyApi.isAgreed());
        assertTrue(PrivacyPolicyApi.isPolicyRefused());
        assertTrue(PrivacyPolicyApi.isRestricted());
    }
}
