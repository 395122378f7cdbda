package secure.database;

import android.content.Context;

import net.sqlcipher.database.SQLiteOpenHelper;

/**
 * The encrypted database's open helper: it keeps the password its database is opened with, so
 * the local-support check can open it for writing and close it again when the key no longer fits.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {
    public final String password;

    public DatabaseHelper(Context context, String name, int version, String password) {
        super(context, name, null, version);
        this.password = password;
    }
}
