/*
 * Builds launcher shortcut intents from a requested URI. Network URLs open the in-app webview
 * route and mitinygame-scheme URIs are viewed directly. Empty, other-scheme or unparsable input
 * goes to the home route. Intents from createShortcutIntent carry the shortcut index and the raw
 * URI as extras.
 */
package com.xiaomi.tinygame.base.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.URISyntaxException;

import app.log.TinyGameLog;

/**
 * 快捷方式相关工具
 */
public final class ShortcutUtils {

    /**
     * 根据uri生成Intent
     * @param uri 用户请求三方uri，会没有任何变更直接丢到shortcut的intent中
     * @param index 快捷方式的顺序
     */
    public static Intent createShortcutIntent(String uri, int index) throws URISyntaxException {
        Intent intent;
        // Covers both null and "".
        if (TextUtils.isEmpty(uri)) {
            intent = createHomeShortcutIntent(index);
        } else {
            try {
                // Web links are appended encoded to the in-app webview route. Any other scheme,
                // or a parse error, falls back to the home intent.
                if(URLUtil.isNetworkUrl(uri)) {
                    //是一个http url，打开webview
                    intent = Intent.parseUri("mitinygame://home/h5/webview?url=" +
                            Uri.encode(uri), Intent.URI_ANDROID_APP_SCHEME);
                    intent.putExtra("shortcut_index", index);
                } else if ("mitinygame".equals(Uri.parse(uri).getScheme())) {
                    // 是一个应用内scheme
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                    intent.putExtra("shortcut_index", index);
                } else {
                    intent = createHomeShortcutIntent(index);
                }
            } catch (Exception e) {
                TinyGameLog.debug("ShortcutUtils", "parse uri error:" + e);
                intent = createHomeShortcutIntent(index);
            }
        }
        // Added on every path, with a null uri recorded as an empty string.
        intent.putExtra("shortcut_raw_uri", uri == null ? "" : uri);
        return intent;
    }

    /**
     * Its URISyntaxException escapes createShortcutIntent when it is called from the empty-uri
     * branch or from the catch block.
     */
    public static Intent createHomeShortcutIntent(int index) throws URISyntaxException {
        Intent intent = Intent.parseUri("mitinygame://home", Intent.URI_ANDROID_APP_SCHEME);
        intent.putExtra("shortcut_index", index);
        return intent;
    }
}
