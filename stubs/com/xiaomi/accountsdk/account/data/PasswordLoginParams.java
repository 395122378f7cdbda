// Stand-in for the vendor account SDK's PasswordLoginParams (not served): what a password sign-in
// sends to the passport server, as a plain holder; the captcha code and ick are those of a retry
// after the server asked for a captcha, else null.
package com.xiaomi.accountsdk.account.data;

public class PasswordLoginParams {
    public final String userId;
    public final String password;
    public final String serviceId;
    public final String captchaCode;
    public final String captchaIck;

    public PasswordLoginParams(String userId, String password, String serviceId, String captchaCode, String captchaIck) {
        this.userId = userId;
        this.password = password;
        this.serviceId = serviceId;
        this.captchaCode = captchaCode;
        this.captchaIck = captchaIck;
    }
}
