package com.cloud.viewmodel

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.cloud.core.Environment
import com.cloud.core.MICloudClient
import com.cloud.core.bean.InitParamBean
import com.cloud.core.interfaces.IGameInitListener
import com.cloud.business.net.manager.GameInfoManager
import com.welbenia.common.manager.DrariroAccount
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Launching a game needs the cloud SDK initialised first: a loadGame before any initSDK asks the
 * page to restart the game (56001) and sends no request. With the SDK set up, the load asks the
 * cloud-game API (here the backend replacement) for the account and its play time.
 * The SDK-set-up test runs second (names in order): its initialised engine would pass the first.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LaunchGameViewModelTest {

    @Test
    fun loadGameBeforeSdkInitAsksForRestart() {
        MICloudClient.init(ApplicationProvider.getApplicationContext())
        // a signed-in account, as the game page has before it loads a game
        DrariroAccount.parse("1001", "service-token", "mid-1001")
        val viewModel = LaunchGameViewModel()

        viewModel.loadGame()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(56001, viewModel.reStartGameLiveData.value)
        assertEquals(null, viewModel.userInfoLiveData.value)
    }

    @Test
    fun loadGameWithSdkSetUpGetsTheAccountFromTheCloudApi() {
        val server = backend.Server()
        server.start()
        try {
            MICloudClient.init(ApplicationProvider.getApplicationContext())
            // an installed app has its native library folder (the streaming SDK reads it); the
            // client keeps the application of its first init
            MICloudClient.application.applicationInfo.nativeLibraryDir = MICloudClient.application.filesDir.path + "/lib"
            DrariroAccount.parse("5000001", "st-5000001-sample", "880001")
            GameInfoManager.instance.setGameId("100001")
            MICloudClient.initSDK(InitParamBean(server.baseUrl(), "tenant", "secret", "vendor-1"), object : IGameInitListener {
                override fun onGameInitialized(statusCode: Int, message: String?) {
                }
            })
            val viewModel = LaunchGameViewModel()

            viewModel.loadGame()
            val deadline = System.currentTimeMillis() + 10_000
            while (viewModel.userInfoLiveData.value == null && viewModel.userInfoFailLiveData.value == null
                    && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }

            assertNull(viewModel.reStartGameLiveData.value)
            assertNull(viewModel.userInfoFailLiveData.value)
            // the data file's play time of account 5000001; the load goes on to the node speed
            // test, which asks the streaming SDK's PaaS (not served), so the test stops here
            assertEquals(3600L, viewModel.userInfoLiveData.value?.remainLengthOfTime)
        } finally {
            MICloudClient.exitGame()
            Environment.INSTANCE.initParam = null
            server.stop()
        }
    }
}
