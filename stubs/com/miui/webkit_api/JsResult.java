/*
 * Stand-in for the MIUI webkit API's JsResult (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the answer to a page's alert or confirm dialog.
 */
package com.miui.webkit_api;

public abstract class JsResult {
    public abstract void cancel();

    public abstract void confirm();
}
