// Stand-in for the vendor account SDK's shrunk class c_2 (not served): callers only take its class
// lock, so it has no members.
package com.xiaomi.accountsdk.account;

public final class c_2 {
    private c_2() {
    }
}
