package net.torsara;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The download client's limit interceptor holds the bodies of calls in flight only: once a call's
 * response is closed, neither its request nor its response body stays in the interceptor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedLimitInterceptorTest {

    @Test
    public void closedCallsLeaveNoBodiesBehind() throws IOException {
        SpeedLimitInterceptor limit = new SpeedLimitInterceptor();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(limit)
                .addInterceptor(chain -> new Response.Builder().request(chain.request())
                        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create("file", MediaType.get("text/plain"))).build())
                .build();
        for (String name : new String[]{"a.apk", "b.apk"}) {
            client.newCall(new Request.Builder().url("http://localhost/" + name)
                    .post(RequestBody.create("part", MediaType.get("text/plain"))).build()).execute().close();
        }

        assertTrue(limit.requestBodies.isEmpty());
        assertTrue(limit.responseBodies.isEmpty());
    }
}
