// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// Adds no headers to the proxy's requests.
package com.miui.zeus.mimo.sdk;

import java.util.HashMap;
import java.util.Map;

public class DefaultRequestParser implements HeadersProvider {
    @Override
    public Map<String, String> getHeaders(String url) {
        return new HashMap<>();
    }
}
