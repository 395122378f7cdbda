/*
 * Provides one Room database, opened through SQLCipher, plus static helpers that read and write
 * request-cache rows and record recently played games. Every helper reaches the database through
 * getDatabase. Cache reads and writes run on the calling thread. Recent-game saves run on an
 * RxJava io thread and only log their outcome.
 */
package db;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.Room;

import com.blankj.utilcode.util.Utils;
import com.xiaomi.tinygame.cache.database.AppDatabase;

import entity.RecentGame;
import entity.RequestCache;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.nio.charset.StandardCharsets;

import app.log.TinyGameLog;

import net.sqlcipher.database.SupportFactory;

public final class AppDatabaseManager {

    /**
     * Public and non-final, so code reading the field directly sees null until getDatabase has run
     * once.
     */
    public static AppDatabase database;

    static {
        // Runs once at class initialisation, so the native library is loaded before getDatabase
        // creates a SupportFactory.
        System.loadLibrary("sqlcipher");
    }

    @NonNull
    public static synchronized AppDatabase getDatabase() {
        // The method is synchronized, so concurrent first calls still build a single instance and
        // later calls reuse it.
        if (database == null) {
            // 初始化 SQLCipher
            final SupportFactory factory = new SupportFactory("DATABASE_PASSPHRASE".getBytes(
                StandardCharsets.UTF_8));
            // The factory makes Room open tinygame.db through SQLCipher, keyed with the UTF-8
            // bytes of the literal above.
            database = Room.databaseBuilder(Utils.getApp(), AppDatabase.class,"tinygame.db")
                    .openHelperFactory(factory)
                    .build();
        }
        return database;
    }

    @Nullable
    public static byte[] loadRequestCache(String key) {
        RequestCache requestCache = getDatabase().getRequestCacheDao().findByKey(key);
        // A missing row and a row with a null value both return null, so callers cannot tell them
        // apart.
        if (requestCache != null && requestCache.value != null) {
            return requestCache.value;
        }
        return null;
    }

    public static void saveRecentGame(final long gameId, final byte[] gameByte) {
        if (gameByte == null || gameByte.length == 0) {
            return;
        }
        final RecentGame recentGame = new RecentGame();
        recentGame.id = gameId;
        recentGame.gameData = gameByte;
        // 取出当前时间戳
        final long timestamp = System.currentTimeMillis();
        recentGame.timestamp = timestamp;
        recentGame.playTimes = 1;
        //Try insert or update.
        Observable.just(recentGame)
            .map(new Function<RecentGame, RecentGame>() {
                @Override
                public RecentGame apply(RecentGame currentGame) throws Throwable {
                    long effectedId = getDatabase().getRecentGameDao().insert(currentGame);
                    // An insert result of -1 is treated as meaning a row with this id already
                    // exists, so the data and timestamp are updated instead.
                    if (effectedId == -1) {
                        // 更新game2bytearray
                        getDatabase().getRecentGameDao()
                            .updateData(currentGame.id, currentGame.gameData,
                                currentGame.timestamp);
                        // Reload so the logged object is the stored row, with the play count that
                        // the update raised.
                        currentGame = getDatabase().getRecentGameDao().findById(currentGame.id);
                    }
                    return currentGame;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe(new Consumer<RecentGame>() {
                @Override
                public void accept(final RecentGame game)
                    throws Throwable {
                    // The caller gets no result back; success is only visible in this log line.
                    TinyGameLog.debug("AppDatabaseManager",
                        "current saved recent game is:" + game);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(final Throwable throwable) throws Throwable {
                    // Any failure in the chain, including DAO errors, is logged here rather than
                    // thrown to the caller.
                    TinyGameLog.errorWithThrowable("AppDatabaseManager",
                        "save recent game error",
                        throwable);
                }
            });

    }

    public static void saveRequestCache(String url, byte[] body) {
        if (TextUtils.isEmpty(url) || body == null || body.length == 0) {
            return;
        }
        RequestCache cache = new RequestCache();
        cache.key = url;
        cache.value = body;
        try {
            // The URL is the row key, so loadRequestCache must be passed the same URL to find this
            // body.
            getDatabase().getRequestCacheDao().insert(cache);
        } catch (Exception ex) {
            // Insert failures are logged at debug level and swallowed.
            TinyGameLog.debugWithThrowable("AppDatabaseManager",
                "save request cache sync error.", ex);
        }
    }
}
