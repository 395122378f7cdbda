// Stand-in for the vendor account SDK's listener that its sign-in page hands to the links handler
// (not served): the page the links act on.
package com.xiaomi.passport.ui.page;

import login.ui.LoginLinksHandler;

public class AccountLoginActivityListener implements LoginLinksHandler.ActionListener {
    public final AccountLoginActivity activity;

    public AccountLoginActivityListener(AccountLoginActivity activity) {
        this.activity = activity;
    }
}
