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
 * Room DAO over the Fragment table. Writes run inside their own transaction and reads run without
 * one. Every reader maps all eight columns into a fresh Fragment through readFragments.
 */
public final class FragmentDaoImpl implements FragmentDao {
    public final RoomDatabase database;

    public final FragmentInsertAdapter insertAdapter;

    public final FragmentUpdateAdapter updateAdapter;

    public final FragmentDeleteByTaskStatement deleteByTaskStatement;

    public final FragmentDeleteAllStatement deleteAllStatement;

    public final PauseDownloadingFragmentStatement pauseDownloadingStatement;

    public final AmendFragmentDownloadingStatement amendDownloadingStatement;

    public FragmentDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new FragmentInsertAdapter(database);
        this.updateAdapter = new FragmentUpdateAdapter(database);
        this.deleteByTaskStatement = new FragmentDeleteByTaskStatement(database);
        this.deleteAllStatement = new FragmentDeleteAllStatement(database);
        this.pauseDownloadingStatement = new PauseDownloadingFragmentStatement(database);
        this.amendDownloadingStatement = new AmendFragmentDownloadingStatement(database);
    }

    @Override
    public long insertOrReplaceFragment(Fragment fragment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            long _result = this.insertAdapter.insertAndReturnId(fragment);
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void updateFragment(Fragment fragment) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.updateAdapter.handle(fragment);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Fragment> getFragmentList(long taskId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Fragment where taskId = ?", 1);
        _statement.bindLong(1, taskId);
        return readFragments(_statement);
    }

    @Override
    public List<Fragment> getUnCompleteFragment(long taskId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Fragment where taskId = ? and status != 'successful' order by fragmentId asc", 1);
        _statement.bindLong(1, taskId);
        return readFragments(_statement);
    }

    @Override
    public Fragment getFragmentById(long fragmentId, long taskId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Fragment where fragmentId = ? and taskId = ?", 2);
        _statement.bindLong(1, fragmentId);
        _statement.bindLong(2, taskId);
        List<Fragment> _result = readFragments(_statement);
        return _result.isEmpty() ? null : _result.get(0);
    }

    @Override
    public List<Fragment> getAllFragment() {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Fragment", 0);
        return readFragments(_statement);
    }

    @Override
    public Fragment get1st2StartFragment(long taskId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from Fragment where taskId = ? and (status = 'pending' or status = 'paused' or status = 'failed') order by fragmentId asc limit 1", 1);
        _statement.bindLong(1, taskId);
        List<Fragment> _result = readFragments(_statement);
        return _result.isEmpty() ? null : _result.get(0);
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

    @Override
    public void pauseDownloadingFragment(long taskId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.pauseDownloadingStatement.acquire();
        _stmt.bindLong(1, taskId);
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.pauseDownloadingStatement.release(_stmt);
        }
    }

    @Override
    public void amendFragmentDownloading() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.amendDownloadingStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.amendDownloadingStatement.release(_stmt);
        }
    }

    /**
     * Runs the query and maps every row; the cursor is closed and the query released before it
     * returns.
     */
    private List<Fragment> readFragments(RoomSQLiteQuery _statement) {
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            int _cursorIndexOfFragmentId = CursorUtil.getColumnIndexOrThrow(_cursor, "fragmentId");
            int _cursorIndexOfStartPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "startPosition");
            int _cursorIndexOfEndPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "endPosition");
            int _cursorIndexOfCurrentPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPosition");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            List<Fragment> _result = new ArrayList<Fragment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Fragment _item = new Fragment();
                _item.setTaskId(_cursor.getLong(_cursorIndexOfTaskId));
                _item.setFragmentId(_cursor.getLong(_cursorIndexOfFragmentId));
                _item.setStartPosition(_cursor.getLong(_cursorIndexOfStartPosition));
                _item.setEndPosition(_cursor.getLong(_cursorIndexOfEndPosition));
                _item.setCurrentPosition(_cursor.getLong(_cursorIndexOfCurrentPosition));
                _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
                _item.setReason(_cursor.getInt(_cursorIndexOfReason));
                _item.setLastModifyTimeStamp(_cursor.getLong(_cursorIndexOfLastModifyTimeStamp));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
