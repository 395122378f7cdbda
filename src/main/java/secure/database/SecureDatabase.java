/*
 * Wraps a plain SQLiteDatabase, whose string values are encrypted one by one, and an optional
 * SQLCipher database. Writes and transaction calls go to the plain database first and then, when
 * the SQLCipher database exists, to it too, and its result is what gets returned. Reads go only to
 * SQLCipher when it exists. Otherwise string arguments are encrypted, the plain database is
 * queried, and decryptCursor copies the rows into an in-memory cursor. On the way, values carrying
 * the "ENCRYPTED@" prefix are decrypted with the key, IV and cache held by SecureDataManager.
 */
package secure.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.Nullable;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;

/**
 * 包装一下SQLiteDatabase和SQLiteDatabase（加密版本）
 */
public final class SecureDatabase {
    /**
     * Needed by SecureDataManager both to encrypt values and to load the key on first decryption.
     */
    public final Context context;
    /**
     * Always written to, but read only when sqlCipherDatabase is null; its string columns hold the
     * output of SecureDataManager.encryptString.
     */
    public final SQLiteDatabase database;

    /**
     * When non-null, every write is repeated here with unencrypted values and every read comes
     * from here, so both stores must receive the same writes to give the same answers.
     */
    @Nullable
    public final net.sqlcipher.database.SQLiteDatabase sqlCipherDatabase;

    public SecureDatabase(Context context,
                   SQLiteDatabase database,
                   @Nullable net.sqlcipher.database.SQLiteDatabase sqlCipherDatabase
    ) {
        this.context = context;
        this.database = database;
        this.sqlCipherDatabase = sqlCipherDatabase;
    }

    public final int delete(String table, String whereClause, Object[] whereArgs) {
        Log.e("SecureDatabase", "insert#table:" + table + ", whereClause:" + whereClause + ", whereArgs:" + (whereArgs == null ? "null" : TextUtils.join("/", toStringArray(whereArgs))));
        // The plain database gets encrypted where-arguments; its row count is returned only when
        // no SQLCipher database exists, otherwise the SQLCipher count replaces it.
        int rows = database.delete(table, whereClause, encryptArgs(whereArgs));
        if (sqlCipherDatabase != null) {
            // SQLCipher gets the arguments only converted by toStringArray, because its columns
            // are stored without per-value encryption.
            rows = sqlCipherDatabase.delete(table, whereClause, toStringArray(whereArgs));
            Log.e("SecureDatabase", "use sql cipher " + rows);
        } else {
            Log.e("SecureDatabase", "use secure db " + rows);
        }
        return rows;
    }

    public final long insert(String table, String nullColumnHack, ContentValues values) {
        Log.e("SecureDatabase", "insert#table:" + table + ", nullColumnHack:" + nullColumnHack + ", values:" + values.keySet());
        // encryptValues works on a copy, so values is still plain text when it is handed to
        // SQLCipher below.
        long ret = database.insert(table, nullColumnHack, encryptValues(values));
        if (sqlCipherDatabase != null) {
            ret = sqlCipherDatabase.insert(table, nullColumnHack, values);
            Log.e("SecureDatabase", "use sql cipher " + ret);
        } else {
            Log.e("SecureDatabase", "use secure db " + ret);
        }
        return ret;
    }

    public final Cursor query(String table, String[] columns, String selection, Object[] selectionArgs, String groupBy) {
        Log.e("SecureDatabase", "query#distinct:" + false + ", table:" + table + ", columns:" + (columns == null ? "null" : TextUtils.join("/", columns)) + ", selection:" + selection + ", selectionsArgs:" + (selectionArgs == null ? "null" : TextUtils.join("/", toStringArray(selectionArgs))) + ", groupBy:" + groupBy + ", having:" + null + ", orderBy:" + null + ", limit:" + null);
        if (sqlCipherDatabase != null) {
            Log.e("SecureDatabase", "use sql cipher");
            // having, orderBy and limit are always passed as null, so results come back unsorted
            // and unlimited.
            Cursor cursor = sqlCipherDatabase.query(table, columns, selection, toStringArray(selectionArgs), groupBy, null, null, null);
            dumpCursor(cursor);
            // dumpCursor has read the cursor to its end, so the position is reset to before the
            // first row for the caller.
            cursor.moveToPosition(-1);
            return cursor;
        }

        Cursor cursor = database.query(false, table, columns, selection, encryptArgs(selectionArgs), groupBy, null, null, null);
        Log.e("SecureDatabase", "use secure db ");
        // The source cursor is consumed and closed inside decryptCursor; callers get the in-memory
        // copy.
        return decryptCursor(cursor);
    }

