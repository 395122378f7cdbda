// Stand-in for the vendor account SDK's shrunk class c_2 (not served): callers take its class lock,
// and d is the account web pages' base address, the account server of b_2.b (system property
// "account.server.base").
package com.xiaomi.accountsdk.account;

public final class c_2 {
    public static final String d = b_2.b;

    private c_2() {
    }
}
