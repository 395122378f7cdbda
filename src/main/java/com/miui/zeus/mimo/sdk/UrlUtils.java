package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mimo_1011.xorcodec.XorCodec;

/**
 * Helpers that rewrite and inspect ad URLs. replaceParamValue does the regex rewrite of a single
 * parameter; replaceParams and fillPlaceholders build on it, and replaceParamsInList applies
 * replaceParams only to URLs that pass isTrustedHost. fillPlaceholders reads a JSON map from a
 * query parameter, fills its values with touch coordinates in dp, and writes the encoded JSON
 * back. The remaining checks parse with Uri and return false on any failure.
 */
public class UrlUtils {
    private static final String primaryHost;
    private static final String secondaryHost;

    static {
        // The two host names that isTrustedHost compares against, decoded once when the class
        // loads.
        primaryHost = XorCodec.decodeString(new byte[]{}, "");
        secondaryHost = XorCodec.decodeString(new byte[]{}, "");
    }

    public static String replaceParams(String url, Map<String, String> params) {
        // Entries are applied in the map's iteration order, each to the result of the one before;
        // an empty URL or an empty map returns the URL unchanged.
        if (!TextUtils.isEmpty(url) && params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry != null) {
                    url = replaceParamValue(url, entry.getKey(), entry.getValue());
                }
            }
        }
        return url;
    }

    public static boolean isIntentUri(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        String host = uri.getHost();
        // A URL passes only with both a scheme and a host and when Intent.parseUri accepts it; any
        // parse failure yields false.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(host)) {
            return false;
        }
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, 0);
        } catch (URISyntaxException e) {
        }
        return intent != null;
    }

    public static String replaceParamValue(String url, String key, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            String trimmedUrl = url.trim();
            String trimmedKey = key.trim();
            // The URL and key are trimmed, and if either is then blank the original untrimmed URL
            // comes back.
            if (TextUtils.isEmpty(trimmedUrl) || TextUtils.isEmpty(trimmedKey)) {
                return url;
            }
            StringBuilder builder = new StringBuilder();
            builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{31}, "")).append(trimmedKey);
            // replaceAll reads the built pattern as a regex and the replacement with '$' and '\'
            // as special, so such characters in key or value affect the match or the result; the
            // trimmed URL is returned even when nothing matches.
            return trimmedUrl.replaceAll(builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString(), new StringBuilder().append(trimmedKey).append(XorCodec.decodeString(new byte[]{}, "")).append(value).toString());
        }
        return url;
    }

    public static boolean hasQueryParams(String url, List<String> names) {
        if (TextUtils.isEmpty(url) || names == null || names.isEmpty()) {
            return false;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(url);
        } catch (Exception e) {
        }
        if (uri == null) {
            return false;
        }
        Set<String> queryParameterNames = uri.getQueryParameterNames();
        if (queryParameterNames == null || queryParameterNames.isEmpty()) {
            return false;
        }
        // Returns true as soon as any given name is among the URL's query parameter names, and
        // false when the URL has no query.
        Iterator<String> it = names.iterator();
        while (it.hasNext()) {
            if (queryParameterNames.contains(it.next())) {
                return true;
            }
        }
        return false;
    }

    public static List<String> replaceParamsInList(List<String> urls, String value) {
        if (urls == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // Two decoded keys: one maps to a fixed decoded value, the other to the caller's value.
        hashMap.put(XorCodec.decodeString(new byte[]{}, ""), XorCodec.decodeString(new byte[]{}, ""));
        hashMap.put(XorCodec.decodeString(new byte[]{}, ""), value);
        ArrayList<String> arrayList = new ArrayList<>();
        for (String url : urls) {
            // Only URLs whose host equals one of the two stored hosts are rewritten; others are
            // copied as they are, and list order is kept.
            if (isTrustedHost(url)) {
                arrayList.add(replaceParams(url, hashMap));
            } else {
                arrayList.add(url);
            }
        }
        return arrayList;
    }

    public static boolean isTrustedHost(String url) {
        if (url == null) {
            return false;
        }
        String host = null;
        try {
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
        }
        if (host == null) {
            return false;
        }
        // The host comparison is exact, and an unparseable URL or one with no host gives false.
        return TextUtils.equals(primaryHost, host) || TextUtils.equals(secondaryHost, host);
    }

    public static String fillPlaceholders(Context context, String url, final AdActionParams adActionParams) {
        Map<String, String> map;
        String paramJson = null;
        try {
            paramJson = Uri.parse(url).getQueryParameter(XorCodec.decodeString(new byte[]{}, ""));
        } catch (Exception e) {
        }
        // Any exception while reading the parameter leaves paramJson null, and the URL is returned
        // unchanged.
        if (TextUtils.isEmpty(paramJson)) {
            return url;
        }
        try {
            // Parsing into a LinkedHashMap keeps the original key order in the rebuilt JSON;
            // invalid JSON returns the URL unchanged.
            map = new Gson().fromJson(paramJson, new TypeToken<LinkedHashMap<String, String>>() {
            }.getType());
        } catch (Exception e) {
            map = null;
        }
        if (map == null) {
            return url;
        }
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (entry != null) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with an empty key or value are dropped. Each value is checked against
                // eight decoded markers in the order rawDownX, rawDownY, rawUpX, rawUpY, downX,
                // downY, upX, upY. The first marker found picks that coordinate, converted from px
                // to dp, so a value holding both the first and fifth markers gets rawDownX. No
                // match, or a null adActionParams, gives -999.
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    linkedHashMap.put(key,
                            adActionParams != null
                                    ? value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.rawDownX))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.rawDownY))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.rawUpX))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.rawUpY))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.downX))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.downY))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.upX))
                                    : value.contains(XorCodec.decodeString(new byte[]{}, ""))
                                    ? String.valueOf(AndroidUtils.px2dp(context, adActionParams.upY))
                                    : String.valueOf(-999)
                                    : String.valueOf(-999));
                }
            }
        }
        String encoded = "";
        try {
            // The rebuilt map is serialized and URL-encoded with a decoded charset name; if that
            // throws, encoded keeps its initial value, which still replaces the parameter below.
            encoded = URLEncoder.encode(GsonHolder.getGson().toJson(linkedHashMap), XorCodec.decodeString(new byte[]{}, ""));
        } catch (Exception e) {
        }
        return replaceParamValue(url, XorCodec.decodeString(new byte[]{}, ""), encoded);
    }
}
