package com.cloud.viewmodel

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.blankj.utilcode.util.Utils
import com.welbenia.common.manager.DrariroAccount
import com.welbenia.common.mvvm.BaseApplication
import com.zennorio.xianjian.mi.bean.BuyVipBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Buying VIP from the game page opens the game center's VIP page at the link the offer names,
 * once the game center is installed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GameGuideVipTest {

    @Test
    fun vipOpensTheGameCenterVipPage() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        BaseApplication.setINSTANCE(app)
        Utils.init(app)
        DrariroAccount.parse("1001", "service-token", "mid-1001")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.xiaomi.gamecenter" })
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        val opened = GameGuideViewModel().goGameCenterAppVIP(activity, BuyVipBean("cloud_game", "https://vip.invalid/buy"))

        assertTrue(opened)
        var next: Intent? = null
        // the page is opened from the background executor
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            next = shadowOf(activity).nextStartedActivity
            if (next != null) break
            Thread.sleep(20)
        }
        assertNotNull(next)
        assertEquals(Intent.ACTION_VIEW, next!!.action)
        val url = next.data.toString()
        assertTrue(url, url.startsWith("https://vip.invalid/buy?"))
    }
}
