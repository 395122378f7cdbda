package com.xiaomi.tinygame.hotfix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.tencent.mmkv.MMKV;
import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.MainActivity;
import com.xiaomi.tinygame.R;
import com.xiaomi.tinygame.login.utils.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Server;
import testsupport.Screens;

/**
 * The hot-patch check that the home runs after the consent: a patch that the backend offers
 * is downloaded into the files dir, checked against the MD5 the backend sent and handed to
 * Tinker's apply step (whose signature check refuses a package no patch tool signed); with no patch
 * newer than the installed one, nothing is fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class HotfixCheckTest {

    private static final long NEWER = 1719386933942L;
    private Server server;

    @Before
    public void setUp() throws Exception {
        MMKV.initialize(ApplicationProvider.getApplicationContext());
        LoginManager.accountChangedReceiver = null;
        server = new Server();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        // the app's start, which the test that only logs doesn't wait for, ends before the next test
        Screens.earlierStartEnded();
        server.stop();
        Screens.forgetLinkClient();
    }

    private static void startHome() {
        Application app = ApplicationProvider.getApplicationContext();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup().get();
        View agree = activity.getWindow().getDecorView().findViewById(R.id.agreeTv);
        if (agree != null) {
            agree.performClick();
        }
    }

    @Test
    public void anOfferedPatchIsDownloadedAndChecked() throws Exception {
        String served = "target/android-res/resources.ap_";
        server.offerPatch("patch-7", NEWER, 107001, served);
        File patch = new File(ApplicationProvider.<Application>getApplicationContext().getFilesDir(), "hotfix/patch_" + NEWER);

        startHome();

        assertTrue(Screens.waitFor(() -> patch.length() == new File(served).length()));
        assertArrayEquals(Files.readAllBytes(Paths.get(served)), Files.readAllBytes(patch.toPath()));
        assertEquals("patch-7", HotfixManager.uuid);
        assertTrue(server.hotfixReports.isEmpty());
    }

    @Test
    public void aPatchNoNewerThanTheInstalledOneIsNotFetched() throws Exception {
        server.offerPatch("patch-6", NEWER - 2, 107001, "target/android-res/resources.ap_");
        HotfixManager.uuid = "from an earlier check";
        File dir = new File(ApplicationProvider.<Application>getApplicationContext().getFilesDir(), "hotfix");

        startHome();

        // the backend answers with the installed version, which the client reads as "newest"
        assertTrue(Screens.waitFor(() -> HotfixManager.uuid.isEmpty()));
        String[] files = dir.list();
        assertTrue(files == null || files.length == 0);
    }

    @Test
    public void aPatchLogLineWithAPercentSignIsLogged() {
        // the app's start gives Tinker its printer; a line with no arguments is taken as it is
        TinkerLog.e("Tinker.UpgradePatch", "patch check failed at 100%");
    }
}
