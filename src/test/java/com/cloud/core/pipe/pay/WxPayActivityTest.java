package com.cloud.core.pipe.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.cloud.core.R;

import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/**
 * The WeChat cashier page, opened as PipeManager.jumpWxPage opens it: it loads a page under the
 * order's referer whose script sends the browser to the order's pay URL, as given.
 */
@RunWith(RobolectricTestRunner.class)
public class WxPayActivityTest {

    @Test
    public void scriptGoesToThePayUrlAsGiven() throws Exception {
        String payUrl = "https://wx.pay.example/h5?order=78&item=\"Gold pack\"";
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WxPayActivity.class)
                .putExtra("wxUrl", payUrl)
                .putExtra("referer", "https://shop.example");
        WxPayActivity activity = Robolectric.buildActivity(WxPayActivity.class, intent).setup().get();

        WebView webView = activity.findViewById(R.id.webview);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(webView).getLastLoadDataWithBaseURL();
        assertEquals("https://shop.example", page.baseUrl);
        String data = page.data;
        JSONTokener script = new JSONTokener(data.substring(data.indexOf("window.location.href=") + "window.location.href=".length()));
        assertEquals(payUrl, script.nextValue());
        assertEquals(';', script.nextClean());
    }
}
