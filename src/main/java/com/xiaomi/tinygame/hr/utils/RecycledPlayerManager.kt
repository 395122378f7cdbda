/*
 * Builds FastPlayer instances and player views that share one lazily created disk cache, database
 * provider and OkHttp data source factory, and keeps an app-wide video mute flag that starts as
 * true. The flag changes only through setVideoMute, which is called directly, by the toggle, or by
 * the volume receiver after registerVolumeReceiver has run. initNetworkStateListener must be
 * called before the net and Wi-Fi listener sets receive anything; it forwards each state change to
 * them on the UI thread. The listener sets are copy-on-write, so adding or removing a listener
 * during a dispatch does not disturb that dispatch.
 */
package com.xiaomi.tinygame.hr.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.view.LayoutInflater
import app.log.TinyGameLog
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.VolumeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.google.android.exoplayer2.database.DatabaseProvider
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.mi.drariro.core.bean.NetState
import com.xiaomi.tinygame.hr.R
import netstate.NetStateManager
import okhttp3.OkHttpClient
import player.FastPlayer
import player.SetRepeatTask
import callback.ErrorLogger
import task.TaskDispatcher
import java.io.File
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 可复用播放器管理类
 */
object RecycledPlayerManager {

    private const val TAG = "RecycledPlayerManager"

    /**
     * Null when SimpleCache construction throws; the lazy block runs only once, so a failure is
     * not retried.
     */
    private val simpleCache: Cache? by lazy {
        createExoPlayerCache()
    }

    /**
     * Shared by the cache and by every player built here, so all of them use the same database.
     */
    private val databaseProvider: DatabaseProvider by lazy {
        StandaloneDatabaseProvider(Utils.getApp())
    }

    /**
     * One OkHttp client with default settings backs the HTTP reads of every player.
     */
    private val httpDataSourceFactory: HttpDataSource.Factory by lazy {
        val client = OkHttpClient.Builder().build()
        OkHttpDataSource.Factory(client)
    }

    // 当前视频的音量是否静音：默认是静音
    private val _isVideoMute = AtomicBoolean(true)

    // 音量流类型的 extra
    private const val EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE"

    // 音量值的 extra
    private const val EXTRA_VOLUME_STREAM_VALUE = "android.media.EXTRA_VOLUME_STREAM_VALUE"

    // 音量改变广播的 Action
    private const val VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION"

    // 是否已经显示了非 Wi-Fi 情况下提示
    private var _isNotWifiTipsShown: Boolean = false

    // 视频静音状态改变的监听器的集合
    private val _videoMuteStateChangedListeners: MutableSet<OnMuteStateChangedListener> by lazy {
        CopyOnWriteArraySet()
    }

    // wifi 环境下发生变化时的监听器
    private val _onWifiConnectedListeners: MutableSet<OnWifiConnectedListener> by lazy {
        CopyOnWriteArraySet()
    }

    /**
     * Notified of every network state change, connected or not, once initNetworkStateListener has
     * run.
     */
    private val _onNetConnectedListeners: MutableSet<OnNetConnectedListener> by lazy {
        CopyOnWriteArraySet()
    }

    // 音量变化 receiver state
    private var _volumeBReceiverRegisterState = AtomicBoolean(false)

