/*
 * Defines the report database schema: one REPORT_DATA table with an integer _id primary key, a
 * required METHOD text column and an optional PARAM text column, kept in report2.db at schema
 * version 1. The master registers a TableConfig for ReportDataDao built on an opened database.
 * OpenHelper creates the table when the database is first created. DevOpenHelper handles any
 * version change by dropping that table and recreating it, so all stored report rows are lost.
 */
package data.report;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import data.dao.DaoMasterBase;
import data.sqlite.TableConfig;

public final class ReportDaoMaster extends DaoMasterBase {

    public ReportDaoMaster(SQLiteDatabase db) {
        super(db);
        daoConfigMap.put(ReportDataDao.class, new TableConfig(db));
    }

    public static abstract class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {
            // Version 1; raising this number triggers onUpgrade, which in DevOpenHelper erases
            // every report row.
            super(context, "report2.db", null, 1);
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            Log.i("greenDAO", "Creating tables for schema version 1");

            StringBuilder builder = new StringBuilder();
            builder.append("CREATE TABLE ");
            builder.append("");
            builder.append("'REPORT_DATA' (");
            builder.append("'_id' INTEGER PRIMARY KEY ,");
            builder.append("'METHOD' TEXT NOT NULL ,");
            builder.append("'PARAM' TEXT);");
            String sql = builder.toString();
            db.execSQL(sql);
        }
    }

    public static final class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context) {
            super(context);
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuilder message = new StringBuilder();
            message.append("Upgrading schema from version ");
            message.append(oldVersion);
            message.append(" to ");
            message.append(newVersion);
            message.append(" by dropping all tables");
            Log.i("greenDAO", message.toString());

            StringBuilder builder = new StringBuilder();
            builder.append("DROP TABLE ");
            builder.append("IF EXISTS ");
            builder.append("'REPORT_DATA'");
            String sql = builder.toString();
            db.execSQL(sql);

            // Recreating right after the drop means the database is never left without the table.
            onCreate(db);
        }
    }
}
