/*
 * Stand-in for the MIUI webkit API's JsPromptResult (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the answer to a page's prompt dialog.
 */
package com.miui.webkit_api;

public abstract class JsPromptResult extends JsResult {
    public abstract void confirm(String value);
}
