// Stand-in for the vendor account SDK's AccountSdkEnv (not served): the application context the SDK
// works in.
package com.xiaomi.accountsdk.account;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

public final class AccountSdkEnv {
    private AccountSdkEnv() {
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
