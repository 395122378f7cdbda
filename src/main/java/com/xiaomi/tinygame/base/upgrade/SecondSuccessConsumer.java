/*
 * Posts a Uri as success on downloadUriLiveData. Uri.EMPTY is posted like any other value; only
 * null is skipped.
 */
package com.xiaomi.tinygame.base.upgrade;

import android.net.Uri;

import io.reactivex.rxjava3.functions.Consumer;

public final class SecondSuccessConsumer implements Consumer<Uri> {
    public final UpgradeViewModel2 viewModel;

    public SecondSuccessConsumer(UpgradeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Uri uri) throws Throwable {
        if (uri != null) {
            this.viewModel.downloadUriLiveData.postSuccess(uri);
        }
    }
}
