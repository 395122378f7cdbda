/*
 * Reads the rows of one CursorWindow through the Cursor interface: position selects the row, and
 * each typed getter passes that row and the column index straight to the window. Moves are checked
 * against the row count taken when the cursor is built, and a failed move leaves position where it
 * was. Column lookup by name, type queries, observers, extras, requery and close all throw
 * UnsupportedOperationException.
 */
package data.sqlite;

import android.content.ContentResolver;
import android.database.CharArrayBuffer;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.CursorWindow;
import android.database.DataSetObserver;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;

/**
 * 只读游标，直接从 CursorWindow 按当前位置读取数据；不支持列名查询、观察者、关闭等操作。
 */
public final class WindowCursor implements Cursor {

    public final CursorWindow window;
    /**
     * Row count snapshot used by the move methods; getCount asks the window again instead, so the
     * two differ if the window gains rows later.
     */
    public final int count;
    /**
     * Starts at 0 rather than before the first row, so getters read row 0 at once. A loop driven
     * only by moveToNext therefore starts at row 1: with 3 rows it visits rows 1 and 2 and then
     * returns false.
     */
    public int position;

    public WindowCursor(@NonNull CursorWindow window) {
        this.window = window;
        this.count = window.getNumRows();
    }

    @Override
    public void registerContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterContentObserver(ContentObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setNotificationUri(ContentResolver cr, Uri uri) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getNotificationUri() {
        // Unlike the other notification calls, this one returns null instead of throwing.
        return null;
    }

    @Override
    public boolean getWantsAllOnMoveCalls() {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle getExtras() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void setExtras(Bundle extras) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Bundle respond(Bundle extras) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public boolean move(int offset) {
        // Relative move: from row 1, move(-2) asks for row -1, which fails and keeps the cursor on
        // row 1.
        return moveToPosition(position + offset);
    }

    @Override
    public boolean moveToPosition(int position) {
        final int count = this.count;
        if (position < 0 || position >= count) {
            return false;
        }
        this.position = position;
        return true;
    }

    @Override
    public boolean moveToFirst() {
        // Sets row 0 even on an empty window, and reports false in that case.
        this.position = 0;
        return count > 0;
    }

    @Override
    public boolean moveToLast() {
        final int count = this.count;
        if (count > 0) {
            this.position = count - 1;
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToNext() {
        final int position = this.position;
        // With count 3, position 2 is the last row, so the call returns false and stays on 2; on
        // an empty window count - 1 is -1 and the call fails.
        if (position < count - 1) {
            this.position = position + 1;
            return true;
        }
        return false;
    }

    @Override
    public boolean moveToPrevious() {
        final int position = this.position;
        if (position > 0) {
            this.position = position - 1;
            return true;
        }
        return false;
    }

    @Override
    public boolean isFirst() {
        // True at row 0 even when the window has no rows, while isLast is then false because count
        // - 1 is -1.
        return this.position == 0;
    }

    @Override
    public boolean isLast() {
        return this.position == count - 1;
    }

    @Override
    public boolean isBeforeFirst() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isAfterLast() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnIndex(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnIndexOrThrow(String name) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getColumnName(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getColumnNames() {
        throw new UnsupportedOperationException();
    }

    @Override
    public int getColumnCount() {
        throw new UnsupportedOperationException();
    }

    @Override
    public byte[] getBlob(int index) {
        // The column index is passed through unchecked; only the window sees it.
        return window.getBlob(position, index);
    }

    @Override
    public String getString(int index) {
        return window.getString(position, index);
    }

    @Override
    public void copyStringToBuffer(int index, CharArrayBuffer buffer) {
        throw new UnsupportedOperationException();
    }

    @Override
    public short getShort(int index) {
        return window.getShort(position, index);
    }

    @Override
    public int getInt(int index) {
        return window.getInt(position, index);
    }

    @Override
    public long getLong(int index) {
        return window.getLong(position, index);
    }

    @Override
    public float getFloat(int index) {
        return window.getFloat(position, index);
    }

    @Override
    public double getDouble(int index) {
        return window.getDouble(position, index);
    }

    @Override
    public int getType(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isNull(int index) {
        return window.isNull(position, index);
    }

    @Override
    public int getCount() {
        return window.getNumRows();
    }

    @Override
    public boolean requery() {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isClosed() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void deactivate() {
        throw new UnsupportedOperationException();
    }
}
