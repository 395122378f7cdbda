package com.welbenia.common.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import com.welbenia.common.mvvm.BaseApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The cloud plugin's network notices: a loss of connectivity reaches the listeners at once with
 * type 0 (no network), and a loss read off the main thread is seen on it too; broadcasts of other
 * actions are ignored.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkMonitorTest {
    private final AtomicInteger received = new AtomicInteger(-1);
    private CountDownLatch notified;
    private final NetworkMonitor.NetworkChangeListener listener = networkType -> {
        received.set(networkType);
        notified.countDown();
    };

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.setINSTANCE(app);
        notified = new CountDownLatch(1);
        NetworkMonitor.addListener(listener);
    }

    @After
    public void tearDown() {
        NetworkMonitor.removeListener(listener);
    }

    @Test
    public void lossOfConnectivityIsNotifiedAtOnceAsNoNetwork() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);

        Intent intent = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        intent.putExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, true);
        NetworkMonitor.instance.onReceive(app, intent);

        assertTrue(notified.await(5, TimeUnit.SECONDS));
        assertEquals(0, received.get());
    }

    @Test
    public void aLossReadOffTheMainThreadIsSeenOnItToo() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        int before = NetworkMonitor.instance.networkType;
        try {
            Thread reader = new Thread(NetworkMonitor.instance::getNetworkType);
            reader.start();
            reader.join();
            assertTrue(NetworkType.Companion.isConnected());

            shadowOf(manager).setActiveNetworkInfo(null);
            reader = new Thread(NetworkMonitor.instance::getNetworkType);
            reader.start();
            reader.join();
            assertFalse(NetworkType.Companion.isConnected());
        } finally {
            // the cached type outlives the test: later classes start with the one this test found
            NetworkMonitor.instance.networkType = before;
        }
    }

    @Test
    public void otherActionsAreIgnored() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NetworkMonitor.instance.onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));

        assertTrue(!notified.await(300, TimeUnit.MILLISECONDS));
        assertEquals(-1, received.get());
    }
}
