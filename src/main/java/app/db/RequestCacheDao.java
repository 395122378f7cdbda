/*
 * Declares the Room data access contract for the req_cache table: an insert that replaces a
 * conflicting row, and a lookup by key.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import entity.RequestCache;

@Dao
public abstract class RequestCacheDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract void insert(RequestCache requestCache);

    @Query("SELECT * FROM req_cache WHERE `key` = (:key) ")
    public abstract RequestCache findByKey(String key);

}
