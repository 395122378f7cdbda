package com.cloud.mobilecloud.widget

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.cloud.mobilecloud.util.DpUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The satisfaction dialog's reason chips: a tap selects a chip, a second tap clears it, and the
 * selected labels come back in on-screen order. Also the queue times the loading page shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SatisfactionFlowLayoutTest {

    @Test
    fun tappedChipsAreSelectedInScreenOrder() {
        val layout = SatisfactionFlowLayout(ApplicationProvider.getApplicationContext(), null)
        assertTrue(layout.getSelectData().isEmpty())

        val third = layout.getChildAt(2) as TextView
        val first = layout.getChildAt(0) as TextView
        third.performClick()
        first.performClick()
        assertEquals(listOf(first.text.toString(), third.text.toString()), layout.getSelectData())

        first.performClick()
        assertEquals(listOf(third.text.toString()), layout.getSelectData())
    }

    @Test
    fun waitingTimeIsSplitIntoNumberAndUnit() {
        assertArrayEquals(arrayOf("45", "秒"), DpUtils.splitTime(45L, true))
        assertArrayEquals(arrayOf("2", "分钟"), DpUtils.splitTime(61L, true))
        assertArrayEquals(arrayOf("1", "分钟"), DpUtils.splitTime(61L, false))
        assertEquals("2&小时30分钟", DpUtils.formatMinutes(150, true))
    }
}
