package net.torsara;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * A speed-limited upload body that the client writes again (a redirect that keeps the body, an
 * auth challenge) reaches the sink of that second write.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpeedLimitRequestBodyTest {

    @Test
    public void bodyWrittenAgainReachesTheNewSink() throws IOException {
        SpeedLimitRequestBody body = new SpeedLimitRequestBody(-1,
                RequestBody.create("report", MediaType.get("text/plain")));
        body.writeTo(new Buffer());

        Buffer again = new Buffer();
        body.writeTo(again);

        assertEquals("report", again.readUtf8());
    }
}
