/*
 * Answers the JS bridge call getAppInfo by reporting whether a named package is installed and what
 * its version code is. invoke reads packageName from the request, checks it through PackageManager
 * and returns a JSON result. The handler keeps no state, so parceling writes and reads nothing,
 * and CREATOR just builds a fresh instance.
 */
package com.xiaomi.passport.jsb.method_impl;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.xiaomi.passport.jsb.ParcelablePassportJsbMethod;
import com.xiaomi.passport.jsb.PassportJsbMethodException;
import com.xiaomi.passport.webview.PassportJsbWebView;

import org.json.JSONException;
import org.json.JSONObject;

import jsbcore.JsbResult;

public class PassportJsbMethodGetAppInfo extends ParcelablePassportJsbMethod {

    public PassportJsbMethodGetAppInfo() {
    }

    @Override
    public JsbResult invoke(PassportJsbWebView webView, JSONObject jsonObject) throws PassportJsbMethodException {
        String packageName = jsonObject.optString("packageName");

        // A missing or empty packageName comes back from optString as an empty string, so both are
        // rejected with error code 104.
        if (TextUtils.isEmpty(packageName)) {
            throw new PassportJsbMethodException(104, "packageName can't be null");
        }

        boolean isInstalled;
        Context context = webView.getContext();
        try {
            // Only whether this lookup succeeds matters; flags 0 asks for no extra data, and
            // NameNotFoundException means the package is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            isInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }

        // A package that is not installed gets an empty JSON object with no result key, not result
        // false.
        if (isInstalled) {
            JSONObject result = new JSONObject();
            try {
                int versionCode;
                try {
                    // This second lookup can still fail if the package is removed after the first
                    // check; versionCode is then reported as -1.
                    versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
                } catch (PackageManager.NameNotFoundException e) {
                    versionCode = -1;
                }
                result.put("versionCode", versionCode);
                result.put("result", true);
                return new JsbResult(result);
            } catch (JSONException e) {
                new IllegalStateException(e);
            }
        }
        return new JsbResult(new JSONObject());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written because the handler has no fields; the Parcel constructor likewise reads
     * nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //ignore
    }

    @Override
    public String getName() {
        return "getAppInfo";
    }

    public PassportJsbMethodGetAppInfo(Parcel in) {
        //ignore
    }

    public static final Parcelable.Creator<ParcelablePassportJsbMethod> CREATOR = new Parcelable.Creator<ParcelablePassportJsbMethod>() {
        @Override
        public ParcelablePassportJsbMethod createFromParcel(Parcel in) {
            return new PassportJsbMethodGetAppInfo(in);
        }

        @Override
        public ParcelablePassportJsbMethod[] newArray(int size) {
            return new PassportJsbMethodGetAppInfo[size];
        }
    };

}
