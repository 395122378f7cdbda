// Stand-in for the vendor account SDK's PassportJsbWebPageLifecycleListener (not served): a listener
// that the page's starter hands in (through a Parcel) to hear the page enter, show, hide and exit.
package com.xiaomi.passport.webview;

import android.app.Activity;
import android.os.Parcelable;

public interface PassportJsbWebPageLifecycleListener extends Parcelable {
    void onPageEntered(Activity activity);

    void onPageShown(Activity activity);

    void onPageHidden(Activity activity);

    void onPageExited(Activity activity);
}
