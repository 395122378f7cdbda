// Stand-in for the vendor account SDK's IXiaomiAccountManager (not served): only the kinds of
// account update that the manager announces (n_2.n). POST_REMOVE goes out as update type 1, the
// value the app's account-change receivers log out on.
package com.xiaomi.passport.accountmanager;

public interface IXiaomiAccountManager {

    enum UpdateType {
        POST_REMOVE(1);

        public final int value;

        UpdateType(int value) {
            this.value = value;
        }
    }
}
