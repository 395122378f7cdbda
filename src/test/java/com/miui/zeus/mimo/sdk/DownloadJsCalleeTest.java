package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.miui.zeus.mimo.sdk.base.BaseMimoDownloadListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// A landing page's download events reach the download listener bound to it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadJsCalleeTest {
    @Test
    public void aDownloadStartedByThePageIsHeardAsStarted() {
        List<String> heard = new ArrayList<>();
        DownloadListenerRegistry.getInstance().register("landing-page", (BaseMimoDownloadListener) Proxy.newProxyInstance(
                BaseMimoDownloadListener.class.getClassLoader(), new Class<?>[]{BaseMimoDownloadListener.class},
                (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                }));
        DownloadJsCallee callee = new DownloadJsCallee(ApplicationProvider.getApplicationContext(), null);
        callee.bindDownloadListener("landing-page");

        callee.downloadStart("com.example.game");

        assertEquals(Arrays.asList("onDownloadStart"), heard);
    }
}
