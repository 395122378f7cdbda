/*
 * Hosts a centered web page for identity verification inside a full-screen fragment, and relays
 * its outcome to a VerifyCallback before removing itself. onCreate reads the URL, error code,
 * action type and account fields from the arguments, and onCreateView builds the container and the
 * SdkWebView and loads the page. The page reports back through onResultAction and
 * onProgressChanged, and back presses go through keyListener. Ending the flow through handleFinish
 * either calls the callback and dismisses, or, when errorCode is 404, hides the page and shows a
 * tip or visitor dialog in the same container. Every method first asks PatchManager2.proxy and
 * returns at once, with any proxied result, when it reports isSupported.
 */
package com.xiaomi.gamecenter.sdk.web;

import android.app.Fragment;
import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.ui.MiVerifyActivity;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyIdTipDialogLayout;
import com.xiaomi.gamecenter.sdk.verifyid.VerifyIdVisitorDialogLayout;
import com.xiaomi.gamecenter.sdk.web.webview.MiProgressView;
import com.xiaomi.gamecenter.sdk.web.webview.SdkWebView;

import pay.helper.UiUtils;

import app.ui.darkmode.SdkConfig;

import login.web.VerifyCallback;

import web.jsbridge.RiskVerifyCallback;

import java.util.Objects;

import app.hook.PatchManager2;
import app.hook.InvokeResult;

import zenvario.model.GameInfo2;
import zenvario.model.UserInfo2;

import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

import app.net.DebugModeConfig;
import app.utils.ResourceUtils2;
import zenvario.control.AntiSdkFacade;
import pay.helper.UiUtils;

public class VerifyIDWebFragment extends Fragment implements View.OnClickListener, RiskVerifyCallback, View.OnKeyListener {
    /**
     * Page address from the "_url" argument, loaded once in onCreateView.
     */
    public String url;
    public SdkWebView webView;
    public FrameLayout container;
    public String actionType;
    /**
     * Value of "_code"; in handleFinish only 404 leads to a dialog, and any other value counts as
     * success.
     */
    public int errorCode;
    public String appId;
    public String userId;
    public String openId;
    public String session;
    /**
     * Receives the final success or cancel; every use checks it for null first.
     */
    public VerifyCallback callback;
    public String packageName;

    /**
     * URL that was current when back last navigated the page; it starts empty so equals never
     * meets null and the first back press can always navigate.
     */
    public String lastUrl = "";

