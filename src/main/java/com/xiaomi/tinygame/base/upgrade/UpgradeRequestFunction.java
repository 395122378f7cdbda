/*
 * Posts the encoded request string as a form body to the upgrade URL. The reply is mapped through
 * ResponseParseFunction, which compares the server's version against this versionCode.
 */
package com.xiaomi.tinygame.base.upgrade;

import com.mi.network.rx.RxFastNet;

import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Function;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class UpgradeRequestFunction implements Function<String, ObservableSource<UpgradeInfo>> {
    // Current version code, compared against the version returned by the server
    public final int versionCode = 107001;

    public UpgradeRequestFunction() {
    }

    @Override
    public ObservableSource<UpgradeInfo> apply(String params) throws Throwable {
        return RxFastNet.http().post(UpgradeManager.getUpgradeUrl()).setRequestBody(RequestBody.create(params, MediaType.parse("application/x-www-form-urlencoded; charset=utf-8"))).just(new UpgradeRequestCallback(this)).map(new ResponseParseFunction(this));
    }
}
