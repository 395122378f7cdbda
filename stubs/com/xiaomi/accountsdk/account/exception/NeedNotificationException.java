// Stand-in for the vendor account SDK's NeedNotificationException (not served): the account server
// wants the user to see a page (a login risk check) before the sign-in completes.
package com.xiaomi.accountsdk.account.exception;

public class NeedNotificationException extends Exception {
    private final String notificationUrl;

    public NeedNotificationException(String notificationUrl) {
        super("notification needed: " + notificationUrl);
        this.notificationUrl = notificationUrl;
    }

    public String getNotificationUrl() {
        return notificationUrl;
    }
}
