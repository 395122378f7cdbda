/*
 * Library WebViewFactory backed by Android's built-in android.webkit classes. Static helpers such
 * as URL tests, file name guessing and cookie flags forward directly to the platform. Singletons
 * such as CookieManager and WebStorage are fetched from the platform and wrapped in a fresh
 * adapter on each call. The createWebView overloads and the other create methods build new
 * adapters around platform objects. Calls that need a newer API level than the device offers log a
 * warning and then either do nothing or return null.
 */
package com.miui.webkit_api.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;

import com.miui.webkit_api.CookieManager;
import com.miui.webkit_api.CookieSyncManager;
import com.miui.webkit_api.GeolocationPermissions;
import com.miui.webkit_api.ServiceWorkerController;
import com.miui.webkit_api.WebIconDatabase;
import com.miui.webkit_api.WebStorage;
import com.miui.webkit_api.WebView;
import com.miui.webkit_api.WebViewDatabase;
import com.miui.webkit_api.provider.DateSorter;
import com.miui.webkit_api.provider.WebResourceResponse;
import com.miui.webkit_api.provider.WebViewEngine;
import com.miui.webkit_api.provider.WebViewFactory;
import com.miui.webkit_api.provider.WebViewTransport;
import com.miui.webkit_api.util.WebkitLogger;

import java.io.InputStream;
import java.util.Map;

public class SystemWebViewFactory implements WebViewFactory {
    /**
     * Log tag used for the API-level warnings below.
     */
    private static final String TAG = "SystemWebViewFactory";

    @Override
    public boolean isSupported() {
        // Always true: the factory reports itself usable without performing any check.
        return true;
    }

    @Override
    public boolean isLegacy() {
        return false;
    }

