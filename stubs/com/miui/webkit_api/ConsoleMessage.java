/*
 * Stand-in for the MIUI webkit API's ConsoleMessage (com.miui.webkit_api, a vendor WebView SDK that no
 * registry serves): the levels of a page's console message.
 */
package com.miui.webkit_api;

public class ConsoleMessage {
    public enum MessageLevel {
        TIP, LOG, WARNING, ERROR, DEBUG
    }
}
