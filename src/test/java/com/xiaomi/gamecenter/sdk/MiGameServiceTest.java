package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import androidx.test.core.app.ApplicationProvider;
import com.cloud.mobilecloud.manager.ZennoRioApp;
import com.cloud.platform.MiCommplatformService;
import com.xiaomi.gamecenter.sdk.ui.MiPayAntiActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/**
 * The game-center SDK's bindable service: a bound caller asks it through IServiceControl to
 * start a screen; with no activity of the SDK on top, the screen starts in a new task. The service
 * is open to the game-center app, and the cloud plug-in's start readies the SDK in its init service.
 * Its "kill" command closes the SDK's screens that are open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MiGameServiceTest {

    @Test
    public void boundCallerStartsAScreenInANewTask() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        IBinder binder = Robolectric.buildService(MiGameService.class).create().get().onBind(new Intent());
        IServiceControl control = IServiceControl.Stub.asInterface(binder);

        control.startActivity("login", new Intent("com.xiaomi.gamecenter.sdk.ACTION_LOGIN"));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.xiaomi.gamecenter.sdk.ACTION_LOGIN", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void gameCenterAppMayBindItAndThePlugInStartsTheInitService() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the game-center app is another app: the service must be exported to it
        assertTrue(app.getPackageManager().getServiceInfo(new ComponentName(app, MiGameService.class), 0).exported);

        ZennoRioApp.INSTANCE.init(app, false);
        assertEquals(MiCommplatformService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void killCommandClosesTheSdkScreens() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // the phone creates the SDK's init provider as a new process starts
        GameSdk.instance = null;
        try {
            Robolectric.setupContentProvider(MiOauthProvider.class, "com.xiaomi.tinygame.mioauthprovider");
            Activity screen = Robolectric.buildActivity(MiPayAntiActivity.class,
                    new Intent(app, MiPayAntiActivity.class).putExtra("errMsg", "refused")).setup().get();
            IBinder binder = Robolectric.buildService(MiGameService.class).create().get().onBind(new Intent());

            assertTrue(IServiceControl.Stub.asInterface(binder).sendCommand("kill"));
            for (int i = 0; i < 50 && !screen.isFinishing(); i++) {
                Thread.sleep(20);
            }
            assertTrue(screen.isFinishing());
        } finally {
            Screens.endGameSdk();
        }
    }
}
