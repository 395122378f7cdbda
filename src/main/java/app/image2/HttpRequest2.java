/*
 * Holds a request URL plus a map of query parameters, and builds a Basic authorization header.
 * buildUrl folds the parameters into urlString, so they must be put into params before it runs.
 * Setting enabled to false makes buildUrl do nothing.
 */
package app.image2;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class HttpRequest2 {
    public boolean enabled = true;
    public ConcurrentHashMap params = new ConcurrentHashMap();
    public String urlString;
    public URL url;

    /**
     * Each three input bytes map to four characters of ImageUtils2.BASE64_CHARS. Example: 4 input
     * bytes give one full group of four characters, then two characters and "==", eight in all.
     */
    public static String basicAuthHeader() {
        byte[] bytes = String.format("%s:%s", new Object[]{"sdk", "YOUR_SDK_PASSWORD"}).getBytes();
        // Base64-encodes the credentials with padding.
        StringBuffer buffer = new StringBuffer();
        int length = bytes.length;
        int pos = 0;
        while (pos < length) {
            int first = bytes[pos++] & 0xff;
            if (pos == length) {
                char[] chars = ImageUtils2.BASE64_CHARS;
                buffer.append(chars[first >>> 2]);
                buffer.append(chars[(first & 3) << 4]);
                buffer.append("==");
                break;
            }
            int second = bytes[pos++] & 0xff;
            if (pos == length) {
                char[] chars = ImageUtils2.BASE64_CHARS;
                buffer.append(chars[first >>> 2]);
                buffer.append(chars[(first & 3) << 4 | (second & 0xf0) >>> 4]);
                buffer.append(chars[(second & 0xf) << 2]);
                buffer.append("=");
                break;
            }
            int third = bytes[pos++] & 0xff;
            char[] chars = ImageUtils2.BASE64_CHARS;
            buffer.append(chars[first >>> 2]);
            buffer.append(chars[(first & 3) << 4 | (second & 0xf0) >>> 4]);
            buffer.append(chars[(second & 0xf) << 2 | (third & 0xc0) >>> 6]);
            buffer.append(chars[third & 0x3f]);
        }
        return "Basic " + buffer.toString();
    }

    /**
     * A null or empty URL is rejected with a RuntimeException, so urlString is never empty after
     * construction.
     */
    public HttpRequest2(String urlString) {
        if (TextUtils.isEmpty(urlString)) {
            throw new RuntimeException("Connection URL is Empty!!!!!!");
        }
        this.urlString = urlString;
    }

    public final void buildUrl() {
        ConcurrentHashMap concurrentHashMap = this.params;
        if (concurrentHashMap != null && concurrentHashMap.size() != 0 && this.enabled) {
            Set keySet = ((AbstractMap) this.params).keySet();
            // A malformed URL is caught and ignored, leaving urlString unchanged with no error
            // reported.
            try {
                String query = new URL(this.urlString).getQuery();
                StringBuilder sb = new StringBuilder(this.urlString);
                if (TextUtils.isEmpty(query)) {
                    sb.append("?");
                } else {
                    sb.append("&");
                }
                Iterator it = keySet.iterator();
                while (it.hasNext()) {
                    String key = (String) it.next();
                    sb.append(key);
                    sb.append("=");
                    // Keys and values are appended as given, in the map's iteration order. Values
                    // must be Strings or the cast fails.
                    sb.append((String) this.params.get(key));
                    sb.append("&");
                }
                // Drops the "&" left after the last pair.
                sb.deleteCharAt(sb.length() - 1);
                // Each call appends the parameters again, so calling buildUrl twice repeats them.
                this.urlString = sb.toString();
            } catch (MalformedURLException unused) {
            }
        }
    }
}
