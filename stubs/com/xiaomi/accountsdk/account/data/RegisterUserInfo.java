// Stand-in for the vendor account SDK's RegisterUserInfo (not served): what the account server says
// of the user behind a phone number, as a plain holder.
package com.xiaomi.accountsdk.account.data;

public class RegisterUserInfo {
    public final String userName;
    public final String maskedUserId;
    public final String avatarAddress;
    public final String phone;

    public RegisterUserInfo(String userName, String maskedUserId, String avatarAddress, String phone) {
        this.userName = userName;
        this.maskedUserId = maskedUserId;
        this.avatarAddress = avatarAddress;
        this.phone = phone;
    }
}
