/*
 * Supplies the shared UPDATE SQL that replaces a recent_game row's data and timestamp and adds one
 * to play_times. Callers bind data, then timestamp, then id, in that order.
 */
package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * UPDATE recent_game SET
 * game_data = (?),
 * play_times = play_times+1,
 * timestamp = (?)
 * WHERE id = (?)
 */
public final
class RecentGameUpdateStatement extends SharedSQLiteStatement {
    public RecentGameUpdateStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE recent_game SET game_data = (?), play_times = play_times+1, timestamp = (?) WHERE id = (?)";
    }
}