    @Override
    public final void onResultAction(String action) {
        if (PatchManager2.proxy(new Object[]{action}, this, null, false, 2124, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (TextUtils.equals(action, "success")) {
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2029;
            AnalyticsHelper.reportLogin(builder.build());
            if (callback != null) {
                callback.onVerifySuccess();
            }
            dismissFragment();
        } else if (TextUtils.equals(action, "successWithToast")) {
            Toast.makeText(getActivity(), "已为您保存在小宝箱-优惠券中", Toast.LENGTH_LONG).show();
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2029;
            AnalyticsHelper.reportLogin(builder.build());
            if (callback != null) {
                callback.onVerifySuccess();
            }
            dismissFragment();
        } else if (TextUtils.equals(action, "closed")) {
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2023;
            AnalyticsHelper.reportLogin(builder.build());
            handleFinish();
        }
    }

    public final void reportEvent(int eventType) {
        if (PatchManager2.proxy(new Object[]{Integer.valueOf(eventType)}, this, null, false, 2130, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
        builder.num = eventType;
        AnalyticsHelper.reportLogin(builder.build());
    }

    /**
     * Chooses the outcome when the page is left: "cp" cancels, "payFinish" succeeds, and any other
     * action succeeds unless errorCode is 404.
     */
    public final void handleFinish() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 2126, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if ("cp".equals(actionType)) {
            if (callback != null) {
                callback.onVerifyCancel();
            }
            dismissFragment();
        } else if ("payFinish".equals(actionType)) {
            if (callback != null) {
                callback.onVerifySuccess();
            }
            dismissFragment();
        } else {
            if (errorCode != 404) {
                if (callback != null) {
                    callback.onVerifySuccess();
                }
                dismissFragment();
                return;
            }
            // Hides the page while it keeps its space; the dialog methods then set it to GONE.
            webView.setVisibility(View.INVISIBLE);
            // The visitor dialog is offered only for a login while SdkConfig.visitorMode is set;
            // all other 404 cases get the tip dialog.
            if ("login".equals(actionType) && SdkConfig.visitorMode) {
                showVisitorDialog();
            } else {
                showTipDialog();
            }
        }
    }

    public VerifyIdTipDialogLayout tipDialog;
    public VerifyIdVisitorDialogLayout visitorDialog;

    /**
     * Back handling set on the web view in onCreateView; only the BACK key's ACTION_UP is
     * consumed, so the ACTION_DOWN of the same press passes through.
     */
    public View.OnKeyListener keyListener = new View.OnKeyListener() {
        @Override
        public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            InvokeResult proxyResult = PatchManager2.proxy(new Object[]{view, Integer.valueOf(keyCode), keyEvent}, this, null, false, 2134, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
            if (proxyResult.isSupported) {
                return ((Boolean) proxyResult.result).booleanValue();
            }
            if (keyCode != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP) {
                return false;
            }
            // Without a callback there is no one to tell, so the fragment simply removes itself
            // unless the proxy takes the call.
            if (callback == null) {
                // patch hook of the call into the outer fragment
                if (!PatchManager2.proxy(new Object[]{VerifyIDWebFragment.this}, null, null, true, 2132, new Class[]{VerifyIDWebFragment.class}, Void.TYPE).isSupported) {
                    dismissFragment();
                }
                return true;
            }
            if (webView == null) {
                callback.onVerifyCancel();
                return true;
            }
            String current = webView.getUrl();
            // Steps back in page history only when the page now shown differs from lastUrl.
            // Example: back on page B stores B and returns to A; if A at once redirects to B, the
            // next back sees B equal to lastUrl and finishes instead of going around again.
            if (webView.getWebView().canGoBack() && !lastUrl.equals(current)) {
                // A null URL is not stored, so lastUrl stays non-null for the equals check.
                if (current != null) {
                    lastUrl = current;
                }
                webView.getWebView().goBack();
                return true;
            }
            // History is spent, so event 2024 is reported and the flow ends as if the page were
            // closed.
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2024;
            AnalyticsHelper.reportLogin(builder.build());
            // patch hook of the call into the outer fragment
            if (!PatchManager2.proxy(new Object[]{VerifyIDWebFragment.this}, null, null, true, 2133, new Class[]{VerifyIDWebFragment.class}, Void.TYPE).isSupported) {
                handleFinish();
            }
            return true;
        }
    };

    /**
     * Swaps the page for the visitor dialog; the dialog is built once and kept, so later calls
     * only change visibility.
     */
    private void showVisitorDialog() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 2129, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setVisibility(View.GONE);
        if (tipDialog != null) {
            tipDialog.setVisibility(View.GONE);
        }
        if (visitorDialog == null) {
            visitorDialog = new VerifyIdVisitorDialogLayout(getActivity(), this);
            // 326 dp wide and centered, slightly wider than the 320 dp page it replaces.
            int width = UiUtils.dpToPx(getActivity(), 326);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(visitorDialog, params);
        }
        visitorDialog.setVisibility(View.VISIBLE);
        // Shown only when actionType is "login", so mapEventCode leaves 2208 unchanged.
        reportEvent(mapEventCode(2208));
    }

    /**
     * Like showVisitorDialog but for the tip dialog; its texts are set from actionType only when
     * it is first built, so a later change of actionType does not alter them.
     */
    private void showTipDialog() {
        String okButtonText = "退出游戏";
        String tipText;
        if (PatchManager2.proxy(new Object[0], this, null, false, 2128, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        webView.setVisibility(View.GONE);
        if (visitorDialog != null) {
            visitorDialog.setVisibility(View.GONE);
        }
        if (tipDialog == null) {
            tipDialog = new VerifyIdTipDialogLayout(getActivity(), this);
            // The pay flow also changes the button label; "login" and "visitorNoTimeLeft" share
            // one message, and every other action gets a general one.
            if ("pay".equals(actionType)) {
                tipText = "您未完成真实身份登记，根据国家规定，无法为游戏充值";
                okButtonText = "取消支付";
            } else if ("login".equals(actionType) || "visitorNoTimeLeft".equals(actionType)) {
                tipText = "您未完成真实身份登记，根据国家规定，无法登录游戏";
            } else {
                tipText = "您未完成真实身份登记，根据国家规定，无法继续操作";
            }
            tipDialog.setTipText(tipText);
            tipDialog.setOkBtnText(okButtonText);
            int width = UiUtils.dpToPx(getActivity(), 326);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            container.addView(tipDialog, params);
        }
        tipDialog.setVisibility(View.VISIBLE);
        // 2207 is not in the pay table, so in the pay flow this reports -1 and in others 2207.
        int eventType = mapEventCode(2207);
        reportEvent(eventType);
    }

    // In the pay flow the event codes are moved to the pay range; unknown ones become -1.
    public final int mapEventCode(int eventType) {
        InvokeResult proxyResult = PatchManager2.proxy(new Object[]{Integer.valueOf(eventType)}, this, null, false, 2131, new Class[]{Integer.TYPE}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // Example: 2024 in the pay flow gives 2024 + 1008 = 3032; the table covers only 2022 to
        // 2027, so 2208 in the pay flow gives -1.
        if ("pay".equals(actionType)) {
            switch (eventType) {
                case 2022:
                    return 3030;
                case 2023:
                    return 3031;
                case 2024:
                    return 3032;
                case 2025:
                    return 3033;
                case 2026:
                    return 3034;
                case 2027:
                    return 3035;
            }
            return -1;
        }
        return eventType;
    }

    /**
     * Removes the fragment registered under the tag "VerifyWebView"; committing with state loss
     * allowed lets removal run even after the activity saved its state. Without a FragmentManager
     * nothing is removed.
     */
    public final void dismissFragment() {
        if (PatchManager2.proxy(new Object[0], this, null, false, 2127, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("VerifyWebView");
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public final void onClick(View v) {
        if (PatchManager2.proxy(new Object[]{v}, this, null, false, 2122, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        int id = v.getId();
        // A second tap in quick succession is dropped, so a button cannot fire the callback twice.
        if (UiUtils.isDoubleTap()) {
            return;
        }
        // Both dialogs can exist at once, so the tip dialog's buttons are matched first and the
        // visitor dialog's only if none of them matched.
        if (tipDialog != null) {
            if (id == tipDialog.getOkBtnId()) {
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                builder.num = 2025;
                AnalyticsHelper.reportLogin(builder.build());
                if (callback != null) {
                    callback.onVerifyCancel();
                }
                dismissFragment();
                return;
            } else if (id == tipDialog.getVerifyBtnId()) {
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                builder.num = 2026;
                AnalyticsHelper.reportLogin(builder.build());
                // "Verify" returns to the page that the dialog covered; the page is kept and not
                // reloaded.
                tipDialog.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
                return;
            }
        }
        if (visitorDialog == null) {
            return;
        }
        if (id == visitorDialog.getVisitorBtnId()) {
            // Visitor entry needs all four account values; if any is empty the user only sees a
            // toast and stays on the dialog.
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(openId) && !TextUtils.isEmpty(session)) {
                // Passes game and user info to AntiSdkFacade before its sendEvent call, then ends
                // the flow as a success with event 2029.
                AntiSdkFacade.setGameInfo(new GameInfo2(appId, getActivity().getPackageName(), true, false));
                UserInfo2 userInfo = new UserInfo2(userId, openId, session);
                userInfo.visitor = SdkConfig.visitorMode;
                AntiSdkFacade.setUserInfo(userInfo);
                AntiSdkFacade.sendEvent(packageName);
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                builder.num = 2029;
                AnalyticsHelper.reportLogin(builder.build());
                if (callback != null) {
                    callback.onVerifySuccess();
                }
                dismissFragment();
            } else {
                Toast.makeText(getActivity(), "获取账号信息失败,无法进入游客模式", Toast.LENGTH_LONG).show();
            }
            return;
        } else if (id == visitorDialog.getVerifyBtnId()) {
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.num = 2026;
            AnalyticsHelper.reportLogin(builder.build());
            visitorDialog.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPageCommit() {
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        if (PatchManager2.proxy(new Object[]{view, Integer.valueOf(newProgress)}, this, null, false, 2123, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MiProgressView mView = webView.getMiprogress();
        if (mView != null) {
            if (newProgress > 0 && newProgress < 100) {
                if (!mView.isShown()) {
                    mView.setVisibility(View.VISIBLE);
                }
            } else {
                mView.setVisibility(View.GONE);
            }
            mView.setProgress(newProgress);
        }
    }

    @Override
    public final void onLoadFinish() {

    }

    @Override
    public final void onVerifySuccess() {

    }

    @Override
    public final void onVerifyCancel() {

    }

    @Override
    public final void onPageError() {

    }

    @Override
    public final void onShowLoading() {

    }

    @Override
    public final void onHideLoading() {

    }

    @Override
    public final void onPageTitle(WebView view, String title) {

    }

    /**
     * Sets the host window to full screen and reads its state from the arguments, which must be
     * present or this throws.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        if (PatchManager2.proxy(new Object[]{savedInstanceState}, this, null, false, 2119, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.url = getArguments().getString("_url");
        this.errorCode = getArguments().getInt("_code");
        getArguments().getString("_bgUrl");
        getArguments().getInt("_configId");
        actionType = getArguments().getString("_actionType");
        getArguments().getBoolean("_visitorMode");
        session = getArguments().getString("_session");
        openId = getArguments().getString("_openId");
        userId = getArguments().getString("_uId");
        packageName = getActivity().getPackageName();
        // Throws if GameSdk has no instance, before appId is read.
        Objects.requireNonNull(GameSdk.instance);
        appId = GameSdk.appInfo.getAppId();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        InvokeResult proxyResult = PatchManager2.proxy(new Object[]{inflater, container, savedInstanceState}, this, null, false, 2120, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        // The transparent container holds the page and, later, the dialogs built by showTipDialog
        // and showVisitorDialog, so they all share one centered area.
        this.container = new FrameLayout(getActivity());
        this.container.setBackgroundColor(Color.TRANSPARENT);
        webView = new SdkWebView(getActivity());
        int width = UiUtils.dpToPx(getActivity(), 320);
        int height = UiUtils.dpToPx(getActivity(), 300);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.gravity = Gravity.CENTER;
        // Page debugging through the WebView debugger is turned on only in test mode.
        if (DebugModeConfig.testMode) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webView.setLayoutParams(params);

        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setCorner(getResources().getDimension(ResourceUtils2.getDimenId(getActivity(), "view_dimen_10")));
        webView.setOnKeyListener(keyListener);
        this.container.addView(webView);

        // Registers this fragment for page callbacks, which is how onResultAction and
        // onProgressChanged are reached; it is done before loadUrl so that early events are
        // received.
        webView.initWebClients(this);

        webView.loadUrl(url);
        // Event 2022 is reported each time the view is created and the page loaded.
        LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
        builder.num = 2022;
        AnalyticsHelper.reportLogin(builder.build());
        return this.container;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        InvokeResult proxyResult = PatchManager2.proxy(new Object[]{v, Integer.valueOf(keyCode), event}, this, null, false, 2125, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (TextUtils.equals("visitorNoTimeLeft", actionType)) {
            return true;
        }
        if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP) {
            return false;
        }
        LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
        builder.num = 2024;
        AnalyticsHelper.reportLogin(builder.build());
        handleFinish();
        return true;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchManager2.proxy(new Object[]{view, savedInstanceState}, this, null, false, 2121, new Class[]{View.class, Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onViewCreated(view, savedInstanceState);
    }

}
