/*
 * Translates console message levels in both directions between the library's own
 * ConsoleMessage.MessageLevel enum and Android's android.webkit.ConsoleMessage.MessageLevel,
 * matching constants by name. Both static methods compare by reference through an if-else chain
 * and fall back to TIP for anything unmatched, including null, so neither of them returns null.
 */
package com.miui.webkit_api.adapter;

import android.webkit.ConsoleMessage;

class ConsoleMessageConverter {
    /**
     * Maps a library level to the platform level of the same name. The method reads no fields, so
     * its result depends only on the argument.
     */
    public static ConsoleMessage.MessageLevel toPlatformMessageLevel(com.miui.webkit_api.ConsoleMessage.MessageLevel messageLevel) {
        if (messageLevel == com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP) {
            return ConsoleMessage.MessageLevel.TIP;
        } else if (messageLevel == com.miui.webkit_api.ConsoleMessage.MessageLevel.LOG) {
            return ConsoleMessage.MessageLevel.LOG;
        } else if (messageLevel == com.miui.webkit_api.ConsoleMessage.MessageLevel.WARNING) {
            return ConsoleMessage.MessageLevel.WARNING;
        } else if (messageLevel == com.miui.webkit_api.ConsoleMessage.MessageLevel.ERROR) {
            return ConsoleMessage.MessageLevel.ERROR;
        } else if (messageLevel == com.miui.webkit_api.ConsoleMessage.MessageLevel.DEBUG) {
            return ConsoleMessage.MessageLevel.DEBUG;
        } else {
            // Reached for null or for any library level outside the five listed. For example, a
            // null level yields the platform TIP.
            return ConsoleMessage.MessageLevel.TIP;
        }
    }

    public static com.miui.webkit_api.ConsoleMessage.MessageLevel toLibraryMessageLevel(ConsoleMessage.MessageLevel messageLevel) {
        if (messageLevel == ConsoleMessage.MessageLevel.TIP) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP;
        } else if (messageLevel == ConsoleMessage.MessageLevel.LOG) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.LOG;
        } else if (messageLevel == ConsoleMessage.MessageLevel.WARNING) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.WARNING;
        } else if (messageLevel == ConsoleMessage.MessageLevel.ERROR) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.ERROR;
        } else if (messageLevel == ConsoleMessage.MessageLevel.DEBUG) {
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.DEBUG;
        } else {
            // This is the reverse fallback: a null platform level, or one not among the five
            // constants, becomes library TIP.
            return com.miui.webkit_api.ConsoleMessage.MessageLevel.TIP;
        }
    }

    public ConsoleMessageConverter() {}
}
