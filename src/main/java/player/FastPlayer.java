/*
 * Builds an ExoPlayer on the main looper and turns its callbacks into a smaller lifecycle for
 * registered listeners: buffering, started, stopped, completed, error, repeat, duration, video
 * size and periodic progress. The constructor registers this instance as the player's listener.
 * Each callback first updates the shared state field, which is compared against to drop repeated
 * notifications. Progress reports come from a self-reposting runnable on a main-thread handler,
 * started on playback start while progressTracking is set and removed on stop, end or error. Pause
 * and seek are posted through TaskDispatcher rather than run in place.
 */
package player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.player.PlayerListenerRegistry;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.database.DatabaseProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.offline.DownloadManager;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.video.VideoSize;

import java.util.concurrent.CopyOnWriteArraySet;

import callback.ErrorLogger;
import player.listener.PlayerListener;
import player.listener.VideoSizeChangedListener;
import task.TaskDispatcher;

/**
 * A wrapper {@link Player} for playback streaming.
 */
public final class FastPlayer implements PlayerListenerRegistry, Player.Listener {
    /**
     * Built with the main looper as its application looper, so its methods and callbacks belong on
     * that thread.
     */
    public final ExoPlayer player;

    /**
     * May be null; when set, media is read through it before falling back to the network.
     */
    public final Cache cache;

    @Nullable
    public final DatabaseProvider databaseProvider;

    public final HttpDataSource.Factory httpFactory;

    public final boolean logEnabled;

    public final ErrorLogger logger;

    public final boolean enabled;

    /**
     * Copy-on-write sets let a listener add or remove listeners while a notification loop is
     * iterating. Adding the same listener twice keeps one entry.
     */
    public final CopyOnWriteArraySet<PlayerListener> playerListeners = new CopyOnWriteArraySet<>();

    public final CopyOnWriteArraySet<VideoSizeChangedListener> videoSizeListeners = new CopyOnWriteArraySet<>();

    /**
     * Holds one of the codes below, or 0 before the first callback. The callbacks compare against
     * it to skip repeated buffering, started and completed notifications, and to keep ERROR across
     * the idle state that follows a failure.
     */
    public int state = 0;

    private static final int BUFFERING = 2;

    private static final int STARTED = 3;

    private static final int STOPPED = 4;

    private static final int ERROR = 5;

    private static final int COMPLETED = 6;

    /**
     * Not created in this class; ReleasePlayerTask releases it and clears the field when it is
     * set.
     */
    @Nullable
    public DownloadManager downloadManager;

    public boolean repeating = false;

    public boolean progressTracking = false;

    /**
     * Tied to the main looper, the same looper given to the player, so the progress ticker reads
     * position and duration on the player's thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final Timeline.Window window = new Timeline.Window();

    public long savedPosition = 0;

    /**
     * Starts as C.TIME_UNSET, the library's marker for an unknown duration, until a pause or stop
     * records one.
     */
    public long savedDuration = C.TIME_UNSET;

    @Nullable
    public Uri mediaUri;

    public FastPlayer(Builder builder) {
        // The player itself is built from the application context, while the original context is
        // used for the data source factories.
        final Context appContext = builder.context.getApplicationContext();
        this.cache = builder.cache;
        this.databaseProvider = builder.databaseProvider;
        // Without a supplied factory, a DefaultHttpDataSource.Factory with default settings makes
        // the network requests.
        this.httpFactory = builder.httpFactory != null ? builder.httpFactory : new DefaultHttpDataSource.Factory();
        this.logEnabled = builder.logEnabled;
        this.logger = builder.logger;
        this.enabled = true;
        // The false argument turns off the player's own audio focus handling.
        ExoPlayer.Builder exoPlayerBuilder = new ExoPlayer.Builder(appContext)
                .setLooper(Looper.getMainLooper())
                .setAudioAttributes(AudioAttributes.DEFAULT, false);

        Context context = builder.context;
        // Constant-bitrate seeking lets streams without a seek index be seeked by estimating byte
        // offsets from the bitrate.
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true);
        DefaultMediaSourceFactory factory;

