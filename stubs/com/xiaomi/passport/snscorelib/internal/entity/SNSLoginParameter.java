// Stand-in for the vendor SNS sign-in SDK's SNSLoginParameter (not served): the parameters of a
// WeChat sign-in at the account server, as a plain holder. The builder's fields are a the WeChat
// auth code, b the service id, c the WeChat app id, e the WeChat open id.
package com.xiaomi.passport.snscorelib.internal.entity;

public class SNSLoginParameter {
    public final String code;
    public final String sid;
    public final String appid;
    public final String openId;
    public final String token;
    public final String enToken;

    SNSLoginParameter(b_2 builder) {
        this.code = builder.a;
        this.sid = builder.b;
        this.appid = builder.c;
        this.openId = builder.e;
        this.token = null;
        this.enToken = null;
    }

    public static class b_2 {
        public String a;
        public String b;
        public String c;
        public String e;

        public SNSLoginParameter a() {
            return new SNSLoginParameter(this);
        }
    }
}
