/*
 * Hosts a JavaScript-bridge web view for passport pages and gathers its setup from the launching
 * intent. onCreate merges URI query parameters and intent extras into one string map, reads
 * parcelable arrays from the "parcels_wrapper" bundle, and builds jsbParams from both. It may then
 * finish early, either for a deeplink or to hand the URL to another activity. Otherwise
 * setupWebView installs interceptors, bridge handlers, a file-chooser client and a user-agent
 * suffix, then restores or loads the page. loadPage shows a loading dialog and runs prepare tasks
 * before the load, and onUrlLoadFinished dismisses the dialog. Lifecycle callbacks are forwarded
 * to the optional page lifecycle listener.
 */
package com.xiaomi.passport.ui.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.jsb.ParcelablePassportJsbMethod;
import com.xiaomi.passport.jsb.method_impl.PassportJsbMethodGetAppInfo;
import com.xiaomi.passport.ui.BaseActivity;
import com.xiaomi.passport.webview.CookieFillAccountDeviceParamsULPT;
import com.xiaomi.passport.webview.CookieFillAutoLoginULPT;
import com.xiaomi.passport.webview.CookieLoginUrlInterceptor;
import com.xiaomi.passport.webview.DeeplinkUrlInterceptor;
import com.xiaomi.passport.webview.HeaderFillActivatorTokenULPT;
import com.xiaomi.passport.webview.PassportJsbWebPageLifecycleListener;
import com.xiaomi.passport.webview.PassportJsbWebView;
import com.xiaomi.passport.webview.RemoveAllCookiesULPT;
import com.xiaomi.passport.webview.UrlInterceptor;
import com.xiaomi.passport.webview.UrlLoadPrepareTask;

import login.ui.PassportDialog;

import webutil.ClipboardHelper;
import webutil.UrlBuilder;

import app.ui.LoginIntents;

import urlload.UrlLoadListener;

import app.util2.DeviceCompat;

import toast.ToastHelper;

import text.TextBuilder;

import filechooser.FileChooserHelper;
import filechooser.FileChooserLauncher;
import filechooser.FileChooserWebChromeClient;

import app.jsb.RemoveAccountHandler;
import app.jsb.ShowToastHandler;
import jsbcore.JsbHandler;
import webargs.WebViewArgs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Implements UrlLoadListener so the web view can report a finished load, which hides the loading
 * dialog.
 */
public class PassportJsbWebViewActivity extends BaseActivity implements UrlLoadListener {
    private static final String TAG = "PassportJSBActivity";

    public PassportJsbWebView webView;

    public FileChooserHelper fileChooserHelper;

    public PassportDialog loadingDialog;

    /**
     * loadPage checks this after showing the dialog; when it is false the dialog appears but no
     * new load is started.
     */
    public boolean pageLoaded = true;

    public static final int FILE_CHOOSER_REQUEST_CODE = 0;

    /**
     * Built once in onCreate and read afterwards by setupWebView, loadPage, the copy button and
     * every lifecycle callback.
     */
    public WebViewArgs jsbParams;

    public boolean pendingReload = false;


