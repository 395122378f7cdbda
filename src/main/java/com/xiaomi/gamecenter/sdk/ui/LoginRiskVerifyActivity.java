/*
 * Shows a full-screen web page for login risk verification and passes its verdict back to the
 * request that started the activity. onCreate reads the request DataAction and app entry from the
 * intent extras and builds the layout. It copies riskCode, action, uuid and serviceToken from the
 * request extras and loads the page with them as query parameters. The page answers through the
 * RiskVerifyCallback methods: onVerifyResult maps the verdict to code 118 or 119 through
 * setVerifyResult and finishWithCode, and the back key sends 119. Each method with a body first
 * calls PatchManager2.proxy and skips its own body when the returned result is supported.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;
import com.xiaomi.gamecenter.sdk.web.webview.SdkFullScreenWebView;

import app.net.DebugModeConfig;
import app.net.Logger2;
import app.patch2.DeviceInfo2;
import app.hook.InvokeResult;
import app.hook.PatchManager2;
import resource.ResourceLookup;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import web.jsbridge.RiskVerifyCallback;

import java.net.URLEncoder;

public class LoginRiskVerifyActivity extends Activity implements RiskVerifyCallback {
    /**
     * Outer container created in onCreate; the inflated content is centred in it, and it becomes
     * the content view.
     */
    public RelativeLayout rootLayout;
    /**
     * Stays null when proxy call 1144 supplies the content view; then no page is loaded and the
     * keyboard callbacks do nothing.
     */
    public SdkFullScreenWebView webView = null;
    /**
     * uuid, riskCode, action and serviceToken are copied from the request extras in onCreate and
     * sent as query parameters; they keep their defaults when the request or its extras are
     * missing.
     */
    public long uuid;
    public int riskCode = 0;
    /**
     * A value of 1 selects the "game_register" scene; any other value, including the default 0,
     * selects "game_login".
     */
    public int action = 0;
    public String serviceToken;
    /**
     * The request this activity answers; finishWithCode sets its result and code, hands it to its
     * handler, then sets it to null, so it is answered at most once.
     */
    public ActionTransfor.DataAction dataAction;
    public MiAppEntry appEntry;
    /**
     * Makes the page-loaded event go out once, even when onPageFinished runs several times.
     */
    public boolean pageLoaded = false;  // 定义一个标志位

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // When the proxy reports supported, the whole of onCreate is skipped, including
        // super.onCreate.
        if (PatchManager2.proxy(new Object[]{savedInstanceState}, this, null, false, 1141, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        Logger2.logInfo("LoginRiskVerifyActivity_onCreate");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Below Android O the activity takes the orientation of the activity beneath it.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent mIntent = getIntent();
        if (null != mIntent && null != mIntent.getExtras()) {
            // A failed read only logs; whichever field was not read stays null, and a null
            // appEntry stops the page load while a null dataAction makes finishWithCode return
            // without delivering anything.
            try {
                dataAction = (ActionTransfor.DataAction) mIntent.getExtras().getParcelable("action_request");
                appEntry = (MiAppEntry) mIntent.getExtras().getParcelable("app");
            } catch (Exception e) {
                Logger2.logInfo("LoginRiskVerifyActivity_onCreate_getExtra_ex:" + e.getMessage());
            }
        }
        if (!PatchManager2.proxy(new Object[0], this, null, false, 1143, new Class[0], Void.TYPE).isSupported) {
            rootLayout = new RelativeLayout(this);
            rootLayout.setBackgroundColor(0xffEDEDED);
            rootLayout.setGravity(RelativeLayout.CENTER_IN_PARENT);
            View contentLayout;
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            InvokeResult invokeResult = PatchManager2.proxy(new Object[0], this, null, false, 1144, new Class[0], View.class);
            if (invokeResult.isSupported) {
                contentLayout = (View) invokeResult.value;
            } else {
                contentLayout = LayoutInflater.from(this).inflate(ResourceLookup.getLayoutId(this, "login_risk_verify_activity"), null);
                webView = (SdkFullScreenWebView) contentLayout.findViewById(ResourceLookup.getViewId(this, "login_verify_web"));
                webView.initWebClients(this);
                webView.setWebViewBackgroundColor(ResourceLookup.getColorId(this, "translucent_background"));
            }
            rootLayout.addView(contentLayout, contentParams);
        }
        RelativeLayout.LayoutParams params;
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], this, null, false, 1142, new Class[0], RelativeLayout.LayoutParams.class);
        if (invokeResult.isSupported) {
            params = (RelativeLayout.LayoutParams) invokeResult.value;
        } else {
            // This colour replaces the grey set when the root layout was created, unless proxy
            // 1142 supplies the layout params.
            rootLayout.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(this, "text_color_black_75")));
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(rootLayout, params);
        // Bundle getters return 0 or null for absent keys, so a request without these extras loads
        // the login scene with riskCode 0 and uuid 0.
        if (dataAction != null && dataAction.extras != null) {
            riskCode = dataAction.extras.getInt("riskCode");
            action = dataAction.extras.getInt("action");
            uuid = dataAction.extras.getLong("uuid");
            serviceToken = dataAction.extras.getString("serviceToken");
        }
        Logger2.logInfo("LoginRiskVerifyActivity_onCreate");
        //showView
        if (!PatchManager2.proxy(new Object[0], this, null, false, 1145, new Class[0], Void.TYPE).isSupported && appEntry != null && webView != null) {
            // The page is loaded only when both appEntry and webView are non-null; otherwise the
            // activity shows its layout with no page.
            StringBuilder url = new StringBuilder();
            InvokeResult urlResult = PatchManager2.proxy(new Object[0], null, null, true, 1002, new Class[0], String.class);
            String riskUrl;
            if (urlResult.isSupported) {
                riskUrl = (String) urlResult.value;
            } else {
                // Without a proxy value, DebugModeConfig.testMode picks the staging base; both
                // bases end in "?" so parameters follow directly.
                riskUrl = DebugModeConfig.testMode ? "http://staging.risk.example/v2/risk-safe/index.html?"
                        : "https://static.risk.example/game/newAct/risk-safe/index.html?";
            }
            url.append(riskUrl);
            String oaid = DeviceInfo2.getDeviceId();
            String timestamp = String.valueOf(System.currentTimeMillis());
            String scene = (action == 1 ? "game_register" : "game_login");
            // values that could not be encoded keep their raw form
            String result_oaid = oaid;
            String result_time = timestamp;
            String result_scene = scene;
            String result_riskCode = "";
            String result_fuid = "";
            String result_serviceToken = "";
            // Encoding runs in the order time, oaid, scene, riskCode, serviceToken, fuid; if one
            // call throws, the values before it keep their encoded text and the rest keep their
            // initial value, raw for oaid, time and scene and empty for riskCode, serviceToken and
            // fuid.
            try {
                result_time = URLEncoder.encode(timestamp, "UTF-8");
                result_oaid = URLEncoder.encode(oaid, "UTF-8");
                result_scene = URLEncoder.encode(scene, "UTF-8");
                result_riskCode = URLEncoder.encode(String.valueOf(riskCode), "UTF-8");
                result_serviceToken = URLEncoder.encode(serviceToken, "UTF-8");
                result_fuid = URLEncoder.encode(String.valueOf(uuid), "UTF-8");
            } catch (Exception e) {
                Logger2.logInfo("LoginRiskVerifyActivity_showView_URLEncoder_encode_ex:" + e.getMessage());
            }
            // Example: with action 0, riskCode 5 and uuid 42 the query is
            // oaid=<id>&time=<millis>&scene=game_login&fuid=42&serviceToken=<token>&riskCode=5.
            url.append("oaid=" + result_oaid + "&").append("time=" + result_time + "&").append("scene=" + result_scene + "&")
                    .append("fuid=" + result_fuid + "&").append("serviceToken=" + result_serviceToken + "&").append("riskCode=" + result_riskCode);
            webView.loadUrl(url.toString());
        }
        // Tells the page about keyboard changes by calling its onKeyboardChange function, but only
        // while the web view exists and is visible.
        SoftKeyboardListener.OnSoftKeyboardListener listener = new SoftKeyboardListener.OnSoftKeyboardListener() {
            @Override
            public void onKeyboardShow(int keyboardHeight) {
                if (!PatchManager2.proxy(new Object[]{keyboardHeight}, this, null, false, 1151, new Class[]{int.class}, Void.TYPE).isSupported && webView != null && webView.getVisibility() == View.VISIBLE) {
                    webView.loadUrl("javascript:onKeyboardChange(true);");
                }
            }

            @Override
            public void onKeyboardHide(int keyboardHeight) {
                if (!PatchManager2.proxy(new Object[]{keyboardHeight}, this, null, false, 1152, new Class[]{int.class}, Void.TYPE).isSupported && webView != null && webView.getVisibility() == View.VISIBLE) {
                    webView.loadUrl("javascript:onKeyboardChange(false);");
                }
            }
        };
        // The SoftKeyboardListener instance is not stored in a field; only its listener field is
        // set here.
        if (!PatchManager2.proxy(new Object[]{this, listener}, null, null, true, 1263, new Class[]{Activity.class, SoftKeyboardListener.OnSoftKeyboardListener.class}, Void.TYPE).isSupported) {
            new SoftKeyboardListener(this).listener = listener;
        }
    }

    /**
     * 设置RiskVerify结果
     */
    public final void setVerifyResult(boolean flag) {
        // true becomes code 118 and false code 119; the proxy receives the flag as a Byte of 1 or
        // 0.
        if (!PatchManager2.proxy(new Object[]{new Byte(flag ? (byte) 1 : (byte) 0)}, this, null, false, 1147, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            Logger2.logInfo("LoginRiskVerifyActivity_setVerifyResult_flag:" + flag);
            finishWithCode(flag ? 118 : 119);
        }
    }

    /**
     * These web callbacks are accepted but have no effect here.
     */
    @Override
    public final void onClose() {

    }

    @Override
    public final void onRefresh() {

    }

    @Override
    public final void onReload() {

    }

    @Override
    public final void onBack() {
    }

    @Override
    public final void onVerifyResult(String verdict) {
        if (PatchManager2.proxy(new Object[]{verdict}, this, null, false, 1150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the text "true", in any letter case, counts as passed; null or any other text
        // counts as failed.
        boolean result = verdict != null && Boolean.parseBoolean(verdict);
        //上报用户是否风控
        LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
        // Reports event 2338 for a passed verdict and 2339 for a failed one before the result is
        // delivered.
        builder.num = result ? 2338 : 2339;
        AnalyticsHelper.reportLogin(builder.build());
        setVerifyResult(result);
        // setVerifyResult only delivers the result, so the activity is closed here.
        finish();
    }

    @Override
    public final void onProgressChanged(WebView webView, int newProgress) {

    }

    @Override
    public final void onWebPause() {

    }

    /**
     * Delivers the request with the given code to the handler registered under the request key.
     */
    public final void finishWithCode(int code) {
        if (PatchManager2.proxy(new Object[]{new Integer(code)}, this, null, false, 1148, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Returns when there was no request or it was already answered, so a later back key after
        // a verdict delivers nothing.
        if (dataAction == null) {
            return;
        }
        // The result is ACTION_OK even for the failed code 119; the outcome is carried only by
        // code.
        dataAction.result = ActionTransfor.ActionResult.ACTION_OK;
        dataAction.code = code;
        // hand the result to the callback registered for this action, once
        if (!PatchManager2.proxy(new Object[]{dataAction}, null, null, true, 1104, new Class[]{ActionTransfor.DataAction.class}, Void.TYPE).isSupported) {
            // The handler is removed before it is invoked, so it runs once and later lookups for
            // the same key find nothing.
            ActionTransfor.ActionCallback callback = ActionDispatcher.handlers.get(dataAction.key);
            if (callback != null) {
                ActionDispatcher.handlers.remove(dataAction.key);
                callback.onAction(dataAction);
            }
        }
        // Clearing the request makes any further call to this method return early.
        dataAction = null;
    }

    @Override
    public final void onLoadStart() {

    }

    @Override
    public final void onLoadError() {

    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        if (PatchManager2.proxy(new Object[]{webView, url}, this, null, false, 1149, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reports event 2337 on the first finished page load only.
        if (!pageLoaded) {
            pageLoaded = true;  // 标记页面已加载完成
            //上报风控页面加载成功统计
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2337;
            AnalyticsHelper.reportLogin(builder.build());
        }
    }

    @Override
    public final void onRetry() {

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // A supported proxy result decides the return value and skips the back handling.
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{new Integer(keyCode), event}, this, null, false, 1146, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (invokeResult.isSupported) {
            return (Boolean) invokeResult.value;
        }
        // Back delivers code 119 first and then passes the key to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.logInfo("LoginRiskVerifyActivity_onKeyDown_KEYCODE_BACK");
            setVerifyResult(false);
        }
        return super.onKeyDown(keyCode, event);
    }
}
