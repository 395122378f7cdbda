/*
 * Implements the recent_game queries with Room's statement helpers. Writes go through helpers
 * built once in the constructor, the ignore-on-conflict insertion adapter and the shared update
 * statement, and each write runs inside a transaction that commits only if the statement
 * completes. Reads acquire a pooled query, bind parameters in placeholder order and map cursor
 * columns by name into RecentGame objects. Each read closes the cursor and releases the query in
 * finally.
 */
package app.db;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import entity.RecentGame;

@SuppressWarnings("unchecked")
public final class RecentGameDaoImpl extends RecentGameDao {
    /**
     * Database that every statement and query in this class runs against.
     */
    public final RoomDatabase __db;

    public final RecentGameIgnoreAdapter __insertionAdapterOfRecentGame;

    public final RecentGameUpdateStatement __preparedStmtOfUpdateData;

    public RecentGameDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        new RecentGameInsertAdapter(__db);
        this.__insertionAdapterOfRecentGame = new RecentGameIgnoreAdapter(__db);
        this.__preparedStmtOfUpdateData = new RecentGameUpdateStatement(__db);
        new RecentGameDeleteStatement(__db);
    }


    @Override
    public final long insert(final RecentGame recentGame) {
        // Room's check runs before any database access. The transaction wraps the insert, so
        // setTransactionSuccessful commits it, and endTransaction in finally rolls it back if the
        // insert threw.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the new row id. With INSERT OR IGNORE a conflicting row is skipped and -1
            // comes back instead.
            final long _result = __insertionAdapterOfRecentGame.insertAndReturnId(recentGame);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public final void updateData(final long gameId, final byte[] data, final long timestamp) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled UPDATE statement, which must be released in
        // finally so that later calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateData.acquire();
        // Placeholders are bound in the order they appear in the SQL: 1 is game_data, 2 is
        // timestamp and 3 is id. A null array is stored as SQL NULL.
        int _argIndex = 1;
        if (data == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindBlob(_argIndex, data);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, gameId);
        __db.beginTransaction();
        try {
            // play_times is incremented inside the SQL, so callers need not read the old count. If
            // no row has gameId, nothing changes and no error is raised.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateData.release(_stmt);
        }
    }


    @Override
    public final RecentGame findById(final long gameId) {
        final String _sql = "SELECT * FROM recent_game WHERE id = (?)";
        // Takes a pooled query with one argument slot. release in finally returns it to the pool,
        // so _statement must not be used after that.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, gameId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name, so the column order of SELECT * does not
            // matter; a missing column throws.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameData = CursorUtil.getColumnIndexOrThrow(_cursor, "game_data");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfPlayTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
            final RecentGame _result;
            // Only the first row is read, and when no row matches the method returns null.
            if (_cursor.moveToFirst()) {
                _result = new RecentGame();
                _result.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfGameData)) {
                    _result.gameData = null;
                } else {
                    _result.gameData = _cursor.getBlob(_cursorIndexOfGameData);
                }
                _result.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _result.playTimes = _cursor.getLong(_cursorIndexOfPlayTimes);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<RecentGame> findByIds(final List<Long> ids) {
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT * FROM recent_game WHERE id in (");
        final int _inputSize = ids.size();
        // Adds one placeholder per list element. For example, ids [3, 7] gives "id in (?,?)", with
        // 3 bound at index 1 and 7 at index 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final int _argCount = 0 + _inputSize;
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
        int _argIndex = 1;
        for (Long _item : ids) {
            // A null element is bound as SQL NULL, which IN does not match, so it adds no row.
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindLong(_argIndex, _item);
            }
            _argIndex++;
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfGameData = CursorUtil.getColumnIndexOrThrow(_cursor, "game_data");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfPlayTimes = CursorUtil.getColumnIndexOrThrow(_cursor, "play_times");
            // Builds one object per returned row. Without ORDER BY, the result order need not
            // follow ids, and a duplicated id still yields only one row.
            final List<RecentGame> _result = new ArrayList<RecentGame>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final RecentGame _item_1;
                _item_1 = new RecentGame();
                _item_1.id = _cursor.getLong(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfGameData)) {
                    _item_1.gameData = null;
                } else {
                    _item_1.gameData = _cursor.getBlob(_cursorIndexOfGameData);
                }
                _item_1.timestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                _item_1.playTimes = _cursor.getLong(_cursorIndexOfPlayTimes);
                _result.add(_item_1);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public final List<Long> getRecentIds(final int limit) {
        // Returns the newest first: rows are sorted by timestamp descending and cut to limit ids.
        // In SQLite a negative limit means no limit.
        final String _sql = "SELECT id FROM recent_game ORDER BY timestamp DESC LIMIT (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, limit);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Long _item;
                // Column 0 is the only selected column, id, and a NULL id is kept as a null
                // element.
                if (_cursor.isNull(0)) {
                    _item = null;
                } else {
                    _item = _cursor.getLong(0);
                }
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
