package account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.MiOauthProvider;
import com.xiaomi.gamecenter.sdk.utils.AccountType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * A game's login account is kept in its token file, sealed, and read back from it by the game's id
 * once the SDK's provider has started the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoginAccountStoreTest {

    /** The SDK ends with the test, as with its process: its watcher no longer follows a later test's pages. */
    @After
    public void endTheSdk() {
        testsupport.Screens.endGameSdk();
    }

    @Test
    public void accountIsStoredSealedAndLoadedBack() throws Exception {
        if (GameSdk.instance == null) {
            Robolectric.buildContentProvider(MiOauthProvider.class).create();
        }
        assertNotNull(GameSdk.instance);
        assertNull(LoginAccount.load(""));

        String json = "{\"retCode\":0,\"uuid\":12345,\"serviceToken\":\"tok\",\"nickname\":\"Ann\",\"headimgurl\":\"\",\"sex\":1}";
        LoginAccount stored = LoginAccount.parseLogin(json, AccountType.AccountType_NOACCOUNT);
        assertEquals(12345L, stored.uuid);
        File file = LoginAccount.getTokenFile(AccountType.AccountType_NOACCOUNT);
        assertTrue(file.exists());
        assertTrue(!new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").contains("tok"));

        LoginAccount.instance = null;
        LoginAccount loaded = LoginAccount.load(GameSdk.appInfo.getAppId());
        assertEquals(12345L, loaded.uuid);
        assertEquals("tok", loaded.serviceToken);
        assertEquals("Ann", loaded.nickname);
        assertTrue(loaded.hasInnerNickname);
        assertTrue(!loaded.hasInnerAvatar);
    }
}