    public final Cursor rawQuery(String sql, Object[] selectionArgs) {
        Log.e("SecureDatabase", "rawQuery#sql:" + sql + ", selectionArgs:" + (selectionArgs == null ? "null" : TextUtils.join("/", toStringArray(selectionArgs))));
        if (sqlCipherDatabase != null) {
            Log.e("SecureDatabase", "use sql cipher");
            Cursor cursor = sqlCipherDatabase.rawQuery(sql, selectionArgs);
            dumpCursor(cursor);
            cursor.moveToPosition(-1);
            return cursor;
        }
        Cursor cursor = database.rawQuery(sql, encryptArgs(selectionArgs));
        Log.e("SecureDatabase", "use secure db ");
        return decryptCursor(cursor);
    }

    public final int update(String table, ContentValues values, String whereClause, Object[] whereArgs) {
        Log.e("SecureDatabase", "update#table:" + table + ", values:" + values.keySet() + ", whereClause:" + whereClause + ", whereArgs:" + (whereArgs == null ? "null" : TextUtils.join("/", toStringArray(whereArgs))));
        // Same order as delete: plain database first with encrypted values and arguments, then
        // SQLCipher with the originals, whose count wins when present.
        int ret = database.update(table, encryptValues(values), whereClause, encryptArgs(whereArgs));
        if (sqlCipherDatabase != null) {
            ret = sqlCipherDatabase.update(table, values, whereClause, toStringArray(whereArgs));
            Log.e("SecureDatabase", "use sql cipher " + ret);
        } else {
            Log.e("SecureDatabase", "use secure db " + ret);
        }
        return ret;
    }

    public final void beginTransaction() {
        // Callers need the usual begin, setTransactionSuccessful, endTransaction order; each step
        // hits the plain database first, and each database commits on its own endTransaction.
        database.beginTransaction();
        if (sqlCipherDatabase != null) {
            sqlCipherDatabase.beginTransaction();
        }
    }

    public final void setTransactionSuccessful() {
        database.setTransactionSuccessful();
        if (sqlCipherDatabase != null) {
            sqlCipherDatabase.setTransactionSuccessful();
        }
    }

    public final void endTransaction() {
        database.endTransaction();
        if (sqlCipherDatabase != null) {
            sqlCipherDatabase.endTransaction();
        }
    }

    /**
     * Uses String.valueOf per element, so [7, null] becomes ["7", "null"]; a null array stays
     * null.
     */
    public static String[] toStringArray(Object[] objs) {
        if (objs == null) {
            return null;
        }
        String[] args = new String[objs.length];
        for (int i = 0; i < objs.length; i++) {
            args[i] = String.valueOf(objs[i]);
        }
        return args;
    }

    /**
     * Moves the cursor forward through every row and leaves it past the last one, which is why
     * query and rawQuery reset the position afterwards.
     */
    public static void dumpCursor(Cursor cursor) {
        if (cursor == null) {
            android.util.Log.e("SecureDatabase", "dump cursor is null");
        }
        while (cursor.moveToNext()) {
            android.util.Log.e("SecureDatabase", "dump cursor row:" + cursor.getExtras());
        }
    }

    /**
     * Non-empty strings are encrypted, empty strings are kept, and other objects become text, so
     * [5, "bob", ""] gives ["5", encrypted "bob", ""]. Keeping empty strings lets them match
     * stored empty values, which encryptValues also leaves as they are.
     */
    public final String[] encryptArgs(Object[] selectionArgs) {
        String[] encrypt = null;
        if (selectionArgs != null) {
            encrypt = new String[selectionArgs.length];
        }
        if (selectionArgs != null) {
            for (int i = 0; i < selectionArgs.length; i++) {
                if (selectionArgs[i] instanceof String) {
                    String arg = (String) selectionArgs[i];
                    if (!TextUtils.isEmpty(arg)) {
                        arg = SecureDataManager.encryptString(context, arg);
                    }
                    encrypt[i] = arg;
                } else {
                    encrypt[i] = String.valueOf(selectionArgs[i]);
                }
            }
        }
        return encrypt;
    }

