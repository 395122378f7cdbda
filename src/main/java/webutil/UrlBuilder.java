package webutil;

import android.net.Uri;

import java.util.Map;

/**
 * Adds query parameters to a URL.
 */
public final class UrlBuilder {
    private UrlBuilder() {
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.appendQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }
}
