/*
 * Posts a Uri as success on apkUriLiveData. Uri.EMPTY counts as a value and is posted; only a null
 * Uri is dropped.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.net.Uri;

import io.reactivex.rxjava3.functions.Consumer;

public final class FirstSuccessConsumer implements Consumer<Uri> {
    public final UpgradeViewModel2 viewModel;

    public FirstSuccessConsumer(UpgradeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Uri uri) throws Throwable {
        if (uri != null) {
            this.viewModel.apkUriLiveData.postSuccess(uri);
        }
    }
}
