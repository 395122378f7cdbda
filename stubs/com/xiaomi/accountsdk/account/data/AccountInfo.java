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
}
