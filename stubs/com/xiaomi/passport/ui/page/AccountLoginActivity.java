// Stand-in for the vendor account SDK's account sign-in page (not served). It is a sign-in service
// and is not rebuilt: a plain activity that holds the intent of the sign-in it would start, which no
// one sets here.
package com.xiaomi.passport.ui.page;

import android.app.Activity;
import android.content.Intent;

public class AccountLoginActivity extends Activity {
    public Intent loginIntent;
}
