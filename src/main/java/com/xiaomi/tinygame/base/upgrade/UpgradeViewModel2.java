/*
 * Holds three StateLiveData streams of Uri, written by the First, Second and Third success and
 * error consumers respectively.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.net.Uri;

import com.xiaomi.tinygame.base.mvvm.BaseViewModel;
import com.xiaomi.tinygame.base.mvvm.StateLiveData;

public final class UpgradeViewModel2 extends BaseViewModel {
    public final StateLiveData<Uri> apkUriLiveData = new StateLiveData<>();
    public final StateLiveData<Uri> downloadUriLiveData = new StateLiveData<>();
    public final StateLiveData<Uri> cachedUriLiveData = new StateLiveData<>();
}
