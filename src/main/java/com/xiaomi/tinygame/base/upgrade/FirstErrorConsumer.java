/*
 * Reports a failure by posting the throwable's toString text, its class name plus message, as an
 * error on the view model's apkUriLiveData.
 */
package com.xiaomi.tinygame.base.upgrade;

import io.reactivex.rxjava3.functions.Consumer;

public final class FirstErrorConsumer implements Consumer<Throwable> {
    public final UpgradeViewModel2 viewModel;

    public FirstErrorConsumer(UpgradeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        this.viewModel.apkUriLiveData.postError(throwable.toString());
    }
}
