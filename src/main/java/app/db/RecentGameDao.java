/*
 * Declares the Room data access contract for the recent_game table. It covers lookups by one id or
 * a list of ids, the ids of the most recently stamped games, an insert that skips conflicting
 * rows, and an update that stores new data and counts one more play.
 */
package app.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import entity.RecentGame;

@Dao
public abstract class RecentGameDao {
    @Query("SELECT * FROM recent_game WHERE id = (:gameId)")
    public abstract RecentGame findById(long gameId);

    @Query("SELECT * FROM recent_game WHERE id in (:ids)")
    public abstract List<RecentGame> findByIds(List<Long> ids);

    @Query("SELECT id FROM recent_game ORDER BY timestamp DESC LIMIT (:limit)")
    public abstract List<Long> getRecentIds(int limit);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    public abstract long insert(RecentGame recentGame);

    @Query("UPDATE recent_game SET game_data = (:data), play_times = play_times+1, timestamp = (:timestamp) WHERE id = (:gameId)")
    public abstract void updateData(long gameId, byte[] data, long timestamp);
}
