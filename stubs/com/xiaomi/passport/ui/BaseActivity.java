// Stand-in for the vendor account SDK's base activity of its own pages (not served): a plain
// activity.
package com.xiaomi.passport.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
