// Stand-in for the vendor account SDK's RemoveAllCookiesULPT (not served): clears the web view's
// cookies before the page loads.
package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcel;
import android.webkit.CookieManager;

import java.lang.ref.WeakReference;
import java.util.Map;

public class RemoveAllCookiesULPT implements UrlLoadPrepareTask {

    public static final Creator<RemoveAllCookiesULPT> CREATOR = new Creator<RemoveAllCookiesULPT>() {
        @Override
        public RemoveAllCookiesULPT createFromParcel(Parcel source) {
            return new RemoveAllCookiesULPT();
        }

        @Override
        public RemoveAllCookiesULPT[] newArray(int size) {
            return new RemoveAllCookiesULPT[size];
        }
    };

    @Override
    public void execute(Context activityContext, WeakReference<Context> appContextRef, Map<String, String> urlParams,
                        Map<String, String> headers) {
        CookieManager.getInstance().removeAllCookies(null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
