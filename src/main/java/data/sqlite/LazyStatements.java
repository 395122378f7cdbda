/*
 * Keeps one table's name, columns, key columns and database, and compiles the key-based DELETE
 * statement on the first getDeleteStatement call, returning that same compiled statement on every
 * later call.
 */
package data.sqlite;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import androidx.annotation.NonNull;

public final class LazyStatements {

    @NonNull
    public final String table;
    @NonNull
    public final String[] columns;
    @NonNull
    public final String[] keyColumns;
    @NonNull
    public final SQLiteDatabase database;

    public volatile SQLiteStatement deleteStatement;
    public volatile SQLiteStatement insertStatement;

    public LazyStatements(@NonNull SQLiteDatabase database, @NonNull String table, @NonNull String[] columns, @NonNull String[] keyColumns) {
        this.database = database;
        this.table = table;
        this.columns = columns;
        this.keyColumns = keyColumns;
    }

    @NonNull
    public SQLiteStatement getDeleteStatement() {
        // Double-checked locking: the volatile field makes a statement compiled by one thread
        // visible to the others, and the second null check inside the lock stops two threads from
        // each compiling one.
        if (deleteStatement == null) {
            synchronized (this) {
                if (deleteStatement == null) {
                    final String sql = SqlUtils.buildDeleteSql(table, keyColumns);
                    deleteStatement = database.compileStatement(sql);
                }
            }
        }
        return deleteStatement;
    }

}