    /**
     * Copies every entry with putAll, then overwrites only non-empty String values with their
     * encrypted form; numbers, blobs, nulls and the caller's object stay unchanged.
     */
    public final ContentValues encryptValues(ContentValues values) {
        ContentValues encrypt = new ContentValues();
        encrypt.putAll(values);
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof String) {
                String string = (String) value;
                if (!TextUtils.isEmpty(string)) {
                    string = SecureDataManager.encryptString(context, string);
                }
                encrypt.put(key, string);
            }
        }
        return encrypt;
    }

    /**
     * Reads the source cursor to its end and closes it, returning a MatrixCursor with the same
     * column names that holds every row in memory and starts before its first row. A null cursor
     * gives null.
     */
    public final Cursor decryptCursor(Cursor cursor) {
        if (cursor == null) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(cursor.getColumnNames());
        int columnCount = matrixCursor.getColumnCount();
        while (cursor.moveToNext()) {
            Object[] values = new Object[columnCount];
            for (int i = 0; i < columnCount; i++) {
                // The cases follow the Cursor.FIELD_TYPE_* constants: 0 null, 1 integer, 2 float,
                // 3 string, 4 blob.
                switch (cursor.getType(i)) {
                    case 1:
                        values[i] = cursor.getLong(i);
                        break;
                    case 2:
                        values[i] = cursor.getDouble(i);
                        break;
                    case 3: {
                        String string = cursor.getString(i);
                        // on cipher failures the stored value is returned as it is
                        String decrypted = string;
                        decrypt:
                        if (!TextUtils.isEmpty(string) && string.startsWith("ENCRYPTED@")) {
                            // The cache is keyed by the stored encrypted text, and a hit supplies
                            // Pair.first without touching the cipher.
                            Pair cached = SecureDataManager.decryptCache.get(string);
                            if (cached != null) {
                                decrypted = (String) cached.first;
                                break decrypt;
                            }
                            // The key is loaded on the first cache miss. If it is still
                            // unavailable, the value becomes null rather than the stored text,
                            // unlike the cipher failures below.
                            if (SecureDataManager.key == null) {
                                SecureDataManager.initKey(context);
                            }
                            if (SecureDataManager.key == null) {
                                decrypted = null;
                                break decrypt;
                            }
                            // 10 is the length of "ENCRYPTED@", so "ENCRYPTED@abc" leaves "abc" as
                            // the URL-safe Base64 payload.
                            String encoded = string.substring(10);
                            Cipher cipher;
                            try {
                                // With NoPadding the output keeps the full block length, which is
                                // why trailing zero bytes are trimmed after doFinal.
                                cipher = Cipher.getInstance("AES/CBC/NoPadding");
                            } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
                                com.xiaomi.accountsdk.utils.b_2.a("SecureDataManager", "get cipher failed", e);
                                break decrypt;
                            }
                            try {
                                // Every value is decrypted with the same key and IV taken from
                                // SecureDataManager.
                                cipher.init(Cipher.DECRYPT_MODE, SecureDataManager.key, new IvParameterSpec(SecureDataManager.iv));
                            } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
                                com.xiaomi.accountsdk.utils.b_2.a("SecureDataManager", "init cipher failed", e);
                                break decrypt;
                            }
                            byte[] plain = new byte[0];
                            try {
                                plain = cipher.doFinal(TextUtils.isEmpty(encoded) ? null
                                        : Base64.decode(encoded, Base64.URL_SAFE | Base64.NO_WRAP));
                            } catch (BadPaddingException e) {
                                com.xiaomi.accountsdk.utils.b_2.a("SecureDataManager", "decrypt failed", e);
                                break decrypt;
                            } catch (IllegalBlockSizeException e) {
                                com.xiaomi.accountsdk.utils.b_2.a("SecureDataManager", "decrypt failed", e);
                                break decrypt;
                            }
                            // the plain text ends at the first zero byte of the padded block
                            int length = 0;
                            // For a 16-byte block holding "abc" followed by 13 zero bytes, length
                            // stops at 3, giving "abc"; any text holding a zero byte is cut at
                            // that byte.
                            while (length < plain.length && plain[length] != 0) {
                                length++;
                            }
                            // Bytes are turned into text with the platform default charset.
                            decrypted = new String(plain, 0, length);
                            SecureDataManager.cacheDecrypted(decrypted, string);
                            Log.e("SecureDataManager", "decrypt " + string);
                        }
                        values[i] = decrypted;
                        break;
                    }
                    case 4:
                        values[i] = cursor.getBlob(i);
                        break;
                    case 0:
                        values[i] = null;
                        break;
                    default:
                        // Any other type code stops the copy with an IllegalStateException.
                        throw new IllegalStateException("unknown data type");
                }
            }
            Log.e("SecureDatabase", "cursor row:" + columnCount + " columns");
            matrixCursor.addRow(values);
        }
        // Closed here because only the MatrixCursor copy leaves this method.
        cursor.close();
        return matrixCursor;
    }
}
