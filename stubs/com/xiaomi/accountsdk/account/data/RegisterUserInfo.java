// Stand-in for the vendor account SDK's RegisterUserInfo (not served): what the account server says
// of the user behind a phone number, as a plain holder.
package com.xiaomi.accountsdk.account.data;

public class RegisterUserInfo {

    /** Whether the phone number has an account, and whether that account may be a recycled one. */
    public enum RegisterStatus {
        STATUS_NOT_REGISTERED,
        STATUS_REGISTERED_NOT_RECYCLED,
        STATUS_USED_POSSIBLY_RECYCLED
    }

    public final RegisterStatus status;
    public final String userName;
    public final String maskedUserId;
    public final String avatarAddress;
    public final String phone;

    public RegisterUserInfo(RegisterStatus status, String userName, String maskedUserId, String avatarAddress, String phone) {
        this.status = status;
        this.userName = userName;
        this.maskedUserId = maskedUserId;
        this.avatarAddress = avatarAddress;
        this.phone = phone;
    }
}
