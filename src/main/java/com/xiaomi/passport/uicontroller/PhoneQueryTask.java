/*
 * Callable that forwards the stored PhoneAccountInfo to the controller's accountApi.queryPhoneInfo
 * and returns its result; when run in a FutureTask, anything it throws becomes the future's
 * ExecutionException cause.
 */
package com.xiaomi.passport.uicontroller;

import account.data.PhoneAccountInfo;

import java.util.concurrent.Callable;

public final class PhoneQueryTask implements Callable {

    public final PhoneAccountInfo request;
    public final PhoneLoginController controller;

    public PhoneQueryTask(PhoneLoginController controller, PhoneAccountInfo request) {
        this.controller = controller;
        this.request = request;
    }

    @Override
    public final Object call() throws Exception {
        return controller.accountApi.queryPhoneInfo(request);
    }

}