    /**
     * create activity start intent
     */
    public static Intent createIntent(Context context, WebViewArgs webViewArgs) {
        Intent intent = new Intent(context, PassportJsbWebViewActivity.class);
        Bundle bundle = new Bundle();
        webViewArgs.writeToBundle(bundle);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Adds a _locale parameter built from the default locale. For example, en-US gives "en_US",
     * while a locale with no country such as "fr" gives just "fr".
     */
    public final String appendLocale(String url) {
        HashMap<String, String> params = new HashMap<String, String>();
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage();
        String country = locale.getCountry();
        if (!TextUtils.isEmpty(country)) {
            language = String.format("%s_%s", language, country);
        }
        params.put("_locale", language);

        return UrlBuilder.appendParams(url, params);
    }

    /**
     * Does nothing when no dialog was ever created or it is already hidden, so both
     * onUrlLoadFinished and onDestroy can call it.
     */
    public final void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public final void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 28 and later, lets the page draw into the display-cutout area on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        DeviceCompat deviceCompat = new DeviceCompat();
        // When the intent check fails, the activity ends before any extra is read, so jsbParams
        // stays null.
        if (!deviceCompat.isActivityIntentSafe(this)) {
            finish();
            return;
        }
        Intent intent = getIntent();
        Map<String, String> intentArgs = new HashMap<String, String>();
        Uri uri = intent.getData();

        // Query parameters go in first. Extras are put into the same map afterwards, so an extra
        // overwrites a query parameter with the same key: ?url=a plus an extra url=b yields b.
        if (uri != null) {
            Set<String> queryParamNames = uri.getQueryParameterNames();

            for (String paramName : queryParamNames) {
                intentArgs.put(paramName, uri.getQueryParameter(paramName));
            }
        }

        Bundle args = new Bundle();
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }

        // Null values are skipped and all others pass through String.valueOf, so a boolean extra
        // becomes "true" or "false" for the parseBoolean calls below.
        for (String key : args.keySet()) {
            if (args.get(key) == null)
                continue;
            intentArgs.put(key, String.valueOf(args.get(key)));
        }

        // A missing wrapper becomes an empty bundle, so the three array lookups return null and
        // the matching arrays stay null.
        Bundle parcelsWrapper = intent.getBundleExtra("parcels_wrapper");
        if (parcelsWrapper == null) {
            parcelsWrapper = new Bundle();
        }
        // Every element must really be a UrlInterceptor, or the cast throws ClassCastException;
        // the same holds for the two loops below.
        Parcelable[] interceptors = parcelsWrapper.getParcelableArray("uis_url_interceptors");
        UrlInterceptor[] urlInterceptors = null;
        if (interceptors != null) {
            urlInterceptors = new UrlInterceptor[interceptors.length];
            for (int i = 0; i < urlInterceptors.length; i++) {
                urlInterceptors[i] = (UrlInterceptor) interceptors[i];
            }
        }

        Parcelable[] urlLoadPrepareRunnables = parcelsWrapper.getParcelableArray("uis_url_load_prepare_runnables");
        UrlLoadPrepareTask[] prepareTasks = null;
        if (urlLoadPrepareRunnables != null) {
            prepareTasks = new UrlLoadPrepareTask[urlLoadPrepareRunnables.length];
            for (int i = 0; i < prepareTasks.length; i++) {
                prepareTasks[i] = (UrlLoadPrepareTask) urlLoadPrepareRunnables[i];
            }
        }

        Parcelable[] passportJsbMethods = parcelsWrapper.getParcelableArray("uis_jsb_methods");
        ParcelablePassportJsbMethod[] jsbMethods = null;
        if (passportJsbMethods != null) {
            jsbMethods = new ParcelablePassportJsbMethod[passportJsbMethods.length];
            for (int i = 0; i < jsbMethods.length; i++) {
                jsbMethods[i] = (ParcelablePassportJsbMethod) passportJsbMethods[i];
            }
        }

        WebViewArgs.WebViewArgsBuilder argsBuilder = new WebViewArgs.WebViewArgsBuilder();
        argsBuilder.url = intentArgs.get("url");
        // parseBoolean returns true only for "true" (ignoring case), so a missing key gives false.
        argsBuilder.removeAllCookies = Boolean.parseBoolean(intentArgs.get("remove_all_cookies"));
        argsBuilder.closeAfterLogin = Boolean.parseBoolean(intentArgs.get("close_after_login"));
        argsBuilder.actionBarArgs = WebViewArgs.ActionBarArgs.create(intentArgs.get("action_bar_style"),
                intentArgs.get("action_bar_title"));

