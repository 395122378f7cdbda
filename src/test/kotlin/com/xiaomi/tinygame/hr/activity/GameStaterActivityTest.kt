package com.xiaomi.tinygame.hr.activity

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.xiaomi.tinygame.hr.dialog.GameStarterDialog
import com.xiaomi.tinygame.proto.game.Game
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The game card's host activity shows the starter dialog for the game it is given and closes once
 * the dialog's close button has dismissed it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GameStaterActivityTest {

    @Test
    fun closingTheCardFinishesTheActivity() {
        val game = Game.SimpleGame.newBuilder().setGameId(100001).setGameName("Star Jumper").build()
        val intent = Intent(ApplicationProvider.getApplicationContext(), GameStaterActivity::class.java)
            .putExtra("simpleGameBytes", game.toByteArray())
            .putExtra("pageName", "GameRec")
        val activity = Robolectric.buildActivity(GameStaterActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = activity.supportFragmentManager.findFragmentByTag("GameStarterDialog") as GameStarterDialog
        assertTrue(dialog.isShowing())
        assertFalse(activity.isFinishing)

        dialog.binding.closeImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
    }
}
