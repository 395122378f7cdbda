package com.xiaomi.gamecenter.sdk.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.AppInfo;
import com.xiaomi.gamecenter.sdk.hy.dj.model.CallModel;
import com.xiaomi.gamecenter.sdk.hy.dj.purchase.OrderPurchase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import app.patch2.ActionCallback;
import app.ui.darkmode.StatReporter;
import result.ResultSender;

/**
 * The Alipay page as a game opens it (its app and purchase in "_bundle"): it shows that it is
 * fetching the order, and when Alipay answers "cancelled" (6001) the game gets the unfinished
 * payment (185) and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HyAlipayPageTest {
    private static final long APP_ID = 2882303761517000001L;
    private final GameSdk savedSdk = GameSdk.instance;
    private final MiAppInfo savedAppInfo = GameSdk.appInfo;

    @After
    public void tearDown() {
        // the SDK this test started stops watching, as at the end of its process
        testsupport.Screens.endGameSdk();
        GameSdk.instance = savedSdk;
        GameSdk.appInfo = savedAppInfo;
    }

    @Test
    public void cancelledAlipayReportsUnfinishedPayment() {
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
        GameSdk.appInfo = null;
        Bundle args = new Bundle();
        args.putSerializable("_appinfo", new AppInfo(APP_ID, "key", new String[]{"ALIPAY"}));
        args.putSerializable("_purchase", new OrderPurchase("cp-1", 600, "60 gems"));
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class, new Intent().putExtra("_bundle", args)).setup();
        Activity activity = controller.get();
        HyAlipayFragment page = new HyAlipayFragment();
        activity.getFragmentManager().beginTransaction().add(page, "pay").commitNow();

        assertTrue(page.progressDialog.isShowing());
        assertEquals("正在获取订单信息...", shadowOf(page.progressDialog).getMessage().toString());

        new AlipayCancelRunnable(new AlipayPayRunnable(page, "", "ALIPAY")).run();

        ResultSender sender = CallModel.forApp(APP_ID);
        assertTrue(sender.sent);
        assertEquals(185, sender.code);
        assertEquals("支付未完成", sender.message);
        assertFalse(page.progressDialog.isShowing());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
