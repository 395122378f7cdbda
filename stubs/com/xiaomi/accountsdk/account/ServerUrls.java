// Stand-in for the vendor account SDK's ServerUrls (not served): the account server's addresses.
// The account host can't be had; the system property "account.server.base" points them at a server
// of this machine's choosing.
package com.xiaomi.accountsdk.account;

public final class ServerUrls {

    public static final String ACCOUNT_URL_BASE = System.getProperty("account.server.base", "http://localhost:8089") + "/pass";

    public static final String SECONDARY_URL = System.getProperty("account.server.base", "http://localhost:8089") + "/api";

    private ServerUrls() {
    }
}
