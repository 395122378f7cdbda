package com.xiaomi.tinygame.base.upgrade;

import com.mi.network.exception.NetResponseException;
import com.mi.network.http.converters.GsonHttpResponseConverterFactory;
import com.mi.network.rx.RxFastNet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import backend.Server;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.TestObserver;
import okhttp3.OkHttpClient;

/**
 * The upgrade check as the home's view model chains it (sealed request, post to the upgrade host,
 * sealed answer), sent through tinygame.server.base to the backend replacement, whose data file
 * ships no newer version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UpgradeCheckTest {

    @Test
    public void theNewestVersionGetsNoUpdate() throws Exception {
        Server server = new Server();
        server.start();
        try {
            RxFastNet.initHttp(new OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create());
            JSONObject request = new JSONObject().put("msgType", "WlClientVersionUpdateService")
                    .put("versionCode", "107001").put("upgradeMethod", "1");
            TestObserver<UpgradeInfo> observer = Observable.just(request)
                    .map(new EncryptJsonFunction())
                    .flatMap(new UpgradeRequestFunction())
                    .test();
            observer.await(10, TimeUnit.SECONDS);
            observer.assertError(e -> e instanceof NetResponseException && ((NetResponseException) e).getCode() == 1003);
        } finally {
            server.stop();
        }
    }
}
