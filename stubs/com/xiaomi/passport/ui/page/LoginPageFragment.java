// Stand-in for the vendor account SDK's LoginPageFragment (not served): the sign-in page whose
// phone-account query the skip button cancels. The page is a sign-in service and is not rebuilt:
// there is no query to cancel, and the page switcher is whatever the host sets.
package com.xiaomi.passport.ui.page;

import android.os.Bundle;

import login.ui.SkipButtonController;

public class LoginPageFragment extends BaseLoginFragment {

    public PageSwitcher pageSwitcher;

    /** Stops the running phone-account query; this stand-in runs none. */
    public void cancelQuery() {
    }

    public interface PageSwitcher {
        void switchPage(LoginFragmentType type, Bundle args, boolean addToBackStack, boolean clearTop);
    }

    /** The skip button's listener: it belongs to one page. */
    public static class SkipListener implements SkipButtonController.ActionClickListener {
        public final LoginPageFragment fragment;

        public SkipListener(LoginPageFragment fragment) {
            this.fragment = fragment;
        }
    }
}
