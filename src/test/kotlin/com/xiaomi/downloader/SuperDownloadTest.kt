package com.xiaomi.downloader

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.xiaomi.downloader.client.DownloadClient
import com.xiaomi.downloader.database.SuperTask
import com.xiaomi.downloader.service.DownloadService
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowPowerManager
import org.robolectric.shadows.ShadowStatFs

/**
 * Downloads through SuperDownload and DownloadService from an HTTP server on 127.0.0.1. The
 * service gets the intents that SuperDownload starts it with, as the host would deliver them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SuperDownloadTest {

    private lateinit var app: Application
    private lateinit var server: HttpServer
    private lateinit var downloadDir: File
    private var service: ServiceController<DownloadService>? = null
    private var startId = 0

    private val body = ByteArray(300_000) { (it * 31 + it / 7).toByte() }

    /** While set, each GET sends its first 16 KB and waits for the latch before the rest. */
    @Volatile
    private var stall: CountDownLatch? = null

    private val progress = CopyOnWriteArrayList<ProgressInfo>()

    @Before
    fun setUp() {
        app = ApplicationProvider.getApplicationContext()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                true, NetworkInfo.State.CONNECTED
            )
        )
        downloadDir = File(app.filesDir, "downloads").apply { mkdirs() }
        ShadowStatFs.registerStats(downloadDir, 100_000, 100_000, 100_000)

        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/app.apk") { serve(it) }
        server.createContext("/missing.apk") { it.sendResponseHeaders(404, -1); it.close() }
        server.executor = Executors.newCachedThreadPool()
        server.start()

        // SuperDownload is a process-wide object: a new test application needs a new init.
        SuperDownload::class.java.getDeclaredField("inited").apply { isAccessible = true }
            .setBoolean(null, false)
        DownloadService.waitingTaskQueue.clear()
        SuperDownload.init(app)
    }

    @After
    fun tearDown() {
        stall?.countDown()
        service?.destroy()
        server.stop(0)
    }

    private fun serve(exchange: HttpExchange) {
        exchange.responseHeaders.set("Accept-Ranges", "bytes")
        if (exchange.requestMethod == "HEAD") {
            exchange.responseHeaders.set("Content-Length", body.size.toString())
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
            return
        }
        val range = exchange.requestHeaders.getFirst("Range")
        var from = 0
        var to = body.size - 1
        if (range != null) {
            val (a, b) = range.removePrefix("bytes=").split("-")
            from = a.toInt()
            to = minOf(b.toInt(), body.size - 1)
            exchange.responseHeaders.set("Content-Range", "bytes $from-$to/${body.size}")
        }
        val length = to - from + 1
        exchange.sendResponseHeaders(if (range != null) 206 else 200, length.toLong())
        exchange.responseBody.use { out ->
            val head = minOf(length, 16 * 1024)
            out.write(body, from, head)
            out.flush()
            stall?.await(20, TimeUnit.SECONDS)
            out.write(body, from + head, length - head)
        }
    }

    private fun enqueue(path: String): Long {
        val request = SuperRequest(Uri.parse("http://127.0.0.1:${server.address.port}$path"))
        request.destinationUri = Uri.fromFile(File(downloadDir, path.removePrefix("/")))
        val taskId = SuperDownload.enqueue(request)
        SuperDownload.addProgressListener(taskId, object : RefreshListener {
            override fun onRefresh(progressInfo: ProgressInfo) {
                progress.add(progressInfo)
            }
        })
        return taskId
    }

    /** Hands every intent SuperDownload started the service with to the one service instance. */
    private fun deliverCommands() {
        val shadowApp = shadowOf(app)
        while (true) {
            val intent = shadowApp.nextStartedService ?: return
            val controller = service
                ?: Robolectric.buildService(DownloadService::class.java, intent).create()
                    .also { service = it }
            controller.withIntent(intent).startCommand(0, ++startId)
        }
    }

    private fun awaitTask(taskId: Long, what: String, check: (SuperTask) -> Boolean): SuperTask {
        val end = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < end) {
            deliverCommands()
            shadowOf(Looper.getMainLooper()).idle()
            val task = SuperDownload.getSuperTask(taskId)
            if (task != null && check(task)) {
                return task
            }
            Thread.sleep(20)
        }
        fail("task $taskId never reached: $what; now ${SuperDownload.getSuperTask(taskId)}")
        throw AssertionError()
    }

    @Test
    fun downloadsTheFileInRanges() {
        val taskId = enqueue("/app.apk")

        val task = awaitTask(taskId, "successful") { it.status == "successful" }

        assertEquals(body.size.toLong(), task.totalBytes)
        assertArrayEquals(body, File(downloadDir, "app.apk").readBytes())
        assertEquals(3, SuperDownload.fragmentDao.getFragmentList(taskId).size)
        assertTrue(SuperDownload.fragmentDao.getFragmentList(taskId).all { it.status == "successful" })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("successful", progress.last().status)
        assertEquals(100, progress.last().progress)
    }

    @Test
    fun pausedDownloadStopsAndResumesToTheWholeFile() {
        val gate = CountDownLatch(1)
        stall = gate
        val taskId = enqueue("/app.apk")
        awaitTask(taskId, "downloading") { it.status == "downloading" }

        SuperDownload.pauseDownload(taskId)
        awaitTask(taskId, "paused by user") { it.status == "paused" && it.pausedByUser }
        gate.countDown()
        // every fragment thread reacts to the pause before the task may resume
        awaitTask(taskId, "fragments paused") {
            SuperDownload.fragmentDao.getFragmentList(taskId).all { f -> f.status == "paused" }
        }
        Thread.sleep(200)
        assertEquals("paused", SuperDownload.getSuperTask(taskId)!!.status)

        SuperDownload.resumeDownload(taskId)
        val task = awaitTask(taskId, "successful") { it.status == "successful" }

        assertTrue(!task.pausedByUser)
        assertArrayEquals(body, File(downloadDir, "app.apk").readBytes())
    }

    @Test
    fun unhandledHttpCodeFailsTheTaskWithItsReason() {
        val taskId = enqueue("/missing.apk")

        val task = awaitTask(taskId, "failed") { it.status == "failed" }

        assertEquals(1002, task.reason)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("failed", progress.last().status)
        assertEquals(1002, progress.last().reason)
    }

    @Test
    fun fragmentStoreErrorFailsTheTaskAndReleasesItsLocks() {
        SuperDownload.db.openHelper.writableDatabase.execSQL("DROP TABLE Fragment")
        val taskId = enqueue("/app.apk")

        val task = awaitTask(taskId, "failed") { it.status == "failed" }

        assertEquals(1000, task.reason)
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld)
    }

    @Test
    fun lastServerErrorIsReturnedWithItsBody() {
        server.createContext("/busy") {
            val text = "busy".toByteArray()
            it.sendResponseHeaders(503, text.size.toLong())
            it.responseBody.use { out -> out.write(text) }
        }
        val request = Request.Builder().url("http://127.0.0.1:${server.address.port}/busy").build()

        val response = DownloadClient.getClient().newCall(request).execute()

        assertEquals(503, response.code)
        assertEquals("busy", response.body!!.string())
    }
}
