/*
 * Binds a RecentGame to an INSERT OR IGNORE statement for Room's insertion adapter. A row that
 * conflicts with an existing one is skipped rather than overwriting it.
 */
package app.db;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import entity.RecentGame;

/**
 * INSERT OR IGNORE INTO recent_game(
 * id,
 * game_data,
 * timestamp,
 * play_times
 * ) VALUES (?,?,?,?)
 */
public final
class RecentGameIgnoreAdapter extends EntityInsertionAdapter {
    public RecentGameIgnoreAdapter(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `recent_game` (`id`,`game_data`,`timestamp`,`play_times`) VALUES (?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        // Bind indexes follow the column list in createQuery: 1 is id, 2 is game_data, 3 is
        // timestamp and 4 is play_times. A null gameData is stored as NULL.
        RecentGame game = (RecentGame) value;
        stmt.bindLong(1, game.id);
        byte[] gameData = game.gameData;
        if (gameData == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindBlob(2, gameData);
        }

        stmt.bindLong(3, game.timestamp);
        stmt.bindLong(4, game.playTimes);
    }
}
