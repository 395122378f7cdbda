package app.util.params;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.net.Uri;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QueryParamsTest {

    @Test
    public void aValueWithAmpersandEqualsAndSpaceStaysOnePair() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "Tom & Jerry=2");
        params.put("page", "1");

        Uri uri = Uri.parse("http://127.0.0.1/search?" + QueryParams.toQueryString(params));

        assertEquals("Tom & Jerry=2", uri.getQueryParameter("name"));
        assertEquals("1", uri.getQueryParameter("page"));
        assertEquals(2, uri.getQueryParameterNames().size());
    }
}
