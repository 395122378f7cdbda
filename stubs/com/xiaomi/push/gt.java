/*
 * Stand-in for the push SDK's message (the push SDK is not served by any registry), under the
 * shrunk name the callers use: b_7 holds the message's extra key-value pairs.
 */
package com.xiaomi.push;

import java.util.Map;

public class gt {
    public Map<String, String> b_7;
}
