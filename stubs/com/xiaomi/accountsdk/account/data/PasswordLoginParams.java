// Stand-in for the vendor account SDK's PasswordLoginParams (not served): what a password sign-in
// sends to the passport server, as a plain holder.
package com.xiaomi.accountsdk.account.data;

public class PasswordLoginParams {
    public final String userId;
    public final String password;
    public final String serviceId;

    public PasswordLoginParams(String userId, String password, String serviceId) {
        this.userId = userId;
        this.password = password;
        this.serviceId = serviceId;
    }
}