    @Override
    public void setDataDirectorySuffix(String suffix) {
        // setDataDirectorySuffix exists only from API level 28. For example, on API 26 the else
        // branch only logs a warning, and the suffix is ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            android.webkit.WebView.setDataDirectorySuffix(suffix);
        } else {
            WebkitLogger.warn(TAG, "method android.webkit.WebView.setDataDirectorySuffix(String suffix) was added in API level 28, current android version is " +
                    "" + Build.VERSION.SDK_INT + ", so will do nothing.");
        }
    }

    @Override
    public String getFileExtensionFromUrl(String url) {
        return android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
    }

    @Override
    public String guessUrl(String inUrl) {
        return android.webkit.URLUtil.guessUrl(inUrl);
    }

    @Override
    public void enableSlowWholeDocumentDraw() {
        // This is a process-wide platform switch, and the platform requires it to be called before
        // any WebView is created.
        android.webkit.WebView.enableSlowWholeDocumentDraw();
    }

    @Override
    public void disableWebView() {
        // This uses the same API level 28 guard as setDataDirectorySuffix. Below that level the
        // call is skipped with a warning.
        if (Build.VERSION.SDK_INT >= 28) {
            android.webkit.WebView.disableWebView();
        } else {
            WebkitLogger.warn(TAG, "method android.webkit.WebView.disableWebView() was added in API level 28, current android version is " + Build.VERSION.SDK_INT + ", so will do nothing.");
        }
    }

    @Override
    public WebView.MiWebViewMode getMiWebViewMode() {
        // Always None for this backend.
        return WebView.MiWebViewMode.None;
    }

    @Override
    public CookieManager getCookieManager() {
        // A new CookieManagerAdapter is created on each call, so two calls return distinct
        // wrappers around the same platform instance. The same pattern holds for the other
        // getInstance-based getters below.
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        return cookieManager == null ? null : new CookieManagerAdapter(cookieManager);
    }

    @Override
    public boolean allowFileSchemeCookies() {
        // A static platform flag, read without going through a CookieManager instance.
        return android.webkit.CookieManager.allowFileSchemeCookies();
    }

    @Override
    public CookieSyncManager getCookieSyncManager() {
        android.webkit.CookieSyncManager cookieSyncManager = android.webkit.CookieSyncManager.getInstance();
        // This is wrapped like the other singletons; see createCookieSyncManager for the call
        // order the platform needs.
        return cookieSyncManager == null ? null : new CookieSyncManagerAdapter(cookieSyncManager);
    }

    @Override
    public GeolocationPermissions getGeolocationPermissions() {
        android.webkit.GeolocationPermissions geolocationPermissions = android.webkit.GeolocationPermissions.getInstance();
        return geolocationPermissions == null ? null : new GeolocationPermissionsAdapter(geolocationPermissions);
    }

    @Override
    public com.miui.webkit_api.MimeTypeMap getMimeTypeMap() {
        android.webkit.MimeTypeMap mimeTypeMap = android.webkit.MimeTypeMap.getSingleton();
        return mimeTypeMap == null ? null : new MimeTypeMapAdapter(mimeTypeMap);
    }

    @Override
    public ServiceWorkerController getServiceWorkerController() {
        // ServiceWorkerController exists from API level 24. On older devices a warning is logged
        // and null is returned, so callers must handle null.
        if (Build.VERSION.SDK_INT >= 24) {
            android.webkit.ServiceWorkerController serviceWorkerController = android.webkit.ServiceWorkerController.getInstance();
            return serviceWorkerController == null ? null : new ServiceWorkerControllerAdapter(serviceWorkerController);
        }
        // The message includes the running SDK level, for example 23, so the logs show why null
        // came back.
        WebkitLogger.warn(TAG, "method android.webkit.ServiceWorkerController.getInstance() was added in API level 24, current android version is " + Build.VERSION.SDK_INT + ", so will return null.");
        return null;
    }

    @Override
    public boolean isValidUrl(String url) {
        return android.webkit.URLUtil.isValidUrl(url);
    }

    @Override
    public String stripAnchor(String url) {
        return android.webkit.URLUtil.stripAnchor(url);
    }

    @Override
    public WebViewEngine createWebView(WebView miuiWebView, Context context) {
        // Each createWebView overload builds a new WebViewAdapter and passes it the library
        // WebView together with the constructor arguments, unchanged.
        return new WebViewAdapter(miuiWebView, context);
    }

    @Override
    public WebViewEngine createWebView(WebView miuiWebView, Context context, AttributeSet attrs) {
        return new WebViewAdapter(miuiWebView, context, attrs);
    }

    @Override
    public String getDefaultUserAgent(Context context) {
        return android.webkit.WebSettings.getDefaultUserAgent(context);
    }

    @Override
    public WebViewDatabase getWebViewDatabase(Context context) {
        // Unlike the other singletons, the platform database is looked up per Context.
        android.webkit.WebViewDatabase webViewDatabase = android.webkit.WebViewDatabase.getInstance(context);
        return webViewDatabase == null ? null : new WebViewDatabaseAdapter(webViewDatabase);
    }

    @Override
    public boolean isFileUrl(String url) {
        return android.webkit.URLUtil.isFileUrl(url);
    }

    @Override
    public boolean isJavaScriptUrl(String url) {
        return android.webkit.URLUtil.isJavaScriptUrl(url);
    }

    @Override
    public WebIconDatabase getWebIconDatabase() {
        android.webkit.WebIconDatabase webIconDatabase = android.webkit.WebIconDatabase.getInstance();
        return webIconDatabase == null ? null : new WebIconDatabaseAdapter(webIconDatabase);
    }

    @Override
    public WebStorage getWebStorage() {
        android.webkit.WebStorage webStorage = android.webkit.WebStorage.getInstance();
        return webStorage == null ? null : new WebStorageAdapter(webStorage);
    }

    @Override
    public WebViewEngine createWebView(WebView miuiWebView, Context context, AttributeSet attrs, int defStyleAttr) {
        return new WebViewAdapter(miuiWebView, context, attrs, defStyleAttr);
    }

    @Override
    public boolean isDataUrl(String url) {
        return android.webkit.URLUtil.isDataUrl(url);
    }

    @Override
    public boolean isHttpUrl(String url) {
        return android.webkit.URLUtil.isHttpUrl(url);
    }

    @Override
    public boolean isHttpsUrl(String url) {
        return android.webkit.URLUtil.isHttpsUrl(url);
    }

    @Override
    public boolean isNetworkUrl(String url) {
        return android.webkit.URLUtil.isNetworkUrl(url);
    }

    @Override
    public boolean isAssetUrl(String url) {
        return android.webkit.URLUtil.isAssetUrl(url);
    }

    @Override
    public boolean isCookielessProxyUrl(String url) {
        return android.webkit.URLUtil.isCookielessProxyUrl(url);
    }

    @Override
    public WebViewEngine createWebView(WebView webView, Context context, AttributeSet attrs, int defStyleAttr, boolean privateBrowsing) {
        return new WebViewAdapter(webView, context, attrs, defStyleAttr, privateBrowsing);
    }

    @Override
    public void setAcceptFileSchemeCookies(boolean accept) {
        android.webkit.CookieManager.setAcceptFileSchemeCookies(accept);
    }

    @Override
    public boolean isAboutUrl(String url) {
        return android.webkit.URLUtil.isAboutUrl(url);
    }

    @Override
    public WebViewEngine createWebView(WebView webView, Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return new WebViewAdapter(webView, context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public DateSorter createDateSorter(Context context) {
        return new DateSorterAdapter(context);
    }

    @Override
    public boolean isContentUrl(String url) {
        return android.webkit.URLUtil.isContentUrl(url);
    }

    @Override
    public WebViewTransport createWebViewTransport(Object platformWebViewTransport) {
        // The argument is typed Object but must be an android.webkit.WebView.WebViewTransport.
        // Otherwise the WebViewTransportAdapter constructor's cast throws ClassCastException.
        return new WebViewTransportAdapter(platformWebViewTransport);
    }

    @Override
    public String guessFileName(String contentDisposition, String mimeType, String extension) {
        return android.webkit.URLUtil.guessFileName(contentDisposition, mimeType, extension);
    }

    @Override
    public void clearClientCertPreferences(Runnable onCleared) {
        // onCleared is handed to the platform unwrapped, and the platform runs it once the client
        // certificate preferences are cleared.
        android.webkit.WebView.clearClientCertPreferences(onCleared);
    }

    @Override
    public String findAddress(String addr) {
        return android.webkit.WebView.findAddress(addr);
    }

    /**
     * A static platform switch that affects every WebView in the app process, not only one
     * adapter.
     */
    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public CookieSyncManager createCookieSyncManager(Context context) {
        // The platform's CookieSyncManager.getInstance, used by getCookieSyncManager, throws
        // IllegalStateException unless createInstance has already run. This method therefore has
        // to be called first.
        android.webkit.CookieSyncManager cookieSyncManager = android.webkit.CookieSyncManager.createInstance(context);
        return cookieSyncManager == null ? null : new CookieSyncManagerAdapter(cookieSyncManager);
    }

    @Override
    public String composeSearchUrl(String inQuery, String searchTemplate, String queryPlaceHolder) {
        return android.webkit.URLUtil.composeSearchUrl(inQuery, searchTemplate, queryPlaceHolder);
    }

    @Override
    public byte[] decode(byte[] dataBytes) {
        return android.webkit.URLUtil.decode(dataBytes);
    }

    @Override
    public Uri[] parseFileChooserResult(int resultCode, Intent data) {
        // Turns the result of a file chooser activity into platform content URIs. The platform
        // returns null when there is no usable result, and that null passes straight through.
        return android.webkit.WebChromeClient.FileChooserParams.parseResult(resultCode, data);
    }

    @Override
    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data) {
        // Both createWebResourceResponse overloads wrap their arguments in a new
        // WebResourceResponseAdapter. The stream is handed over here without being read.
        return new WebResourceResponseAdapter(mimeType, encoding, data);
    }

    @Override
    public WebResourceResponse createWebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase, Map<String, String> responseHeaders, InputStream data) {
        return new WebResourceResponseAdapter(mimeType, encoding, statusCode, reasonPhrase, responseHeaders, data);
    }
}
