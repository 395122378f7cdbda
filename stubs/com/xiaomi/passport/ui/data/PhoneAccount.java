// Stand-in for the vendor account SDK's PhoneAccount (not served): an account found for a SIM's
// phone number, with what the user allowed the screen to show.
package com.xiaomi.passport.ui.data;

import com.xiaomi.phonenum.data.AccountCertification;

import com.xiaomi.accountsdk.account.data.RegisterUserInfo;

public class PhoneAccount {
    public final RegisterUserInfo registerUserInfo;
    public final boolean showAvatar;
    public final boolean showName;
    public AccountCertification accountCertification;

    public PhoneAccount(RegisterUserInfo registerUserInfo, boolean showAvatar, boolean showName) {
        this.registerUserInfo = registerUserInfo;
        this.showAvatar = showAvatar;
        this.showName = showName;
    }

    public boolean canShowUserAvatar() {
        return showAvatar && registerUserInfo != null && registerUserInfo.avatarAddress != null;
    }

    public boolean canShowUserName() {
        return showName && registerUserInfo != null;
    }
}
