package com.xiaomi.tinygame.hr.adapter.items

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.xiaomi.tinygame.hr.R
import com.xiaomi.tinygame.hr.entities.RecentGameItem
import com.xiaomi.tinygame.proto.game.Game
import com.xiaomi.tinygame.proto.page.Page
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The text under a recent game: the server's own description wins; otherwise today, yesterday and
 * the day before are named, and older games show the play count, capped at 9999+.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecentGamesChildAdapterTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    private val adapter = RecentGamesChildAdapter()
    private val day = 24L * 60 * 60 * 1000

    private fun item(timestamp: Long, playTimes: Long, desc: Game.GameDesc? = null): RecentGameItem {
        val game = Game.SimpleGame.newBuilder().apply { if (desc != null) setDesc(desc) }.buildPartial()
        return RecentGameItem(Page.GameModuleItem.newBuilder().setGame(game).buildPartial(), timestamp, playTimes)
    }

    @Test
    fun serverDescriptionWins() {
        val desc = Game.GameDesc.newBuilder().setDescType(Game.GameDescType.GDT_DURATION).setDesc("2 h").buildPartial()
        assertEquals(Pair(1, "2 h"), adapter.getRecentGameDescText(item(System.currentTimeMillis(), 3, desc)))
    }

    @Test
    fun recentDaysAreNamed() {
        val now = System.currentTimeMillis()
        assertEquals(Pair(0, app.getString(R.string.hr_open_game_now)), adapter.getRecentGameDescText(item(now, 3)))
        assertEquals(Pair(0, app.getString(R.string.hr_open_game_yesterday)), adapter.getRecentGameDescText(item(now - day, 3)))
        assertEquals(
            Pair(0, app.getString(R.string.hr_open_game_before_yesterday)),
            adapter.getRecentGameDescText(item(now - 2 * day, 3))
        )
    }

    @Test
    fun olderGamesShowTheClampedPlayCount() {
        val old = System.currentTimeMillis() - 10 * day
        assertEquals(Pair(2, app.getString(R.string.hr_game_play_times, "12")), adapter.getRecentGameDescText(item(old, 12)))
        assertEquals(Pair(2, app.getString(R.string.hr_game_play_times, "9999+")), adapter.getRecentGameDescText(item(old, 12000)))
        assertEquals(Pair(2, app.getString(R.string.hr_game_play_times, "1")), adapter.getRecentGameDescText(item(old, -5)))
    }
}
