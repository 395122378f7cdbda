package jsbridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import app.utils.Base64Encoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import web.jsbridge.RiskVerifyCallback;

/**
 * The game-center SDK's web bridge: the page's queue comes back as
 * jsbridge://return/_fetchQueue/BASE64, and each queued call is dispatched by its "func" name to
 * the client's bridge method, whose verdict reaches the page's callback; unknown names are skipped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsWebViewClientTest {

    @Test
    public void queuedCallsReachTheirBridgeMethods() {
        List<String> heard = new ArrayList<>();
        RiskVerifyCallback callback = new RiskVerifyCallback() {
            @Override public void onProgressChanged(WebView webView, int newProgress) { }
            @Override public void onResultAction(String action) { heard.add("result " + action); }
            @Override public void onClose() { heard.add("close"); }
        };
        WebView webView = new WebView(ApplicationProvider.getApplicationContext());
        JsWebViewClient client = new JsWebViewClient(ApplicationProvider.getApplicationContext(), callback, null);
        String queue = "[{\"__msg_type\":\"call\",\"func\":\"resultAction\",\"params\":{\"action\":\"success\"},\"__callback_id\":\"1\"},"
                + "{\"__msg_type\":\"call\",\"func\":\"noSuchMethod\",\"params\":{},\"__callback_id\":\"2\"},"
                + "{\"__msg_type\":\"event\",\"func\":\"close\",\"params\":{},\"__event_id\":\"back\"}]";

        client.shouldOverrideUrlLoading(webView, JsWebViewClient.FETCH_QUEUE + Base64Encoder.encode(queue.getBytes()));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of("result success", "close"), heard);
    }
}
