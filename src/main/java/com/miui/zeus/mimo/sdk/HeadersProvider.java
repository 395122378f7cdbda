/*
 * Contract that maps a cookie string to a map of header names to header values.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Map;

public interface HeadersProvider {
    Map<String, String> getHeaders(String cookie);
}
