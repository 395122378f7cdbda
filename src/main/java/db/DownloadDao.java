package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obrevo.file_downloader.FileTransferUtils;
import com.obrevo.file_downloader.Progress;

/**
 * The stored download tasks (table "download", one row a tag), so that a download can go on after
 * a restart.
 */
public class DownloadDao extends BaseDao<Progress> {

    public static final String TABLE = "download";

    public static final class Holder {
        public static final DownloadDao instance = new DownloadDao(FileTransferUtils.getContext());
    }

    public static final class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context) {
            super(context, "wl_download.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (tag VARCHAR PRIMARY KEY NOT NULL, url VARCHAR, folder VARCHAR,"
                    + " filePath VARCHAR, fileName VARCHAR, fraction VARCHAR, totalSize INTEGER,"
                    + " currentSize INTEGER, status INTEGER, date INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    public DownloadDao(Context context) {
        super(new DBHelper(context));
    }

    @Override
    public String getTableName() {
        return TABLE;
    }

    @Override
    public Progress parseCursorToBean(Cursor cursor) {
        return Progress.parseCursorToBean(cursor);
    }

    @Override
    public ContentValues getContentValues(Progress progress) {
        return Progress.buildContentValues(progress);
    }

    public boolean delete(String tag) {
        return delete("tag=?", new String[]{tag});
    }
}
