/*
 * Reports a failure by posting the throwable's toString text as an error on the view model's
 * cachedUriLiveData.
 */
package com.xiaomi.tinygame.base.upgrade;

import io.reactivex.rxjava3.functions.Consumer;

public final class ThirdErrorConsumer implements Consumer<Throwable> {
    public final UpgradeViewModel2 viewModel;

    public ThirdErrorConsumer(UpgradeViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Throwable throwable) throws Throwable {
        this.viewModel.cachedUriLiveData.postError(throwable.toString());
    }
}