    /**
     * Only music-stream volume changes count. At or below the minimum, video is muted; above it,
     * video is unmuted only if currently muted. Example with minVolume 0: a change to 0 mutes, a
     * change to 3 while muted unmutes, and a change to 3 while unmuted does nothing.
     */
    private val _volumeBroadcastReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            // -1 marks a missing or unreadable extra; a streamType of -1 never equals
            // STREAM_MUSIC, so such an intent is ignored.
            var streamType = -1
            var volume = -1
            try {
                streamType = intent.getIntExtra(
                    EXTRA_VOLUME_STREAM_TYPE,
                    -1
                )
            } catch (_: Throwable) { }
            if (VOLUME_CHANGED_ACTION == intent.action && streamType == AudioManager.STREAM_MUSIC) {
                try {
                    volume = intent.getIntExtra(EXTRA_VOLUME_STREAM_VALUE, -1)
                } catch (_: Throwable) { }
                TinyGameLog.debug(TAG, "volume changed...current volume:$volume")
                // A failed read leaves -1, which falls into the mute branch when minVolume is 0 or
                // more.
                if (volume <= minVolume) {
                    RecycledPlayerManager.setVideoMute(true)
                } else if (isVideoMute()) {
                    RecycledPlayerManager.setVideoMute(false)
                }
                currentVolume = volume
            }
        }
    }

    /**
     * Filled in by registerVolumeReceiver before the receiver is registered, so the receiver
     * compares against the stream's real minimum.
     */
    private var minVolume = 0
    private var currentVolume = 0

    /**
     * 创建一个 ExoPlayer 的缓存实例：创建失败时返回 null。
     */
    private fun createExoPlayerCache(): Cache? {
        var cache: Cache? = null
        try {
            val context = Utils.getApp()
            // Least recently used entries are evicted once the cache passes 128 MiB (128 * 1024 *
            // 1024 = 134,217,728 bytes).
            val evictor = LeastRecentlyUsedCacheEvictor(128 * 1024 * 1024L)  //default 128M
            // Files go in a "video" folder under the external cache dir, or under the internal
            // cache dir when externalCacheDir is null. ExoPlayer allows only one SimpleCache per
            // folder at a time, and the single lazy simpleCache keeps to that.
            cache = SimpleCache(
                File(context.externalCacheDir ?: context.cacheDir, "video"),
                evictor,
                databaseProvider
            )
        } catch (e: Throwable) {
        }
        return cache
    }

    // 创建一个 FastPlayer 的实例
    fun createFastExoPlayer(): FastPlayer {
        // Each call builds a new player, while the cache, database provider and HTTP factory are
        // shared across all calls.
        val builder = FastPlayer.Builder(Utils.getApp())
        builder.logger = object : ErrorLogger {
            override fun d(tag: String, msg: String) {
                TinyGameLog.debug(tag, msg)
            }

            override fun e(tag: String, msg: String, throwable: Throwable) {
                // The throwable is appended to the message text rather than logged as a separate
                // stack trace.
                TinyGameLog.error(tag, msg + throwable)
            }

            fun w(tag: String, msg: String) {
                TinyGameLog.warn(tag, msg)
            }
        }
        builder.logEnabled = false
        // Reading simpleCache runs its lazy initializer on first use, which creates the cache
        // folder on disk.
        try {
            val cache = simpleCache
            // When the cache failed, builder.cache is left unset and the player is still built.
            if (cache != null) {
                builder.cache = cache
            }
        } catch (e: Throwable) {
        }
        builder.databaseProvider = databaseProvider
        builder.httpFactory = httpDataSourceFactory

        val player = FastPlayer(builder)

        // SetRepeatTask is submitted through TaskDispatcher rather than run inline here.
        TaskDispatcher.execute(
            SetRepeatTask(player)
        )

        return player
    }

    // 创建一个自定义的 StyledPlayerView
    fun createFastPlayerView(): StyledPlayerView =
        LayoutInflater.from(Utils.getApp()).inflate(
            R.layout.layout_custom_fast_player_view,
            null,
            false
        ) as StyledPlayerView

    // 注册接收音量变化的广播接收器
    fun registerVolumeReceiver() {
        // Returns early if already registered, leaving minVolume and currentVolume unchanged.
        if (_volumeBReceiverRegisterState.get()) return
        // 记录当前最小的音量设置值
        minVolume = VolumeUtils.getMinVolume(AudioManager.STREAM_MUSIC)
        // 获取当前音量值
        val audioManager =
            Utils.getApp().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        currentVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // minVolume must be set before this call, since broadcasts can arrive as soon as the
        // receiver is registered.
        Utils.getApp().registerReceiver(
            _volumeBroadcastReceiver,
            IntentFilter(VOLUME_CHANGED_ACTION)
        )
        // The flag is set only after registration returns; if registerReceiver throws, it stays
        // false.
        _volumeBReceiverRegisterState.getAndSet(true)
    }

    // 设置视频是否静音
    fun setVideoMute(mute: Boolean) {
        // The flag is stored before notifying, so listeners that call isVideoMute see the new
        // value.
        _isVideoMute.getAndSet(mute)
        // Listeners get a null URL, run on the caller's thread, and are notified even when mute
        // equals the old value.
        _videoMuteStateChangedListeners.forEach {
            it.onMuteStateChanged(null, mute)
        }
    }

    // 解注册音量变化的广播接收器
    fun unregisterVolumeReceiver() {
        // Does nothing unless registered; if unregisterReceiver throws, the error is swallowed and
        // the flag stays true.
        if (_volumeBReceiverRegisterState.get()) {
            try {
                Utils.getApp().unregisterReceiver(_volumeBroadcastReceiver)
                _volumeBReceiverRegisterState.getAndSet(false)
            } catch (_: Throwable) { }
        }
    }

    // 注册网络状态变化的监听器，以处理网络状态变化后的操作
    fun initNetworkStateListener() {
        // Must run before net and Wi-Fi listeners hear anything, since those sets are read only
        // inside this callback.
        NetStateManager.getInstance().registerNetStateChangedListener { netState ->
            TinyGameLog.debug(TAG, "current net state changed:$netState")
            // Emptiness is checked on the calling thread, but the set is read again inside the
            // posted block, so listeners added in between are included.
            if (_onNetConnectedListeners.isNotEmpty()) {
                ThreadUtils.runOnUiThread {
                    // Only NetState.NONE counts as disconnected; any other state, WIFI included,
                    // counts as connected.
                    if (netState == NetState.NONE) {
                        _onNetConnectedListeners.forEach {
                            it.onNetDisconnected(netState)
                        }
                    } else {
                        _onNetConnectedListeners.forEach {
                            it.onNetConnected(netState)
                        }
                    }
                }
            }
            // Wi-Fi listeners get a call on every change, so a change between two non-Wi-Fi states
            // still fires onWifiDisconnected. The block is posted even when the Wi-Fi set is
            // empty.
            if (netState == NetState.WIFI) {
                ThreadUtils.runOnUiThread {
                    _onWifiConnectedListeners.forEach {
                        it.onWifiConnected()
                    }
                }
            } else {
                ThreadUtils.runOnUiThread {
                    _onWifiConnectedListeners.forEach {
                        it.onWifiDisconnected()
                    }
                }
            }
        }
    }

    /**
     * 当前是否已显示非 Wi-Fi 下的提示
     */
    fun isNotWifiTipsShown() = _isNotWifiTipsShown

    /**
     * 获取当前应用里的视频静音状态
     */
    fun isVideoMute() = _isVideoMute.get()

    fun removeNetConnectListener(listener: OnNetConnectedListener?) {
        if (listener == null) return
        _onNetConnectedListeners.remove(listener)
    }

    /**
     * Null is ignored, and the set ignores duplicates, so adding the same listener twice registers
     * it once.
     */
    fun addNetConnectListener(listener: OnNetConnectedListener?) {
        if (listener == null) return
        _onNetConnectedListeners.add(listener)
    }

    /**
     * The caller must remove the listener when done, because this singleton keeps a strong
     * reference to it.
     */
    fun addVideoMuteChangedListener(listener: OnMuteStateChangedListener?) {
        if (listener == null) return
        _videoMuteStateChangedListeners.add(listener)
    }

    fun addWifiConnectListener(listener: OnWifiConnectedListener?) {
        if (listener == null) return
        _onWifiConnectedListeners.add(listener)
    }

    fun removeVideoMuteChangedListener(listener: OnMuteStateChangedListener?) {
        if (listener == null) return
        _videoMuteStateChangedListeners.remove(listener)
    }

    fun removeWifiConnectListener(listener: OnWifiConnectedListener?) {
        if (listener == null) return
        _onWifiConnectedListeners.remove(listener)
    }

    /**
     * 设置非 Wi-Fi 下提示的已显示状态
     */
    fun setNotWifiTipsShown(shown: Boolean) {
        // Kept only in memory, so it is false again after the process restarts.
        _isNotWifiTipsShown = shown
    }

    // 切换视频的静音状态
    fun toggleVideoMuteState() {
        // Goes through setVideoMute, so mute listeners are notified just as for a direct call.
        setVideoMute(!isVideoMute())
    }
}
