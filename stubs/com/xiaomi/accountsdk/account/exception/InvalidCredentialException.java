// Stand-in for the vendor account SDK's InvalidCredentialException (not served): a password sign-in
// refused for a wrong account or password, under the name the app's password callbacks catch.
package com.xiaomi.accountsdk.account.exception;

public class InvalidCredentialException extends Exception {
    public InvalidCredentialException(String message) {
        super(message);
    }

    /** The stand-in asks for no captcha: always null. */
    public String getCaptchaUrl() {
        return null;
    }
}
