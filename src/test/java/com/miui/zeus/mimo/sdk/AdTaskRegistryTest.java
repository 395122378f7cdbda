package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// An ad's download task tells the caller's listener, through the registry's wrapper, what happens to it.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdTaskRegistryTest {
    private final List<String> heard = new ArrayList<>();
    private InstallListener listener;

    @Before
    public void setUp() {
        // As in a process that has not started the ad SDK: its debug switch, left on by an earlier app start, is off.
        MimoSdkInitHolder.setDebugOnSetting(false);
        InstallListener caller = (InstallListener) Proxy.newProxyInstance(InstallListener.class.getClassLoader(),
                new Class<?>[]{InstallListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName());
                    return null;
                });
        listener = new AdTaskRegistry.LoggingListener(caller);
    }

    @Test
    public void installNoticesReachTheCaller() {
        listener.onInstallStart();
        listener.onInstallSuccess();
        listener.onCancel();
        assertEquals(Arrays.asList("onInstallStart", "onInstallSuccess", "onCancel"), heard);
    }

    @Test
    public void aDownloadThatBeginsRunningIsReportedAsStarted() {
        DownloadTask task = new DownloadTask(ApplicationProvider.getApplicationContext());
        task.setListener(listener);
        DownloadTask.notifyStartedStatic(task);
        assertEquals(Arrays.asList("onDownloadStart"), heard);
    }
}
