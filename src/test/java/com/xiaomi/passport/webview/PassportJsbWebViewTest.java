package com.xiaomi.passport.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.passport.jsb.method_impl.PassportJsbMethodGetAppInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.jsb.ShowToastHandler;

/** The account web view's JS bridge: calls reach the registered method, refusals keep their code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PassportJsbWebViewTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void registeredMethodAnswersThroughTheBridge() throws Exception {
        PassportJsbWebView view = new PassportJsbWebView(context);
        view.jsbMethodRegistry.register(new PassportJsbMethodGetAppInfo());
        JSONObject answer = new JSONObject(view.invokeMethod("getAppInfo",
                new JSONObject().put("packageName", context.getPackageName()).toString()));
        assertEquals(0, answer.getInt("code"));
        assertTrue(answer.getJSONObject("data").getBoolean("result"));
    }

    @Test
    public void refusalsAndUnknownMethodsKeepTheirCodes() throws Exception {
        PassportJsbWebView view = new PassportJsbWebView(context);
        view.jsbMethodRegistry.register(new PassportJsbMethodGetAppInfo());
        view.jsbMethodRegistry.register(new ShowToastHandler());
        assertEquals(104, new JSONObject(view.invokeMethod("getAppInfo", "{}")).getInt("code"));
        assertEquals(104, new JSONObject(view.invokeMethod("showToast", "{}")).getInt("code"));
        assertEquals(101, new JSONObject(view.invokeMethod("noSuchMethod", "{}")).getInt("code"));
    }
}
