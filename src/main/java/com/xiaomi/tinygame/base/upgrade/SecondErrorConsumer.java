/*
 * Reports a failure by posting the throwable's toString text as an error on the view model's
 * downloadUriLiveData.
 */
package com.xiaomi.tinygame.base.upgrade;

import io.reactivex.rxjava3.functions.Consumer;

public final class SecondErrorConsumer implements Consumer<Throwable> {
    public final UpgradeViewModel2 viewModel;

    public SecondErrorConsumer(UpgradeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        this.viewModel.downloadUriLiveData.postError(throwable.toString());
    }
}
