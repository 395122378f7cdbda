package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// A video proxy session whose cache can't be set up ends the request with the error it had, and holds no client.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoProxyManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aCacheThatCannotBeSetUpEndsTheRequest() throws Exception {
        ProxyConfig config = MediaProxyServer.Builder.getConfig(new MediaProxyServer.Builder(
                ApplicationProvider.getApplicationContext()).setCacheDir(folder.newFile("not-a-folder")));
        VideoProxyManager session = new VideoProxyManager("http://127.0.0.1/ad/video.mp4", config);

        session.processRequest(null, null);

        assertEquals(0, session.getClientCount());
    }
}
