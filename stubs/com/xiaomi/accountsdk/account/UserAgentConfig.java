// Stand-in for the vendor account SDK's UserAgentConfig (not served): the extensions that the SDK
// appends to the User-Agent of its requests to the account server, which is not rebuilt (no request
// here carries them).
package com.xiaomi.accountsdk.account;

import java.util.LinkedHashSet;
import java.util.Set;

public final class UserAgentConfig {

    private static final Set<String> extensions = new LinkedHashSet<>();

    private UserAgentConfig() {
    }

    public static synchronized void addExtension(String extension) {
        extensions.add(extension);
    }
}
