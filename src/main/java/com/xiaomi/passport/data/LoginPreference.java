/*
 * Holds the preferred phone login type, either ticket or password, in a public mutable field set
 * at construction.
 */
package com.xiaomi.passport.data;

public final class LoginPreference {

    public PhoneLoginType loginType;

    public LoginPreference(PhoneLoginType phoneLoginType) {
        this.loginType = phoneLoginType;
    }

    public enum PhoneLoginType {
        ticket("ticket"),
        password("password");
        private final String value;

        PhoneLoginType(String value) {
            this.value = value;
        }
    }
}
