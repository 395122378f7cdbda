// Stand-in for the vendor account SDK's AccountInfo (not served): the signed-in account's ids and
// tokens as a plain holder; nothing here signs anyone in.
package com.xiaomi.accountsdk.account.data;

public class AccountInfo {
    public final String userId;
    public final String passToken;
    public final String serviceToken;

    public AccountInfo(String userId, String passToken, String serviceToken) {
        this.userId = userId;
        this.passToken = passToken;
        this.serviceToken = serviceToken;
    }

    /** Builder: a the user id, b the service id (not kept: this holder has no field for it), c the pass token. */
    public static class b_2 {
        public String a;
        public String b;
        public String c;

        public AccountInfo a() {
            return new AccountInfo(a, c, null);
        }
    }
}
