package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The ad resource cache tells its listeners how each download ended, as the downloader reports it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PreloadManagerTest {
    private static final String URL = "http://127.0.0.1/ad/video.mp4";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> heard = new ArrayList<>();
    private ResourceDownloader downloader;

    private void openCache() {
        // As in a process that has not started the ad SDK: its debug switch, left on by an earlier app start, is off.
        MimoSdkInitHolder.setDebugOnSetting(false);
        downloader = new ResourceDownloader(ApplicationProvider.getApplicationContext());
        PreloadManager manager = new PreloadManager(DiskCache.open(folder.getRoot().getPath(), 1024 * 1024), downloader);
        manager.addCallback(new PreloadManager.CacheListener() {
            @Override
            public void onFailure(String url) {
                heard.add("failure " + url);
            }

            @Override
            public void onReady(String url) {
                heard.add("ready " + url);
            }
        });
    }

    @Test
    public void failedDownloadIsReportedAsFailure() {
        openCache();
        downloader.notifyFailed(URL, -1);
        assertEquals(Arrays.asList("failure " + URL), heard);
    }
}
