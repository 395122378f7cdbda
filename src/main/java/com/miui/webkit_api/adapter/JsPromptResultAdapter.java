/*
 * Wraps Android's JsPromptResult as the library's JsPromptResult, so a JavaScript prompt can be
 * answered through the library type. Confirm with or without a value, and cancel, all go straight
 * to the platform result.
 */
package com.miui.webkit_api.adapter;

import com.miui.webkit_api.JsPromptResult;

class JsPromptResultAdapter extends JsPromptResult {
    private android.webkit.JsPromptResult platformResult;

    public JsPromptResultAdapter(android.webkit.JsPromptResult platformResult){
        this.platformResult = platformResult;
    }

    @Override
    public void confirm() {
        platformResult.confirm();
    }

    @Override
    public void confirm(String value) {
        platformResult.confirm(value);
    }

    /**
     * Returns the internal platform result.
     */
    public android.webkit.JsPromptResult getPlatformResult() {
        return platformResult;
    }

    @Override
    public void cancel() {
        platformResult.cancel();
    }
}
