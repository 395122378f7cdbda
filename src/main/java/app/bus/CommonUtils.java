/*
 * Gathers static helpers: access to the shared RxBus, screen-size checks that also require the
 * multi-display system property, toasts that can be shown from any thread, and a test of whether a
 * SQLite table's columns differ from an expected TableInfo. As a KeepAliveStrategy, it also reads
 * the connection keep-alive timeout from HTTP response headers. The two screen checks both call
 * isMultiDisplay; otherwise the methods share no state and need no call order.
 */
package app.bus;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.Bus;
import com.hwangjr.rxbus.RxBus;
import com.welbenia.common.mvvm.BaseApplication;
import com.xiaomi.accountsdk.account.c_2;

import net.KeepAliveStrategy;

import java.util.List;

import message.ElementIterator;

import miuix.core.util.SystemProperties;

import http.HeaderToken;
import http.Response;

import schema.ColumnInfo;

import storage.TableInfo;

public final class CommonUtils implements KeepAliveStrategy {
    /**
     * The app's one bus: RxBus's shared Bus, which the pages that call RxBus.get() post to and
     * register with as well.
     */
    public static Bus getDefault() {
        return RxBus.get();
    }

    // Only takes and releases the account class lock; the checks below run on null values
    public static void lockClasses() {
        synchronized (c_2.class) {
        }
        synchronized (c_2.class) {
        }
        if (!TextUtils.isEmpty(null)) {
            TextUtils.equals(null, null);
        }
    }

    /**
     * screenLayout & 15 keeps the SCREENLAYOUT_SIZE_MASK bits, and 3 is SCREENLAYOUT_SIZE_LARGE,
     * so this is true only for a large-size configuration while the multi-display property is set.
     */
    public static boolean isLargeScreenMultiDisplay() {
        int screenSize = BaseApplication.INSTANCE.getResources().getConfiguration().screenLayout & 15;
        return isMultiDisplay() && screenSize == 3;
    }

    /**
     * Uses the same mask as above; 2 is SCREENLAYOUT_SIZE_NORMAL.
     */
    public static boolean isNormalScreenMultiDisplay() {
        int screenSize = BaseApplication.INSTANCE.getResources().getConfiguration().screenLayout & 15;
        return isMultiDisplay() && screenSize == 2;
    }

    /**
     * Null or empty messages are replaced by fixed placeholder texts, so the toast still shows
     * visible text. The show is posted through ThreadUtils, so callers on any thread can use this
     * method.
     */
    public static void showToast(String message) {
        final String text = message == null ? "toast null" : message.length() == 0 ? "toast nothing" : message;
        ThreadUtils.runOnUiThread(() -> ToastUtils.showShort(text));
    }

    // A missing table counts as changed; otherwise the columns are compared with the expected ones
    public static boolean isTableChanged(SQLiteDatabase database, TableInfo table) {
        Cursor cursor = null;
        boolean exists = false;
        String tableName = (String) table.name;
        // A null name, null database or closed database leaves exists false, so the method reports
        // a change. An exception from the count query is printed and is also treated as a missing
        // table.
        if (tableName != null && database != null && database.isOpen()) {
            int count = 0;
            try {
                cursor = database.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", tableName});
                if (cursor.moveToFirst()) {
                    count = cursor.getInt(0);
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Throwable e) {
                if (cursor != null) {
                    cursor.close();
                }
                throw e;
            }
            if (count > 0) {
                exists = true;
            }
        }
        if (!exists) {
            return true;
        }
        // This query is used only to read the table's column names. table.name is concatenated
        // into the SQL because SQLite cannot bind identifiers as parameters.
        cursor = database.rawQuery("select * from " + (String) table.name, null);
        if (cursor == null) {
            return false;
        }
        try {
            int columnCount = cursor.getColumnCount();
            // Example: three expected columns against four in the table returns true at once.
            // Equal counts go on to the name-by-name check.
            if (((List) table.columns).size() != columnCount) {
                return true;
            }
            // Each actual column must match some expected ColumnInfo name exactly,
            // case-sensitively and in any order. The inner loop sets index to -1 when no name
            // matches, which returns true.
            for (int column = 0; column < columnCount; column++) {
                String columnName = cursor.getColumnName(column);
                int index = 0;
                while (true) {
                    if (index >= ((List) table.columns).size()) {
                        index = -1;
                        break;
                    } else if (((ColumnInfo) ((List) table.columns).get(index)).name.equals(columnName)) {
                        break;
                    } else {
                        index++;
                    }
                }
                if (index == -1) {
                    return true;
                }
            }
            return false;
        } finally {
            cursor.close();
        }
    }

    /**
     * Scans the elements of the Keep-Alive headers, and the first timeout with a numeric value
     * wins. It is converted from seconds to milliseconds, so timeout=5 gives 5000. Elements
     * without a value are skipped, and -1 means no usable timeout was found.
     */
    @Override
    public long parseKeepAliveTimeout(Response response) {
        ElementIterator iterator = new ElementIterator(response.headerIterator("Keep-Alive"));
        while (iterator.hasNext()) {
            HeaderToken token = iterator.nextElement();
            String name = token.getName();
            String value = token.getValue();
            if (value != null && name.equalsIgnoreCase("timeout")) {
                try {
                    return Long.parseLong(value) * 1000;
                } catch (NumberFormatException ignored) {
                    // an unparsable timeout is skipped
                }
            }
        }
        return -1;
    }

    /**
     * True only when the property equals 2. An unset property reads as 0, so it gives false.
     */
    public static boolean isMultiDisplay() {
        if (SystemProperties.getInt("persist.sys.muiltdisplay_type", 0) == 2) {
            return true;
        }
        return false;
    }
}
