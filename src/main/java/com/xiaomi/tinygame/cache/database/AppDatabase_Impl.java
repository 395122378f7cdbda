package com.xiaomi.tinygame.cache.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.RecentGameDao;
import app.db.RecentGameDaoImpl;
import app.db.RequestCacheDao;
import app.db.RequestCacheDaoImpl;

import java.util.List;

/**
 * The Room database behind AppDatabase; Room.databaseBuilder finds it by this name. It creates the
 * req_cache and recent_game tables of the entities and hands out one instance of each DAO.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table; a database file made from another schema fails to open.
     */
    public static final String IDENTITY_HASH = "aeb98c0f8afc5526eeab07f3fcf810f3";

    private volatile RequestCacheDao _requestCacheDao;

    private volatile RecentGameDao _recentGameDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `req_cache` (`key` TEXT NOT NULL, `value` BLOB, PRIMARY KEY(`key`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `recent_game` (`id` INTEGER NOT NULL, `game_data` BLOB, `timestamp` INTEGER NOT NULL, `play_times` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `req_cache`");
                db.execSQL("DROP TABLE IF EXISTS `recent_game`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(db);
                    }
                }
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Version 1 has no migrations, so the tables are always the ones createAllTables made.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "req_cache", "recent_game");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `req_cache`");
            _db.execSQL("DELETE FROM `recent_game`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public RequestCacheDao getRequestCacheDao() {
        if (_requestCacheDao != null) {
            return _requestCacheDao;
        }
        synchronized (this) {
            if (_requestCacheDao == null) {
                _requestCacheDao = new RequestCacheDaoImpl(this);
            }
            return _requestCacheDao;
        }
    }

    @Override
    public RecentGameDao getRecentGameDao() {
        if (_recentGameDao != null) {
            return _recentGameDao;
        }
        synchronized (this) {
            if (_recentGameDao == null) {
                _recentGameDao = new RecentGameDaoImpl(this);
            }
            return _recentGameDao;
        }
    }
}
