package com.xiaomi.gamecenter.sdk.anti.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

import app.watch.MiAntiSdkManager;

/**
 * The anti-addiction alert as AntiAlertNotifier opens it (its mioauthsdk scheme): while it shows,
 * the game's package is blocked; with click type 1 its OK button lifts the block, with any other
 * click type the block stays and the game's exit callback is called.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MiAntiAlertActivityTest {

    @After
    public void tearDown() {
        MiAntiSdkManager.instance.blockedNames.clear();
        MiAntiSdkManager.instance.setReportCallback(null);
    }

    private MiAntiAlertActivity open(int clickType) {
        Application app = ApplicationProvider.getApplicationContext();
        MiAntiSdkManager.instance.context = app;
        Uri uri = Uri.parse("mioauthsdk://open_anti_alert?title=t&content=c&okText=ok&clickType=" + clickType
                + "&state=1&visitor=false&packageName=" + app.getPackageName() + "&antiType=local&remainTime=0");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri).setClass(app, MiAntiAlertActivity.class);
        ActivityController<MiAntiAlertActivity> controller = Robolectric.buildActivity(MiAntiAlertActivity.class, intent);
        return controller.create().get();
    }

    @Test
    public void okWithClickTypeOneLiftsTheBlock() {
        AtomicInteger exits = new AtomicInteger();
        MiAntiSdkManager.instance.setReportCallback(exits::incrementAndGet);
        MiAntiAlertActivity activity = open(1);
        assertTrue(MiAntiSdkManager.instance.blockedNames.contains(activity.getPackageName()));

        activity.views.okButton.performClick();

        assertFalse(MiAntiSdkManager.instance.blockedNames.contains(activity.getPackageName()));
        assertTrue(activity.isFinishing());
        assertEquals(0, exits.get());
    }

    @Test
    public void okWithAnotherClickTypeEndsTheGameAndKeepsTheBlock() {
        AtomicInteger exits = new AtomicInteger();
        MiAntiSdkManager.instance.setReportCallback(exits::incrementAndGet);
        MiAntiAlertActivity activity = open(2);

        activity.views.okButton.performClick();

        assertEquals(1, exits.get());
        assertTrue(MiAntiSdkManager.instance.blockedNames.contains(activity.getPackageName()));
        assertTrue(activity.isFinishing());
    }
}
