package app.patch2;

import static org.junit.Assert.assertFalse;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * When a visitor's time is up, leaving is not allowed while no account is signed in: the
 * verification cannot run and answers at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VisitorTimeLeftCheckerTest {

    /** The SDK ends with the test, as with its process: its watcher no longer follows a later test's pages. */
    @After
    public void endTheSdk() {
        testsupport.Screens.endGameSdk();
    }

    @Test(timeout = 10000)
    public void exitIsRefusedWithoutASignedInAccount() {
        if (GameSdk.instance == null) {
            Robolectric.buildContentProvider(MiOauthProvider.class).create();
        }
        GameSdk.appInfo.setAccount(null);
        assertFalse(new VisitorTimeLeftChecker().isExitAllowed());
    }
}
