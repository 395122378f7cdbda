package com.xiaomi.tinygame.hr.fragment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import backend.Server
import com.mi.network.http.converters.GsonHttpResponseConverterFactory
import com.mi.network.rx.RxFastNet
import com.xiaomi.tinygame.R
import com.xiaomi.tinygame.netapi.ApiService
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The home's recommend tab, started in an activity, asks the backend replacement for the home feed
 * and binds its modules: the list's items show the names of the data file's games. The db package
 * is instrumented so that Robolectric lets its System.loadLibrary("sqlcipher") pass (the native
 * library has no build for this JVM; the stand-in SupportFactory opens the database without it).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class, instrumentedPackages = ["db"])
class RecommendFragmentTest {

    private val server = Server()

    @Before
    fun setUp() {
        server.start()
        // What the start-up's network task does once the clients are built.
        RxFastNet.initHttp(OkHttpClient.Builder(), GsonHttpResponseConverterFactory.create())
        ApiService.initFinished()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun recommendTabShowsTheFeedsGames() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_TinyGame)
        val activity = controller.setup().get()
        val fragment = RecommendFragment.newInstance()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<RecyclerView>(com.xiaomi.tinygame.hr.R.id.rv_recommend)

        // The feed arrives on an io thread and is posted to the main looper.
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val shown = mutableSetOf<String>()
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idle()
            for (i in 0 until list.childCount) {
                shown += texts(list.getChildAt(i))
            }
        }

        val names = server.store().games().map { it.get("gameName").asString }.toSet()
        assertTrue("shown: $shown", shown.any { it in names })
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
