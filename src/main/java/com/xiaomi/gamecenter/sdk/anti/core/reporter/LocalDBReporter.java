/*
 * Sets up local storage for antiInfo records. A single shared LocalDBReporter is made when the
 * class loads. Its inner helper creates the antiInfo table in mi_anti.db and deletes rows by a
 * composed id, and DBRecord extends ReportResult with a nanoTime value.
 */
package com.xiaomi.gamecenter.sdk.anti.core.reporter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.hook.PatchManager2;

import zenvario.model.DeviceInfo2;
import zenvario.model.UserInfo2;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.net.Logger2;

public final class LocalDBReporter {
    /**
     * Assigned once, in the static block at the end of the class.
     */
    public static final LocalDBReporter INSTANCE;

    public LocalDBReporter() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public final class AntiDbHelper extends SQLiteOpenHelper {
        public AntiDbHelper(Context context) {
            // Database file mi_anti.db at schema version 1. SQLiteOpenHelper calls onCreate only
            // when the file does not yet exist.
            super(context, "mi_anti.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase sQLiteDatabase) {
            if (PatchManager2.invoke(new Object[]{sQLiteDatabase}, this, null, false, 490, new Class[]{SQLiteDatabase.class}, Void.TYPE).success) {
                return;
            }
            // id is the TEXT primary key, and IF NOT EXISTS keeps the statement harmless when the
            // table is already there. The statement is logged under the MiAntiSDK tag before it
            // runs.
            String format = String.format(Locale.getDefault(), "CREATE TABLE IF NOT EXISTS %s (%s TEXT primary key, %s varchar(64),%s varchar(64), %s varchar(64), %s varchar(64), %s TEXT, %s LONG, %s LONG, %s LONG, %s LONG)", "antiInfo", "id", "fuid", "openId", "openSession", "unionId", "packageName", "nano_time", "time", "uTime", "start_time");
            Logger2.debugWithTag("MiAntiSDK", format);
            sQLiteDatabase.execSQL(format);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        }

        public final void deleteRecord(SQLiteDatabase sQLiteDatabase, UserInfo2 userInfo2, DeviceInfo2 deviceInfo2, String str) {
            if (PatchManager2.invoke(new Object[]{sQLiteDatabase, userInfo2, deviceInfo2, str}, this, null, false, 494, new Class[]{SQLiteDatabase.class, UserInfo2.class, DeviceInfo2.class, String.class}, Void.TYPE).success) {
                return;
            }
            // The user's fuid is used when userInfo2 is present, otherwise the device number; with
            // both null, nothing is deleted. For str "abc" and fuid 42, the deleted id is
            // "abc|42".
            if (userInfo2 != null) {
                sQLiteDatabase.delete("antiInfo", "id=?", new String[]{new StringBuilder().append(str).append("|").append(userInfo2.fuid).toString()});
            } else if (deviceInfo2 != null) {
                sQLiteDatabase.delete("antiInfo", "id=?", new String[]{new StringBuilder().append(str).append("|").append(deviceInfo2.deviceNo).toString()});
            }
        }
    }

    public class DBRecord extends ReportResult {
        /**
         * Adds nanoTime to a report result. The private constructor limits creation to code inside
         * LocalDBReporter.
         */
        public long nanoTime;

        private DBRecord() {
        }
    }

    static {
        LocalDBReporter localDBReporter = new LocalDBReporter();
        INSTANCE = localDBReporter;
    }
}
