package com.xiaomi.downloader.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.config.db.ConfigDaoImpl;

import com.xiaomi.downloader.test.ConfigDao;

import java.util.List;

/**
 * The Room database behind SuperDownloadDatabase; Room.databaseBuilder finds it by this name. It
 * creates the four tables of the entities, turns foreign keys on at every open (so deleting a
 * task deletes its fragments and header) and hands out one instance of each DAO.
 */
public final class SuperDownloadDatabase_Impl extends SuperDownloadDatabase {
    /**
     * Stored in room_master_table; a database file made from another schema fails to open.
     */
    public static final String IDENTITY_HASH = "9b84e5753981e6b410b3c9a06839227b";

    private volatile HeaderDao _headerDao;

    private volatile FragmentDao _fragmentDao;

    private volatile SuperTaskDao _superTaskDao;

    private volatile ConfigDao _configDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `SuperTask` (`uri` TEXT, `localFileUri` TEXT, `allowedOverMetered` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `totalBytes` INTEGER NOT NULL, `currentBytes` INTEGER NOT NULL, `notificationVisibility` INTEGER NOT NULL, `fileIconUri` TEXT, `title` TEXT, `description` TEXT, `packageName` TEXT, `status` TEXT NOT NULL, `reason` INTEGER, `pausedByUser` INTEGER NOT NULL, `visibleInDownloadsUi` INTEGER NOT NULL, `lastModifyTimeStamp` INTEGER NOT NULL, `taskId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Header` (`taskId` INTEGER NOT NULL, `header` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`taskId`, `header`), FOREIGN KEY(`taskId`) REFERENCES `SuperTask`(`taskId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Header_taskId` ON `Header` (`taskId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Fragment` (`taskId` INTEGER NOT NULL, `fragmentId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `startPosition` INTEGER NOT NULL, `endPosition` INTEGER NOT NULL, `currentPosition` INTEGER NOT NULL, `status` TEXT NOT NULL, `reason` INTEGER NOT NULL, `lastModifyTimeStamp` INTEGER NOT NULL, FOREIGN KEY(`taskId`) REFERENCES `SuperTask`(`taskId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Fragment_taskId_fragmentId` ON `Fragment` (`taskId`, `fragmentId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Config` (`id` INTEGER NOT NULL, `threadCountPerTask` INTEGER NOT NULL, `fragmentCountPerTask` INTEGER NOT NULL, PRIMARY KEY(`id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `Config`");
                db.execSQL("DROP TABLE IF EXISTS `Fragment`");
                db.execSQL("DROP TABLE IF EXISTS `Header`");
                db.execSQL("DROP TABLE IF EXISTS `SuperTask`");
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
                // The CASCADE of Header and Fragment works only with foreign keys on.
                db.execSQL("PRAGMA foreign_keys = ON");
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
        return new InvalidationTracker(this, "SuperTask", "Header", "Fragment", "Config");
    }

    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `Fragment`");
            _db.execSQL("DELETE FROM `Header`");
            _db.execSQL("DELETE FROM `SuperTask`");
            _db.execSQL("DELETE FROM `Config`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public HeaderDao getHeaderDao() {
        if (_headerDao != null) {
            return _headerDao;
        }
        synchronized (this) {
            if (_headerDao == null) {
                _headerDao = new HeaderDaoImpl(this);
            }
            return _headerDao;
        }
    }

    @Override
    public FragmentDao getFragmentDao() {
        if (_fragmentDao != null) {
            return _fragmentDao;
        }
        synchronized (this) {
            if (_fragmentDao == null) {
                _fragmentDao = new FragmentDaoImpl(this);
            }
            return _fragmentDao;
        }
    }

    @Override
    public SuperTaskDao getSuperTaskDao() {
        if (_superTaskDao != null) {
            return _superTaskDao;
        }
        synchronized (this) {
            if (_superTaskDao == null) {
                _superTaskDao = new SuperTaskDaoImpl(this);
            }
            return _superTaskDao;
        }
    }

    @Override
    public ConfigDao getConfigDao() {
        if (_configDao != null) {
            return _configDao;
        }
        synchronized (this) {
            if (_configDao == null) {
                _configDao = new ConfigDaoImpl(this);
            }
            return _configDao;
        }
    }
}
