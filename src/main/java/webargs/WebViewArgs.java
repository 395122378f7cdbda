package webargs;

import android.os.Bundle;
import android.os.Parcelable;

import com.xiaomi.passport.jsb.ParcelablePassportJsbMethod;
import com.xiaomi.passport.webview.PassportJsbWebPageLifecycleListener;
import com.xiaomi.passport.webview.UrlInterceptor;
import com.xiaomi.passport.webview.UrlLoadPrepareTask;

import java.util.ArrayList;

/**
 * What the account web page opens with: the URL, cookie and header filling, and the interceptors,
 * tasks, bridge methods and page listener handed in. writeToBundle writes it in the keys that
 * PassportJsbWebViewActivity reads.
 */
public final class WebViewArgs {
    public final String url;
    public final boolean removeAllCookies;
    public final boolean closeAfterLogin;
    public final ActionBarArgs actionBarArgs;
    public final CookieFillArgs cookieFillArgs;
    public final HeaderFillArgs headerFillArgs;
    public final Extras extras;
    public final PassportJsbWebPageLifecycleListener pageLifecycleListener;

    public WebViewArgs(WebViewArgsBuilder builder) {
        this.url = builder.url;
        this.removeAllCookies = builder.removeAllCookies;
        this.closeAfterLogin = builder.closeAfterLogin;
        this.actionBarArgs = builder.actionBarArgs;
        this.cookieFillArgs = builder.cookieFillArgs;
        this.headerFillArgs = builder.headerFillArgs;
        this.extras = builder.extras;
        this.pageLifecycleListener = builder.pageLifecycleListener;
    }

    public void writeToBundle(Bundle bundle) {
        bundle.putString("url", url);
        bundle.putBoolean("remove_all_cookies", removeAllCookies);
        bundle.putBoolean("close_after_login", closeAfterLogin);
        if (actionBarArgs != null) {
            bundle.putString("action_bar_style", actionBarArgs.style);
            bundle.putString("action_bar_title", actionBarArgs.title);
        }
        if (cookieFillArgs != null) {
            bundle.putString("cookie_fill_cookie_set_url", cookieFillArgs.cookieSetUrl);
            bundle.putBoolean("cookie_fill_account_device_params", cookieFillArgs.fillAccountDeviceParams);
            bundle.putString("cookie_fill_login_service_id", cookieFillArgs.loginServiceId);
        }
        if (headerFillArgs != null) {
            bundle.putBoolean("header_fill_activator_token", headerFillArgs.enabled);
        }
        Bundle parcels = new Bundle();
        if (extras != null) {
            if (extras.interceptors != null) {
                ArrayList<Parcelable> parcelable = new ArrayList<Parcelable>();
                for (UrlInterceptor interceptor : extras.interceptors) {
                    if (interceptor instanceof Parcelable) {
                        parcelable.add((Parcelable) interceptor);
                    }
                }
                parcels.putParcelableArray("uis_url_interceptors", parcelable.toArray(new Parcelable[0]));
            }
            if (extras.prepareTasks != null) {
                parcels.putParcelableArray("uis_url_load_prepare_runnables", extras.prepareTasks);
            }
            if (extras.jsbMethods != null) {
                parcels.putParcelableArray("uis_jsb_methods", extras.jsbMethods);
            }
        }
        if (pageLifecycleListener != null) {
            parcels.putParcelable("page_lifecycle_listener", pageLifecycleListener);
        }
        bundle.putBundle("parcels_wrapper", parcels);
    }

    public static final class WebViewArgsBuilder {
        public String url;
        public boolean removeAllCookies;
        public boolean closeAfterLogin;
        public ActionBarArgs actionBarArgs;
        public CookieFillArgs cookieFillArgs;
        public HeaderFillArgs headerFillArgs;
        public Extras extras;
        public PassportJsbWebPageLifecycleListener pageLifecycleListener;
    }

    public static final class ActionBarArgs {
        public final String style;
        public final String title;

        public ActionBarArgs(String style, String title) {
            this.style = style;
            this.title = title;
        }

        public static ActionBarArgs create(String style, String title) {
            return new ActionBarArgs(style, title);
        }
    }

    public static final class CookieFillArgs {
        public final String cookieSetUrl;
        public final boolean fillAccountDeviceParams;
        public final String loginServiceId;

        public CookieFillArgs(String cookieSetUrl, boolean fillAccountDeviceParams, String loginServiceId) {
            this.cookieSetUrl = cookieSetUrl;
            this.fillAccountDeviceParams = fillAccountDeviceParams;
            this.loginServiceId = loginServiceId;
        }

        public static CookieFillArgs create(String cookieSetUrl, boolean fillAccountDeviceParams, String loginServiceId) {
            return new CookieFillArgs(cookieSetUrl, fillAccountDeviceParams, loginServiceId);
        }
    }

    public static final class HeaderFillArgs {
        public final boolean enabled;

        public HeaderFillArgs(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class Extras {
        public final UrlInterceptor[] interceptors;
        public final UrlLoadPrepareTask[] prepareTasks;
        public final ParcelablePassportJsbMethod[] jsbMethods;

        public Extras(UrlInterceptor[] interceptors, UrlLoadPrepareTask[] prepareTasks, ParcelablePassportJsbMethod[] jsbMethods) {
            this.interceptors = interceptors;
            this.prepareTasks = prepareTasks;
            this.jsbMethods = jsbMethods;
        }
    }
}