        // With a cache, reads go through CacheDataSource, which serves cached data and otherwise
        // reads from the HTTP-backed DefaultDataSource upstream. Without a cache the player reads
        // from that upstream directly.
        if (builder.cache != null) {
            CacheDataSource.Factory cacheFactory = new CacheDataSource.Factory()
                    .setCache(builder.cache)
                    .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(context, httpFactory));
            factory = new DefaultMediaSourceFactory(cacheFactory, extractorsFactory);
        } else {
            factory = new DefaultMediaSourceFactory(new DefaultDataSource.Factory(context, httpFactory), extractorsFactory);
        }
        this.player = exoPlayerBuilder.setMediaSourceFactory(factory).build();

        // Registering itself routes every player callback below through this wrapper;
        // ReleasePlayerTask removes it again before release.
        this.player.addListener(this);
    }

    public final long getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public final long getDuration() {
        return player.getDuration();
    }

    /**
     * Pause the playback.
     */
    public final void pause() {
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                // Position and duration are read before playWhenReady is cleared; the pause is
                // then reported to listeners through onPlayWhenReadyChanged.
                savedPosition = getCurrentPosition();
                savedDuration = getDuration();
                player.setPlayWhenReady(false);
            }
        });
    }

    /**
     * Seek the playback.
     *
     * @param position to match the range in {@link Player#getDuration()}.
     */
    public final void seekTo(long position) {
        TaskDispatcher.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any Throwable from the seek is swallowed. It is logged only when logEnabled
                    // is set, through the ErrorLogger if one was given and otherwise through
                    // android.util.Log.
                    player.seekTo(position);
                } catch (Throwable e) {
                    if (logEnabled) {
                        if (logger != null) {
                            logger.e("SingleFastPlayer", "seekTo error:", e);
                        } else {
                            Log.e("SingleFastPlayer", "seekTo error:", e);
                        }
                    }
                }
            }
        });
    }

    /**
     * Each call replaces any pending chain with a new one. stopProgress removes every pending
     * post of the ticker.
     */
    public final void scheduleProgress() {
        // Does nothing unless progressTracking is set. Turning tracking on after playback has
        // started gives no ticks until the next start callback.
        if (!progressTracking) {
            return;
        }
        // Removing first keeps a single chain. READY and a play-when-ready change can both call
        // this, and without the removal each would start its own 300 ms loop.
        handler.removeCallbacks(progressTicker);
        handler.postDelayed(progressTicker, 300);
    }

    public final void stopProgress() {
        handler.removeCallbacks(progressTicker);
    }

    /**
     * Reports the playback position and duration to the player listeners every 300 ms while progress
     * tracking is on.
     */
    public final Runnable progressTicker = new Runnable() {
        @Override
        public void run() {
            // Checked on every tick, so clearing progressTracking ends the chain at the next tick
            // even if stopProgress is not called.
            if (!progressTracking) {
                return;
            }
            final CopyOnWriteArraySet<PlayerListener> temp = playerListeners;
            final long position = getCurrentPosition();
            final long duration = getDuration();
            if (temp != null) {
                for (PlayerListener i : temp) {
                    i.onPlayerProgress(FastPlayer.this, position, duration);
                }
            }
            // Reposting at the end keeps one tick per 300 ms until stopProgress removes the
            // pending post.
            handler.postDelayed(progressTicker, 300);
        }
    };


    /**
     * Add a {@link PlayerListener } for the player's lifecycle.
     *
     * @param listener the {@link PlayerListener}, ignored if null.
     */
    @Override
    public void addOnPlayerListener(@Nullable PlayerListener listener) {
        if (listener == null) {
            return;
        }
        this.playerListeners.add(listener);
    }

    /**
     * Add a {@link VideoSizeChangedListener } to listen the video change event
     *
     * @param listener the {@link VideoSizeChangedListener }
     */
    @Override
    public void addOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener listener) {
        if (listener == null) {
            return;
        }
        this.videoSizeListeners.add(listener);
    }

    @Override
    public void removeOnPlayerListener(@Nullable PlayerListener listener) {
        if (listener == null) {
            return;
        }
        this.playerListeners.remove(listener);
    }

    @Override
    public void removeOnVideoSizeChangedListener(@Nullable VideoSizeChangedListener listener) {
        if (listener == null) {
            return;
        }
        this.videoSizeListeners.remove(listener);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        switch (playbackState) {
            // The player goes idle after a failure, so a prior ERROR is kept and no stopped event
            // follows the error event. Any other idle is reported as a stop that is neither a
            // pause nor a completion.
            case Player.STATE_IDLE:
                // an error keeps its state
                if (state == ERROR) {
                    return;
                }
                state = STOPPED;
                // notify stopped
                TaskDispatcher.notifyStopped(playerListeners, this, false);
                TaskDispatcher.log(logEnabled, logger, "onPlayerStopped isPause:false,isCompleted:false.");
                stopProgress();
                break;
            case Player.STATE_BUFFERING:
                // Consecutive buffering callbacks collapse into one notification.
                if (state == BUFFERING) {
                    return;
                }
                state = BUFFERING;
                // notify buffering.
                for (PlayerListener i : playerListeners) {
                    i.onPlayerBuffering(this);
                }
                TaskDispatcher.log(logEnabled, logger, "onPlayerBuffering .");
                break;
            case Player.STATE_READY:
                // Unlike the other states, READY is not deduplicated. Every transition into it
                // notifies a start with isResume false and restarts the progress chain.
                state = STARTED;
                // notify started
                TaskDispatcher.notifyStarted(playerListeners, this, false);
                TaskDispatcher.log(logEnabled, logger, "onPlayerStarted isResume:false.");
                scheduleProgress();
                break;
            case Player.STATE_ENDED:
                // Ending is reported once, as a stop with isCompleted true, and progress ticking
                // ends with it.
                if (state == COMPLETED) {
                    return;
                }
                state = COMPLETED;
                // notify completed
                for (PlayerListener i : playerListeners) {
                    i.onPlayerStopped(this, false, true);
                }
                TaskDispatcher.log(logEnabled, logger, "onPlayerStopped isPause:false,isCompleted:true.");
                stopProgress();
                break;
            default:
                break;
        }

    }

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (playWhenReady) {
            // A play request while already STARTED is ignored; otherwise it is reported as a
            // resume. Example: after a pause leaves state STOPPED, playing again calls
            // notifyStarted with true.
            if (state == STARTED) {
                return;
            }
            state = STARTED;
            // notify onPlayerStarted.
            TaskDispatcher.notifyStarted(playerListeners, this, true);
            TaskDispatcher.log(logEnabled, logger, "onPlayerStarted isResume:true.");
            scheduleProgress();
        } else {
            // Every pause request is reported as a stop with the pause flag set, with no check
            // against the current state.
            state = STOPPED;
            // notify onPlayerStopped;
            TaskDispatcher.notifyStopped(playerListeners, this, true);
            TaskDispatcher.log(logEnabled, logger, "onPlayerStopped isPause:true,isCompleted:false.");
            stopProgress();
        }
    }

    @Override
    public void onPlayerError(@NonNull PlaybackException error) {
        // Setting ERROR makes the following idle callback skip its stop notification.
        state = ERROR;
        // notify error
        for (PlayerListener i : playerListeners) {
            i.onPlayerError(this, error);
        }
        if (logEnabled) {
            if (logger != null) {
                logger.e("SingleFastPlayer", "onPlayerError:", error);
            } else {
                Log.e("SingleFastPlayer", "onPlayerError:", error);
            }
        }
        stopProgress();
    }

    @Override
    public void onTimelineChanged(@NonNull Timeline timeline, int reason) {

        int index = player.getCurrentMediaItemIndex();
        // An empty timeline has no windows, so any index is out of range and nothing is reported.
        if (index < 0 || index >= timeline.getWindowCount()) {
            return;
        }
        timeline.getWindow(index, window);
        // A window whose duration is still unknown is skipped rather than reported.
        if (window.durationUs == C.TIME_UNSET) {
            return;
        }

        // The window keeps microseconds and getDurationMs converts them, so 12,500,000 us becomes
        // 12500 ms.
        final long durationMs = window.getDurationMs();
        // notify
        for (PlayerListener i : playerListeners) {
            i.onPlayerDurationChanged(this, durationMs);
        }
        TaskDispatcher.log(logEnabled, logger, "onDurationChanged duration:" + durationMs);
    }

    @Override
    public void onPositionDiscontinuity(@NonNull Player.PositionInfo oldPosition, @NonNull Player.PositionInfo newPosition, int reason) {
        // Only automatic transitions count as repeats, and only while repeating is set; seeks and
        // other discontinuity reasons are ignored. The flag does not itself change the player's
        // repeat mode.
        if (repeating && (reason == Player.DISCONTINUITY_REASON_AUTO_TRANSITION)) {
            for (PlayerListener i : playerListeners) {
                i.onPlayerRepeat(this);
            }
            TaskDispatcher.log(logEnabled, logger, "onPlayerRepeat .");
        }

    }

    @Override
    public void onVideoSizeChanged(@NonNull VideoSize videoSize) {
        final int w = videoSize.width;
        final int h = videoSize.height;
        final CopyOnWriteArraySet<VideoSizeChangedListener> listeners = videoSizeListeners;
        if (listeners != null) {
            for (VideoSizeChangedListener i : listeners) {
                i.onVideoSizeChanged(this, w, h);
            }
        }
        TaskDispatcher.log(logEnabled, logger, "onVideoSizeChanged width:" + w + ",height:" + h);
    }

    /**
     * The settings used to create the {@link FastPlayer}
     */
    public static final class Builder {

        /**
         * Only context is required. The other fields are set directly before the builder is passed
         * to the FastPlayer constructor, and a null httpFactory or cache changes how media is
         * loaded.
         */
        public final Context context;

        @Nullable
        public Cache cache;

        @Nullable
        public DatabaseProvider databaseProvider;

        @Nullable
        public HttpDataSource.Factory httpFactory;

        /**
         * Read by FastPlayer to decide whether seek and playback errors are logged.
         */
        public boolean logEnabled = false;

        @Nullable
        public ErrorLogger logger;

        /**
         * Init Builder with the Context
         *
         * @param context the Context
         */
        public Builder(@NonNull Context context) {
            this.context = context;
        }
    }

}
