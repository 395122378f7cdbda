/*
 * Stores and loads download tasks in the SuperTask table through Room. Each of the six write
 * methods opens a transaction, runs one adapter or reusable statement, marks success and ends the
 * transaction, so a throw rolls the change back. Each read acquires a pooled query, resolves
 * column indexes by name, copies every column of each row into a new SuperTask, then closes the
 * cursor and releases the query. The status text in a row decides which filtered reads return it,
 * and amendTaskDownloading and updateStatus move rows between those sets by rewriting status.
 */
package com.xiaomi.downloader.database;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class SuperTaskDaoImpl implements SuperTaskDao {
    /**
     * The one database every adapter and statement below is built on; each method asserts against
     * it and opens its transaction on it. If the caller already holds a transaction on this
     * database, the begin and end pairs here nest inside it, and the outer transaction decides
     * whether anything is finally committed.
     */
    public final RoomDatabase database;

    /**
     * Binds a SuperTask to the INSERT OR REPLACE statement; only insertOrReplaceTask uses it.
     */
    public final SuperTaskInsertAdapter insertAdapter;

    /**
     * Binds a SuperTask to the UPDATE OR REPLACE keyed by taskId; only updateTask uses it.
     */
    public final SuperTaskUpdateAdapter updateAdapter;

    /**
     * Reusable statement for amendTaskDownloading; Room hands out one cached compiled copy and
     * compiles a fresh one only while the cached copy is in use.
     */
    public final AmendDownloadingStatement amendDownloadingStatement;

    /**
     * Reusable statement for delete; its single placeholder is rebound on every call.
     */
    public final DeleteByIdStatement deleteByIdStatement;

    /**
     * Reusable statement for deleteAll, with no placeholders to bind.
     */
    public final DeleteAllStatement deleteAllStatement;

    /**
     * Reusable statement for updateStatus; placeholder 1 is the new status and placeholder 2 the
     * taskId.
     */
    public final UpdateStatusStatement updateStatusStatement;

    /**
     * Every adapter and statement is created here against the same database; they compile their
     * SQL lazily, on first acquire, not in this constructor.
     */
    public SuperTaskDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new SuperTaskInsertAdapter(database);
        this.updateAdapter = new SuperTaskUpdateAdapter(database);
        this.amendDownloadingStatement = new AmendDownloadingStatement(database);
        this.deleteByIdStatement = new DeleteByIdStatement(database);
        this.deleteAllStatement = new DeleteAllStatement(database);
        this.updateStatusStatement = new UpdateStatusStatement(database);
    }

    @Override
    public long insertOrReplaceTask(SuperTask task) {
        // Throws IllegalStateException when the calling thread is inside one of Room's suspending
        // transactions, where this blocking call is not allowed; the same check opens every method
        // here.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Returns SQLite's row id for the written row. For a task with taskId 0 that is the
            // newly assigned id, say 12; this method returns it but does not store it back into
            // the task object, so a caller reusing the object must set it.
            long _result = this.insertAdapter.insertAndReturnId(task);
            // Without this mark endTransaction rolls the insert back; an exception from the
            // adapter skips this line, so a failed insert leaves the table as it was.
            this.database.setTransactionSuccessful();
            return _result;
        } finally {
            // Runs on both paths, so the transaction is always closed, committing if marked
            // successful and rolling back otherwise.
            this.database.endTransaction();
        }
    }

    @Override
    public void updateTask(SuperTask task) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Runs the keyed UPDATE for this task and discards the changed-row count, so updating
            // a task whose taskId has no row changes nothing and reports no error.
            this.updateAdapter.handle(task);
            // Reached only if handle returned normally; a throw there rolls the update back.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void amendTaskDownloading() {
        this.database.assertNotSuspendingTransaction();
        // Acquired before the transaction and released in finally only after it ends, so the
        // shared compiled statement is handed back even when execution throws.
        SupportSQLiteStatement _stmt = this.amendDownloadingStatement.acquire();
        this.database.beginTransaction();
        try {
            // After this runs, getDownloadingTasks returns no rows and the affected tasks appear
            // in getPausedTasks and getInprogressTask. pausedByUser is not touched, so any of them
            // stored with pausedByUser 0 also show up in getInterruptTasks.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Releasing lets the next call reuse the cached compiled statement instead of
            // compiling another.
            this.amendDownloadingStatement.release(_stmt);
        }
    }

    @Override
    public void delete(long taskId) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteByIdStatement.acquire();
        // The id fills the only placeholder; an id with no matching row deletes nothing and raises
        // no error.
        _stmt.bindLong(1, taskId);
        this.database.beginTransaction();
        try {
            // Runs after the bind and inside the transaction, so the delete commits only if
            // setTransactionSuccessful is reached.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Same acquire and release pairing as the other writes, done after endTransaction so
            // the statement is not returned while its work is still open.
            this.deleteByIdStatement.release(_stmt);
        }
    }

    @Override
    public void deleteAll() {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
        this.database.beginTransaction();
        try {
            // Deletes every task in one transaction, so a failure part way removes none of them
            // rather than some.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Hands the statement back even if the delete threw.
            this.deleteAllStatement.release(_stmt);
        }
    }

    @Override
    public void updateStatus(long taskId, String status) {
        this.database.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.updateStatusStatement.acquire();
        // A null status is bound as SQL NULL. Such a row then matches none of the status filters
        // in the reads below, not even status != 'successful', because comparisons with NULL are
        // never true; only getAllTask and getTaskById still return it.
        if (status == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, status);
        }
        // Argument 2 is the WHERE key, matching the statement's placeholder order: status first,
        // then taskId.
        _stmt.bindLong(2, taskId);
        this.database.beginTransaction();
        try {
            // Only the status column changes; pausedByUser, byte counts and lastModifyTimeStamp
            // keep their stored values. For example, setting 'paused' here leaves pausedByUser as
            // stored, and that stored flag decides whether getInterruptTasks later returns the
            // task.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released after endTransaction, as in the other write methods, so a throw in
            // execution still returns the statement.
            this.updateStatusStatement.release(_stmt);
        }
    }

    @Override
    public List<SuperTask> getTasks4DownloadUi() {
        // Picks tasks whose visibleInDownloadsUi is stored as 1 and whose status is not
        // 'successful'. Rows with a NULL status are left out too, since NULL != 'successful' is
        // not true in SQL. The 0 is the number of bound arguments this query needs.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where status != 'successful' and visibleInDownloadsUi = 1", 0);
        this.database.assertNotSuspendingTransaction();
        // With copying off and no cancellation signal, Room returns the live cursor directly,
        // which is why it must be closed in finally below.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column index is looked up once by name before the loop, so the mapping does not
            // depend on the column order select * returns; a missing column throws
            // IllegalArgumentException before any row is read.
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            // Presized to the cursor's row count; an empty result gives an empty list, never null.
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            // Each row becomes one new SuperTask, filled through its setters in the order the
            // columns are listed above.
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                // Text columns are checked for NULL first, so a stored NULL reaches the setter as
                // null.
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                // Booleans are stored as integers; any nonzero value reads back as true, so a
                // stored 2 would still be true and only 0 is false.
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                // Byte counts are read as longs, matching how the adapters bind them, so sizes
                // past the int range survive the round trip; 5000000000 bytes comes back as
                // 5000000000.
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                // Same integer-to-boolean rule as allowedOverMetered: 0 is false, anything else
                // true.
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                // reason is the one nullable number in the row, so NULL maps to a null Integer
                // while a stored 0 stays a real 0.
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                // pausedByUser is read back as stored; it is what getInterruptTasks filters on.
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                // lastModifyTimeStamp is copied as stored; nothing in this class sets or compares
                // it.
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                // taskId is read from the row, so each returned task carries the id that
                // updateStatus, delete and getTaskById expect.
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query in finally returns both even if a
            // column lookup or a setter throws part way.
            _cursor.close();
            // release hands the RoomSQLiteQuery back to Room's shared pool; it must not be touched
            // after this.
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getAllTask() {
        // No WHERE clause: every task row is returned, whatever its status or visibility,
        // including rows with a NULL status that the filtered reads skip.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Same name-based index lookup and row mapping as getTasks4DownloadUi; only the SQL
            // differs, so a new table column needs adding to each copy of this mapping and to both
            // adapters.
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            // An empty table gives an empty list.
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                // Stored 1 or 0 by the adapters; read back as nonzero-is-true.
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                // totalBytes and currentBytes are copied independently; this read does not check
                // that one is at most the other.
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    // A non-null reason is read with getInt, so it is taken as a 32-bit value even
                    // though the adapters bind it through bindLong.
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed and released on every exit path, as in the other reads.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getDownloadingTasks() {
        // Matches exactly the two statuses amendTaskDownloading rewrites to 'paused', so straight
        // after that call this returns an empty list until a status is set back.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where status = 'downloading' or status = 'connecting'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Index lookup runs once per call, so each read pays a fixed cost before iterating,
            // however few rows match.
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            // Presized to the matching row count; no matches gives an empty list.
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    // The returned status is always 'downloading' or 'connecting', the only two
                    // values the WHERE clause lets through.
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Returns the pooled query so later reads can reuse it.
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getPausedTasks() {
        // All paused tasks, whether or not pausedByUser is set; getInterruptTasks narrows this
        // same set to rows stored with pausedByUser 0.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where status = 'paused'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                // pausedByUser is what tells apart the two kinds of paused row returned here.
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Released even if mapping failed part way through the rows.
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getWaitingTasks() {
        // Returns only 'waiting' rows. None of the write methods in this class writes that status
        // on its own, so such rows come from insertOrReplaceTask, updateTask or updateStatus with
        // a status chosen by the caller.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where status = 'waiting'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    // Every row returned here has status 'waiting', so this value is always that
                    // string.
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Cursor and pooled query are released together in finally, as in every read.
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getInterruptTasks() {
        // A subset of getPausedTasks: paused rows whose pausedByUser is stored as 0. The escaped
        // quotes are plain single quotes in the SQL text, as in the other queries.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where pausedByUser = 0 and status = \'paused\'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                // Always false for rows from this query, since the WHERE clause keeps only
                // pausedByUser = 0.
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // Same cleanup order as the other reads: cursor first, then the pooled query.
            _statement.release();
        }
    }

    @Override
    public List<SuperTask> getInprogressTask() {
        // Returns 'paused' and 'failed' rows together and nothing else; a task moved to 'paused'
        // by amendTaskDownloading appears here, while one still 'downloading', 'connecting' or
        // 'waiting' does not.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from SuperTask where status = 'paused' or status = 'failed'", 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            List<SuperTask> _result = new ArrayList<SuperTask>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SuperTask _item;
                _item = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _item.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _item.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _item.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _item.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _item.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _item.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _item.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _item.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _item.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _item.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    // Here status is 'paused' or 'failed', which lets callers tell the two kinds
                    // apart per row.
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _item.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _item.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _item.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _item.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _item.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                _item.setTaskId(_tmpTaskId);
                _result.add(_item);
            }
            // An empty list when no task is paused or failed.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SuperTask getTaskById(long taskId) {
        // The id is written on the left of the equality, which SQLite evaluates the same as taskId
        // = ?.
        final String _sql = "select * from SuperTask where ? = SuperTask.taskId";
        // One argument slot is reserved, filled with the taskId at index 1 just below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, taskId);
        this.database.assertNotSuspendingTransaction();
        // The cursor holds every row whose taskId equals the argument; the code below reads at
        // most one of them.
        final Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            final int _cursorIndexOfUri = CursorUtil.getColumnIndexOrThrow(_cursor, "uri");
            final int _cursorIndexOfLocalFileUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localFileUri");
            final int _cursorIndexOfAllowedOverMetered = CursorUtil.getColumnIndexOrThrow(_cursor, "allowedOverMetered");
            final int _cursorIndexOfMimeType = CursorUtil.getColumnIndexOrThrow(_cursor, "mimeType");
            final int _cursorIndexOfTotalBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "totalBytes");
            final int _cursorIndexOfCurrentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "currentBytes");
            final int _cursorIndexOfNotificationVisibility = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationVisibility");
            final int _cursorIndexOfFileIconUri = CursorUtil.getColumnIndexOrThrow(_cursor, "fileIconUri");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, "packageName");
            final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            final int _cursorIndexOfReason = CursorUtil.getColumnIndexOrThrow(_cursor, "reason");
            final int _cursorIndexOfPausedByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "pausedByUser");
            final int _cursorIndexOfVisibleInDownloadsUi = CursorUtil.getColumnIndexOrThrow(_cursor, "visibleInDownloadsUi");
            final int _cursorIndexOfLastModifyTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "lastModifyTimeStamp");
            final int _cursorIndexOfTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskId");
            final SuperTask _result;
            // Only the first row is read. When no row has this id, moveToFirst is false and the
            // method returns null, so callers must handle a missing task.
            if (_cursor.moveToFirst()) {
                _result = new SuperTask();
                final String _tmpUri;
                if (_cursor.isNull(_cursorIndexOfUri)) {
                    _tmpUri = null;
                } else {
                    _tmpUri = _cursor.getString(_cursorIndexOfUri);
                }
                _result.setUri(_tmpUri);
                final String _tmpLocalFileUri;
                if (_cursor.isNull(_cursorIndexOfLocalFileUri)) {
                    _tmpLocalFileUri = null;
                } else {
                    _tmpLocalFileUri = _cursor.getString(_cursorIndexOfLocalFileUri);
                }
                _result.setLocalFileUri(_tmpLocalFileUri);
                final boolean _tmpAllowedOverMetered;
                _tmpAllowedOverMetered = _cursor.getInt(_cursorIndexOfAllowedOverMetered) != 0;
                _result.setAllowedOverMetered(_tmpAllowedOverMetered);
                final String _tmpMimeType;
                if (_cursor.isNull(_cursorIndexOfMimeType)) {
                    _tmpMimeType = null;
                } else {
                    _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                }
                _result.setMimeType(_tmpMimeType);
                final long _tmpTotalBytes;
                _tmpTotalBytes = _cursor.getLong(_cursorIndexOfTotalBytes);
                _result.setTotalBytes(_tmpTotalBytes);
                final long _tmpCurrentBytes;
                _tmpCurrentBytes = _cursor.getLong(_cursorIndexOfCurrentBytes);
                _result.setCurrentBytes(_tmpCurrentBytes);
                final boolean _tmpNotificationVisibility;
                _tmpNotificationVisibility = _cursor.getInt(_cursorIndexOfNotificationVisibility) != 0;
                _result.setNotificationVisibility(_tmpNotificationVisibility);
                final String _tmpFileIconUri;
                if (_cursor.isNull(_cursorIndexOfFileIconUri)) {
                    _tmpFileIconUri = null;
                } else {
                    _tmpFileIconUri = _cursor.getString(_cursorIndexOfFileIconUri);
                }
                _result.setFileIconUri(_tmpFileIconUri);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpDescription;
                if (_cursor.isNull(_cursorIndexOfDescription)) {
                    _tmpDescription = null;
                } else {
                    _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
                }
                _result.setDescription(_tmpDescription);
                final String _tmpPackageName;
                if (_cursor.isNull(_cursorIndexOfPackageName)) {
                    _tmpPackageName = null;
                } else {
                    _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
                }
                _result.setPackageName(_tmpPackageName);
                final String _tmpStatus;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                _result.setStatus(_tmpStatus);
                final Integer _tmpReason;
                if (_cursor.isNull(_cursorIndexOfReason)) {
                    _tmpReason = null;
                } else {
                    _tmpReason = _cursor.getInt(_cursorIndexOfReason);
                }
                _result.setReason(_tmpReason);
                final boolean _tmpPausedByUser;
                _tmpPausedByUser = _cursor.getInt(_cursorIndexOfPausedByUser) != 0;
                _result.setPausedByUser(_tmpPausedByUser);
                final boolean _tmpVisibleInDownloadsUi;
                _tmpVisibleInDownloadsUi = _cursor.getInt(_cursorIndexOfVisibleInDownloadsUi) != 0;
                _result.setVisibleInDownloadsUi(_tmpVisibleInDownloadsUi);
                final long _tmpLastModifyTimeStamp;
                _tmpLastModifyTimeStamp = _cursor.getLong(_cursorIndexOfLastModifyTimeStamp);
                _result.setLastModifyTimeStamp(_tmpLastModifyTimeStamp);
                final long _tmpTaskId;
                _tmpTaskId = _cursor.getLong(_cursorIndexOfTaskId);
                // The id read back equals the taskId argument, since the WHERE clause matched on
                // it.
                _result.setTaskId(_tmpTaskId);
            } else {
                // null signals that no task has this id; the other reads signal no matches with an
                // empty list instead.
                _result = null;
            }
            return _result;
        } finally {
            // Both resources are returned whether a task was found, not found, or a lookup threw.
            _cursor.close();
            _statement.release();
        }
    }
}
