// Stand-in for the vendor account SDK's XmAccountVisibility (not served): whether the system's
// Xiaomi account is visible to this app, as a plain holder.
package com.xiaomi.passport.servicetoken.data;

import android.accounts.Account;

public class XmAccountVisibility {
    public final boolean visible;
    public final Account account;

    public XmAccountVisibility(boolean visible, Account account) {
        this.visible = visible;
        this.account = account;
    }
}
