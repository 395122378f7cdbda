package com.cloud.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import com.welbenia.common.mvvm.BaseApplication;
import com.welbenia.common.network.signal.SignalInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The signal level that the game page shows: on mobile data before any signal reading it is
 * -120 dBm (level 1); without a network it is level 0.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameSignalLevelTest {
    private ConnectivityManager manager;
    private final GameCommonViewModel viewModel = new GameCommonViewModel();

    @Before
    public void setUp() {
        Application app = ApplicationProvider.getApplicationContext();
        BaseApplication.setINSTANCE(app);
        manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setDefaultNetworkActive(true);
        // The page creates the signal manager on the main thread (its phone-state listener needs
        // a looper).
        viewModel.getMNetworkSignalManager();
    }

    /** Off the main thread the network type is read from the system, not from the cache. */
    private SignalInfo readOffMainThread() throws Exception {
        ExecutorService worker = Executors.newSingleThreadExecutor();
        try {
            Callable<SignalInfo> read = viewModel::getCurrentSignalInfo;
            return worker.submit(read).get();
        } finally {
            worker.shutdown();
        }
    }

    @Test
    public void mobileDataWithoutReadingIsLevelOneAndNoNetworkIsLevelZero() throws Exception {
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        SignalInfo data = readOffMainThread();
        assertEquals(-120, data.getRssi());
        assertEquals(1, data.getLevel());

        shadowOf(manager).setActiveNetworkInfo(null);
        SignalInfo none = readOffMainThread();
        assertEquals(0, none.getLevel());
    }
}
