package entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/** A row of the recent_game table (app.db.RecentGameDao). */
@Entity(tableName = "recent_game")
public class RecentGame {
    @PrimaryKey
    @ColumnInfo(name = "id")
    public long id;

    @ColumnInfo(name = "game_data")
    public byte[] gameData;

    @ColumnInfo(name = "timestamp")
    public long timestamp;

    @ColumnInfo(name = "play_times")
    public long playTimes;
}