        String cookieFillCookieSetUrl = intentArgs.get("cookie_fill_cookie_set_url");
        boolean cookieFillFillAccountDeviceParams = Boolean.parseBoolean(intentArgs.get("cookie_fill_account_device_params"));
        String cookieFillLoginServiceId = intentArgs.get("cookie_fill_login_service_id");
        WebViewArgs.CookieFillArgs cookieFillArgs = WebViewArgs.CookieFillArgs.create(cookieFillCookieSetUrl,
                cookieFillFillAccountDeviceParams,
                cookieFillLoginServiceId);
        argsBuilder.cookieFillArgs = cookieFillArgs;
        String headerFillActivatorToken = intentArgs.get("header_fill_activator_token");
        // Header filling is enabled only when the extra reads "true".
        WebViewArgs.HeaderFillArgs headerFillArgs = new WebViewArgs.HeaderFillArgs(Boolean.parseBoolean(headerFillActivatorToken));
        argsBuilder.headerFillArgs = headerFillArgs;
        WebViewArgs.Extras extras = new WebViewArgs.Extras(urlInterceptors, prepareTasks, jsbMethods);
        argsBuilder.extras = extras;
        // May be null; every later use checks for null first.
        argsBuilder.pageLifecycleListener = (PassportJsbWebPageLifecycleListener) parcelsWrapper.getParcelable("page_lifecycle_listener");

        jsbParams = new WebViewArgs(argsBuilder);

        // The deeplink check runs before any layout exists, so an intercepted URL closes the
        // activity without showing a web view.
        if (new DeeplinkUrlInterceptor().shouldIntercept(PassportJsbWebViewActivity.this, jsbParams.url)) {
            finish();
            return;
        }

