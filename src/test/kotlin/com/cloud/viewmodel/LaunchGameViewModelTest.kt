package com.cloud.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cloud.core.MICloudClient
import com.welbenia.common.manager.DrariroAccount
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Launching a game needs the cloud SDK initialised first: a loadGame before any initSDK asks the
 * page to restart the game (56001) and sends no request.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LaunchGameViewModelTest {

    @Test
    fun loadGameBeforeSdkInitAsksForRestart() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // an installed app has a native library folder (the SDK keeps this first application)
        app.applicationInfo.nativeLibraryDir = app.filesDir.parent + "/lib"
        // a new process: no client of an earlier test is initialised, no init parameters are kept
        MICloudClient::class.java.getDeclaredField("isInitClient").apply { isAccessible = true }
            .set(MICloudClient, java.util.concurrent.atomic.AtomicBoolean(false))
        com.cloud.core.Environment.INSTANCE.initParam = null
        MICloudClient.init(app)
        // a signed-in account, as the game page has before it loads a game
        DrariroAccount.parse("1001", "service-token", "mid-1001")
        val viewModel = LaunchGameViewModel()

        viewModel.loadGame()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(56001, viewModel.reStartGameLiveData.value)
        assertEquals(null, viewModel.userInfoLiveData.value)
    }
}
