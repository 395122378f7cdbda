package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

// A video proxy session whose cache can't be set up ends the request with the error it had, and holds no client;
// nor does one released while a request is still being set up.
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

    @Test
    public void aSessionReleasedDuringARequestHoldsNoClient() throws Exception {
        CountDownLatch requestBegun = new CountDownLatch(1);
        CountDownLatch releaseTried = new CountDownLatch(1);
        // The source facts are read slowly, so the release comes while the request is being set up.
        KeyValueStore2 slowSourceFacts = new KeyValueStore2() {
            @Override
            public CacheRecord get(String key) {
                requestBegun.countDown();
                try {
                    releaseTried.await(2, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return null;
            }

            @Override
            public void put(String key, CacheRecord value) {
            }

            @Override
            public void clear() {
            }
        };
        ProxyConfig defaults = MediaProxyServer.Builder.getConfig(new MediaProxyServer.Builder(
                ApplicationProvider.getApplicationContext()).setCacheDir(folder.newFolder("cache")));
        VideoProxyManager session = new VideoProxyManager("http://127.0.0.1/ad/video.mp4", new ProxyConfig(
                defaults.cacheDir, defaults.keyGenerator, defaults.cleaner, slowSourceFacts, defaults.requestParser));

        Thread request = new Thread(() -> session.processRequest(null, null));
        request.start();
        requestBegun.await(2, TimeUnit.SECONDS);
        Thread release = new Thread(session::release);
        release.start();
        release.join(300);
        releaseTried.countDown();
        request.join(2000);
        release.join(2000);

        assertEquals(0, session.getClientCount());
    }
}
