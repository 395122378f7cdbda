package com.cloud.viewmodel.platform

import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import com.welbenia.common.service.AppModuleManager
import com.welbenia.common.service.AppSelfUpdateModule
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The cloud plugin's version check: the result of the host's self-update module reaches
 * the prepare page as a ShowUpgradeEvent; without a module nothing is posted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpgradeViewModelTest {

    private val events = mutableListOf<ShowUpgradeEvent>()

    @Subscribe
    fun onEvent(event: ShowUpgradeEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        AppModuleManager.INSTANCE.appSelfUpdateModule = null
    }

    private fun moduleAnswering(result: Bundle?) = object : AppSelfUpdateModule {
        override fun checkUpdate(context: Context, callback: (Bundle?) -> Unit) = callback(result)
        override fun isMustUpdate(updateResult: Bundle) = false
        override fun showUpdateDialog(fragmentManager: FragmentManager, updateResult: Bundle) {}
    }

    @Test
    fun anUpdateResultIsPostedAsNeedingUpgrade() {
        val result = Bundle()
        AppModuleManager.INSTANCE.appSelfUpdateModule = moduleAnswering(result)

        UpgradeViewModel().checkVersionUpdate(ApplicationProvider.getApplicationContext())

        assertEquals(1, events.size)
        assertTrue(events[0].isNeedUpgrade)
        assertSame(result, events[0].bundle)
    }

    @Test
    fun anUpToDateAppIsPostedAsNoUpgrade() {
        AppModuleManager.INSTANCE.appSelfUpdateModule = moduleAnswering(null)

        UpgradeViewModel().checkVersionUpdate(ApplicationProvider.getApplicationContext())

        assertEquals(1, events.size)
        assertFalse(events[0].isNeedUpgrade)
    }

    @Test
    fun withoutAModuleNothingIsPosted() {
        UpgradeViewModel().checkVersionUpdate(ApplicationProvider.getApplicationContext())

        assertTrue(events.isEmpty())
    }
}