        // the host app may opt out of the in-app web view via manifest meta-data
        boolean notUseAppWebView;
        try {
            final Bundle meta = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_META_DATA).applicationInfo.metaData;
            // The flag counts as false when the application has no meta-data bundle at all.
            notUseAppWebView = meta != null && meta.getBoolean("passport.not_use_app_webview", false);
        } catch (PackageManager.NameNotFoundException e) {
            // Looking up the activity's own package is not expected to fail, so failure is turned
            // into an unchecked exception.
            throw new IllegalStateException("should never happen", e);
        }

        if (notUseAppWebView) {
            // The locale-tagged URL is opened through LoginIntents instead of the in-app web view,
            // and this activity closes.
            startActivity(LoginIntents.createUrlIntent(this, appendLocale(jsbParams.url)));
            finish();
            return;
        }

        setContentView(R.layout.passport_activity_jsb_webview);
        setupWebView(savedInstanceState);

        // Runs once per onCreate, after the first load has started; onDestroy sends the matching
        // onPageExited.
        if (jsbParams.pageLifecycleListener != null) {
            jsbParams.pageLifecycleListener.onPageEntered(this);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void setupWebView(@Nullable Bundle savedInstanceState) {
        webView = new PassportJsbWebView(this);
        ViewGroup rootView = findViewById(R.id.root);
        rootView.addView(webView);
        // Caller-supplied interceptors are added ahead of the built-in cookie-login and deeplink
        // ones, in the same order they are collected here.
        ArrayList<UrlInterceptor> interceptors = new ArrayList<UrlInterceptor>();
        if (jsbParams.extras != null && jsbParams.extras.interceptors != null) {
            for (UrlInterceptor interceptor : jsbParams.extras.interceptors) {
                interceptors.add(interceptor);
            }
        }
        interceptors.add(new CookieLoginUrlInterceptor(this, jsbParams.closeAfterLogin));
        interceptors.add(new DeeplinkUrlInterceptor());
        for (UrlInterceptor interceptor : interceptors) {
            webView.urlInterceptorHolder.interceptors.add(interceptor);
        }

        // Three built-in bridge handlers are registered before any caller-supplied methods.
        ArrayList<JsbHandler> jsbHandlers = new ArrayList<JsbHandler>();
        jsbHandlers.add(new RemoveAccountHandler());
        jsbHandlers.add(new ShowToastHandler());
        jsbHandlers.add(new PassportJsbMethodGetAppInfo());
        if (jsbParams.extras != null && jsbParams.extras.jsbMethods != null) {
            for (ParcelablePassportJsbMethod jsbMethod : jsbParams.extras.jsbMethods) {
                jsbHandlers.add(jsbMethod);
            }
        }

        for (JsbHandler handler : jsbHandlers) {
            webView.jsbMethodRegistry.register(handler);
        }

        webView.setUrlLoadListener(this);

        // The same helper is shared by the chrome client, through the launcher, and by
        // onActivityResult, which delivers the picked file through its filePathCallback.
        FileChooserHelper fileChooserHelper = new FileChooserHelper();
        FileChooserWebChromeClient chromeClient = new FileChooserWebChromeClient(new FileChooserLauncher(
                fileChooserHelper, this));
        this.fileChooserHelper = fileChooserHelper;
        webView.setWebChromeClient(chromeClient);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        String userAgent = webSettings.getUserAgentString();
        // A non-empty agent such as "UA" becomes "UA SupportFileTransfer/1.0 ", with a trailing
        // space; an empty one becomes just the token.
        userAgent = TextUtils.isEmpty(userAgent) ? "SupportFileTransfer/1.0" : String.format("%s SupportFileTransfer/1.0 ", userAgent);
        webSettings.setUserAgentString(userAgent);
        // On recreation, state saved in onSaveInstanceState is restored. A fresh load happens only
        // if the restored view still has no URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
            if (TextUtils.isEmpty(webView.getUrl())) {
                Log.i(TAG, "recreate no load ever and reload");
                loadPage();
            }
        } else {
            loadPage();
        }
    }

    public void onRetryClicked(View view) {
        loadPage();
    }

    /**
     * Called from setupWebView and from the retry button on the network error layout.
     */
    public final void loadPage() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = true;
        // If the connectivity service is unavailable, the network is treated as available.
        if (connectivityManager != null) {
            final NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                isNetworkAvailable = false;
            }
        }

        // When offline, the web view is hidden and the error layout is shown without a loading
        // dialog; the retry button calls back into this method.
        if (!isNetworkAvailable) {
            ToastHelper.showMessage(this, R.string.passport_unknow_host_network_error, Toast.LENGTH_SHORT);
            webView.setVisibility(View.INVISIBLE);
            findViewById(R.id.network_error_layout).setVisibility(View.VISIBLE);
            Log.i(TAG, "network not available, skip load");
            return;
        }
        webView.setVisibility(View.VISIBLE);
        findViewById(R.id.network_error_layout).setVisibility(View.GONE);

        // The dialog is created lazily on the first online load and reused after that.
        if (loadingDialog == null) {
            loadingDialog = new PassportDialog(this);
            loadingDialog.showProgress = true;
            loadingDialog.messageText = getString(R.string.passport_dialog_loading);
        }
        loadingDialog.show();

        if (!pageLoaded) {
            Log.i(TAG, "has not load finish, skip");
            return;
        }

        // Reloads the page currently shown, so a retry keeps the user's place. The locale-tagged
        // start URL is used only when nothing has loaded yet.
        String url = webView.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = appendLocale(jsbParams.url);
        }
        HashMap<String, String> headers = new HashMap<String, String>();
        ArrayList<UrlLoadPrepareTask> urlLoadPrepareTasks = new ArrayList<UrlLoadPrepareTask>();
        // Tasks run in this order: clear cookies, account/device cookies, auto-login cookie,
        // activator-token header, then caller-supplied tasks.
        if (jsbParams.removeAllCookies) {
            urlLoadPrepareTasks.add(new RemoveAllCookiesULPT());
        }
        WebViewArgs.CookieFillArgs cookieFillArgs = jsbParams.cookieFillArgs;
        if (cookieFillArgs != null) {
            if (cookieFillArgs.fillAccountDeviceParams) {
                // Receives the user agent that already carries the suffix added in setupWebView.
                urlLoadPrepareTasks.add(new CookieFillAccountDeviceParamsULPT(webView.getSettings().getUserAgentString()));
            }
            // The auto-login cookie task is added only when a login service id was supplied.
            if (!TextUtils.isEmpty(jsbParams.cookieFillArgs.loginServiceId)) {
                urlLoadPrepareTasks.add(new CookieFillAutoLoginULPT(cookieFillArgs.loginServiceId, cookieFillArgs.cookieSetUrl));
            }
        }
        if (jsbParams.headerFillArgs != null && jsbParams.headerFillArgs.enabled) {
            urlLoadPrepareTasks.add(new HeaderFillActivatorTokenULPT());
        }
        if (jsbParams.extras != null && jsbParams.extras.prepareTasks != null) {
            for (UrlLoadPrepareTask urlLoadPrepareTask : jsbParams.extras.prepareTasks) {
                urlLoadPrepareTasks.add(urlLoadPrepareTask);
            }
        }

        webView.loadUrlWithTasks(url, headers, urlLoadPrepareTasks);
    }

    @Override
    public final void onUrlLoadFinished(String url) {
        dismissLoadingDialog();
    }

    public void onCopyClicked(View view) {
        // Copies the original start URL, without the locale parameter, not the page currently
        // shown.
        ClipboardHelper.copyText(this, jsbParams.url);
        ToastHelper.showMessage(this, R.string.passport_copy_to_clipboard_successful, Toast.LENGTH_SHORT);
    }

    public void onBackClicked(View view) {
        finish();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds only when the web view still exists but reports it was destroyed, passing back
        // the state bundle it kept. onDestroy sets the field to null, so no rebuild follows there.
        if (webView != null && webView.destroyed) {
            setupWebView(webView.getDestroyedStateBundle());
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (webView != null) {
            // This saved state is what setupWebView later restores from.
            webView.saveState(outState);
        }
    }

    @Override
    public final void onDestroy() {
        dismissLoadingDialog();
        if (webView != null) {
            // The view is destroyed and the field cleared before the listener is told the page was
            // exited.
            webView.destroy();
            webView = null;
        }
        if (jsbParams != null && jsbParams.pageLifecycleListener != null) {
            jsbParams.pageLifecycleListener.onPageExited(this);
        }
        super.onDestroy();
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the web history first and leaves the activity only when there is no
        // history left.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paired with onPageHidden in onStop, so the listener sees every shown/hidden transition.
        if (jsbParams.pageLifecycleListener != null) {
            jsbParams.pageLifecycleListener.onPageShown(this);
        }
    }

    @Override
    public final void onStop() {
        if (jsbParams.pageLifecycleListener != null) {
            jsbParams.pageLifecycleListener.onPageHidden(this);
        }
        super.onStop();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FileChooserHelper helper = fileChooserHelper;
        // Handled only when the request code matches the helper's and a web callback is waiting.
        if (requestCode == helper.requestCode && helper.filePathCallback != null) {
            Uri result;
            // A cancel or a missing intent gives null, which tells the web page that no file was
            // chosen.
            if (data != null && resultCode == RESULT_OK) {
                result = data.getData();
            } else {
                result = null;
            }
            if (result == null) {
                helper.filePathCallback.onReceiveValue(null);
                // The callback is cleared after each delivery so that a later chooser can install
                // a new one.
                helper.filePathCallback = null;
            } else {
                Log.i("WebViewFileTransferUtil",
                        TextBuilder.create("upload file onActivityResult after parser url: ").append(result.toString()).toString());
                helper.filePathCallback.onReceiveValue(new Uri[]{result});
                helper.filePathCallback = null;
            }
        }
    }
}
