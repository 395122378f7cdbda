package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;


import org.junit.Test;
import org.junit.runner.RunWith;
import backend.Server;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RobolectricTestRunner;
import testsupport.Screens;

/** Personal info, opened from the mine tab's header: the signed-in account's nickname and UUID are shown under their rows' titles, and a tap on the UUID copies it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {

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

    @Test
    public void showsTheAccountAndCopiesTheUuid() throws Exception {
        SettingsActivityTest.fromMine(server, 5000001L);
        SettingsActivityTest.mine.getBinding().topMineInfoView.performClick();
        PersonalInfoActivity activity = Screens.follow(SettingsActivityTest.mine.requireActivity());

        assertTrue(Screens.texts(activity.getWindow().getDecorView()).toString(),
                Screens.texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Nickname", "Player One", "User ID", "5000001")));
        activity.getBinding().itemUuid.performClick();
        ClipboardManager clipboard = (ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
