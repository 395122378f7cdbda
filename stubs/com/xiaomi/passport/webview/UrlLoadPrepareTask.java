// Stand-in for the vendor account SDK's UrlLoadPrepareTask (not served): work done before the account
// web view loads a URL (cookies, headers); it can travel in a Parcel.
package com.xiaomi.passport.webview;

import android.content.Context;
import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.util.Map;

public interface UrlLoadPrepareTask extends Parcelable {
    void execute(Context activityContext, WeakReference<Context> appContextRef, Map<String, String> urlParams,
                 Map<String, String> headers);
}
