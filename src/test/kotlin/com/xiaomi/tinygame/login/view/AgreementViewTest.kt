package com.xiaomi.tinygame.login.view

import android.app.Application
import android.widget.CheckBox
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.xiaomi.tinygame.login.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Sign-in waits for the agreement: until its box is ticked, hasAgree answers false and shakes the
 * agreement text; once ticked it answers true.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AgreementViewTest {

    @Test
    fun signInWaitsUntilTheAgreementIsTicked() {
        val view = AgreementView(ApplicationProvider.getApplicationContext<Application>())
        view.fillAgreement()
        val checkBox = view.findViewById<CheckBox>(R.id.privacy_checkbox)
        val text = view.findViewById<TextView>(R.id.tv_private_agreement)

        assertFalse(view.hasAgree())
        assertFalse(checkBox.isChecked)
        assertNotNull(text.animation)

        checkBox.isChecked = true
        assertTrue(view.hasAgree())
    }
}
