/*
 * Picks the ShareSecurityCheck implementation from a static flag that defaults to false. With the
 * flag off, create returns TinkerShareSecurityCheck, which skips the signature check. The flag is
 * read on each create call, so it must be set before the check is built.
 */
package com.xiaomi.tinygame.hotfix.tinker;

import android.content.Context;

import com.tencent.tinker.loader.shareutil.ShareSecurityCheck;

public class TinkerSecurityChecker {
    private static final String TAG = "TinkerSecurityChecker";

    private static boolean sCheckSignature = false;

    public static ShareSecurityCheck create(Context context) {
        if (isCheckSignature()) {
            return new ShareSecurityCheck(context);
        } else {
            return new TinkerShareSecurityCheck(context);
        }
    }

    public static boolean isCheckSignature() {
        return sCheckSignature;
    }

    public static void setCheckSignature(boolean checkSignature) {
        sCheckSignature = checkSignature;
    }

}
