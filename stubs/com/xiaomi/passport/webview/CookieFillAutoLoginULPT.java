// Stand-in for the vendor account SDK's CookieFillAutoLoginULPT (not served). It is part of a sign-in
// service and is not rebuilt: it sets no sign-in cookie for the page.
package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class CookieFillAutoLoginULPT implements UrlLoadPrepareTask {
    public final String serviceId;
    public final String cookieSetUrl;

    public CookieFillAutoLoginULPT(String serviceId, String cookieSetUrl) {
        this.serviceId = serviceId;
        this.cookieSetUrl = cookieSetUrl;
    }

    public static final Creator<CookieFillAutoLoginULPT> CREATOR = new Creator<CookieFillAutoLoginULPT>() {
        @Override
        public CookieFillAutoLoginULPT createFromParcel(Parcel source) {
            return new CookieFillAutoLoginULPT(source.readString(), source.readString());
        }

        @Override
        public CookieFillAutoLoginULPT[] newArray(int size) {
            return new CookieFillAutoLoginULPT[size];
        }
    };

    @Override
    public void execute(Context activityContext, WeakReference<Context> appContextRef, Map<String, String> urlParams,
                        Map<String, String> headers) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(cookieSetUrl);
    }
}
