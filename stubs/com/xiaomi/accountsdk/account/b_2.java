// Stand-in for the vendor account SDK's shrunk class b (not served): the account server's base
// address. The account host can't be had; the system property "account.server.base" points it at a
// server of this machine's choosing, as ServerUrls does.
package com.xiaomi.accountsdk.account;

public final class b_2 {
    public static final String b = System.getProperty("account.server.base", "http://localhost:8089");

    private b_2() {
    }
}
