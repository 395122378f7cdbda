/*
 * Wraps Android's JsResult as the library's JsResult. Confirm and cancel forward to the platform
 * object, which stays reachable through the public field or its getter.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.JsResult;

class JsResultAdapter extends JsResult {
    public android.webkit.JsResult platformResult;

    public JsResultAdapter(android.webkit.JsResult platformResult){
        this.platformResult = platformResult;
    }

    /**
     * Returns the internal platform result.
     */
    public android.webkit.JsResult getPlatformResult() {
        return platformResult;
    }

    @Override
    public void cancel() {
        platformResult.cancel();
    }

    @Override
    public void confirm() {
        platformResult.confirm();
    }
}
