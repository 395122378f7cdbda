// Stand-in for the vendor account SDK's HeaderFillActivatorTokenULPT (not served). The activator token
// comes from the phone-number service, which is not rebuilt: there is no token, so no header is added.
package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcel;

import java.lang.ref.WeakReference;
import java.util.Map;

public class HeaderFillActivatorTokenULPT implements UrlLoadPrepareTask {

    public static final Creator<HeaderFillActivatorTokenULPT> CREATOR = new Creator<HeaderFillActivatorTokenULPT>() {
        @Override
        public HeaderFillActivatorTokenULPT createFromParcel(Parcel source) {
            return new HeaderFillActivatorTokenULPT();
        }

        @Override
        public HeaderFillActivatorTokenULPT[] newArray(int size) {
            return new HeaderFillActivatorTokenULPT[size];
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
    }
}
