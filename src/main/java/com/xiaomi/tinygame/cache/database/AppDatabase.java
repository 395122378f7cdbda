package com.xiaomi.tinygame.cache.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import app.db.RecentGameDao;
import app.db.RequestCacheDao;

import entity.RecentGame;
import entity.RequestCache;

/**
 * The app's own database: cached server answers by request key, and the games played lately.
 * db.AppDatabaseManager builds the one instance.
 */
@Database(entities = {RequestCache.class, RecentGame.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public abstract RequestCacheDao getRequestCacheDao();

    public abstract RecentGameDao getRecentGameDao();
}
