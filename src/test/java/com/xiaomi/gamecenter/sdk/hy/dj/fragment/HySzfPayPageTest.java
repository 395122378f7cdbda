package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import account.LoginAccount;
import app.patch2.ActionCallback;
import app.ui.darkmode.PackageInfoCache;
import app.ui.darkmode.StatReporter;
import backend.Server;
import result.ResultSender;

/**
 * The card page of a signed-in game against the payment order stand-in: the order is taken, the
 * receipt polling never sees the order paid, and when it ends the game gets the unfinished
 * payment (185) and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HySzfPayPageTest {
    private static final long APP_ID = 2882303761517000002L;
    private Server server;
    private final GameSdk savedSdk = GameSdk.instance;
    private final MiAppInfo savedAppInfo = GameSdk.appInfo;

    @After
    public void tearDown() throws Exception {
        server.stop();
        // the SDK this test started stops watching, as at the end of its process
        testsupport.Screens.endGameSdk();
        GameSdk.instance = savedSdk;
        GameSdk.appInfo = savedAppInfo;
    }

    @Test
    public void unpaidOrderReportsUnfinishedPaymentWhenPollingEnds() throws Exception {
        server = new Server();
        server.start();
        Application app = ApplicationProvider.getApplicationContext();
        GameSdk.instance = new GameSdk(app, new ActionCallback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        StatReporter.init(app, "appKey", "client", "SDK_MI_SP_3.4.5.4", 3454, "");
        GameSdk.appInfo = new MiAppInfo();
        GameSdk.appInfo.appId = String.valueOf(APP_ID);
        Parcel parcel = Parcel.obtain();
        parcel.writeLong(1001L);
        parcel.writeString("session-1");
        parcel.setDataPosition(0);
        GameSdk.appInfo.setAccount(MiAccountInfo.CREATOR.createFromParcel(parcel));
        parcel.recycle();
        signIn();

        Bundle args = new Bundle();
        args.putSerializable("_appinfo", new AppInfo(APP_ID, "key", new String[]{"SZFPAY"}));
        args.putSerializable("_purchase", new OrderPurchase("cp-2", 1000, "100 gems"));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class, new Intent().putExtra("_bundle", args)).setup();
        Activity activity = controller.get();
        HySzfPayFragment page = new HySzfPayFragment();
        activity.getFragmentManager().beginTransaction().add(page, "pay").commitNow();

        ResultSender sender = CallModel.forApp(APP_ID);
        long deadline = System.currentTimeMillis() + 20000;
        while (!sender.sent && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        assertTrue(sender.sent);
        assertEquals(185, sender.code);
        assertEquals("支付未完成", sender.message);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /** The game's login, stored as the SDK's login page stores it. */
    private static void signIn() {
        LoginAccount.parseLogin("{\"retCode\":0,\"uuid\":1001,\"serviceToken\":\"tok\"}",
                PackageInfoCache.instance.getAccountType(GameSdk.appInfo.getAppId()));
    }
}
