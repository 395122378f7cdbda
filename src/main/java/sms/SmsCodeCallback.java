package sms;

/**
 * The picture captcha that goes with a request for an SMS verification code: the text the user typed
 * and the captcha's ick.
 */
public final class SmsCodeCallback {
    public final String captchaCode;
    public final String captchaIck;

    public SmsCodeCallback(String captchaCode, String captchaIck) {
        this.captchaCode = captchaCode;
        this.captchaIck = captchaIck;
    }
}
