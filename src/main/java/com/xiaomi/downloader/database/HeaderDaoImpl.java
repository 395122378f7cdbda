package com.xiaomi.downloader.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO over the Header table. Writes run inside their own transaction and reads run without
 * one.
 */
public final class HeaderDaoImpl implements HeaderDao {
    public final RoomDatabase database;

    public final HeaderInsertAdapter insertAdapter;

    public final HeaderDeleteByTaskStatement deleteByTaskStatement;

    public final HeaderDeleteAllStatement deleteAllStatement;

    public HeaderDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new HeaderInsertAdapter(database);
        this.deleteByTaskStatement = new HeaderDeleteByTaskStatement(database);
        this.deleteAllStatement = new HeaderDeleteAllStatement(database);
    }

    @Override
    public long insertOrReplaceHeader(Header header) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertAdapter.insertAndReturnId(header);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Header> getHeaders(long taskId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Header where taskId = ?", 1);
        _statement.bindLong(1, taskId);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            int _cursorIndexOfHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "header");
            int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
            List<Header> _result = new ArrayList<Header>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new Header(_cursor.getLong(_cursorIndexOfTaskId),
                        _cursor.getString(_cursorIndexOfHeader), _cursor.getString(_cursorIndexOfValue)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete(long taskId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByTaskStatement.acquire();
        _stmt.bindLong(1, taskId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteByTaskStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteAllStatement.release(_stmt);
        }
    }
}
