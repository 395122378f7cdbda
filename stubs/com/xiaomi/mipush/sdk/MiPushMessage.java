/*
 * Stand-in for the push SDK's message (the push SDK is not served by any registry): its content and
 * the user account it was sent to.
 */
package com.xiaomi.mipush.sdk;

public class MiPushMessage implements java.io.Serializable {
    private final String content;
    private final String userAccount;

    public MiPushMessage(String content, String userAccount) {
        this.content = content;
        this.userAccount = userAccount;
    }

    public String getContent() {
        return content;
    }

    public String getUserAccount() {
        return userAccount;
    }
}
