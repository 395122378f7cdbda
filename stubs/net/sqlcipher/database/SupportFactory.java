/*
 * Stand-in for SQLCipher's Room open-helper factory (net.zetetic:android-database-sqlcipher,
 * net.sqlcipher.database.SupportFactory). The served AAR opens the database through its native
 * libsqlcipher.so, which exists for Android ABIs only and can't load on this JVM; this stand-in
 * hands the database on to AndroidX's framework SQLite helper. The passphrase is kept but nothing
 * is encrypted.
 */
package net.sqlcipher.database;

import androidx.annotation.NonNull;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

public class SupportFactory implements SupportSQLiteOpenHelper.Factory {

    private final byte[] passphrase;

    public SupportFactory(byte[] passphrase) {
        this.passphrase = passphrase;
    }

    @NonNull
    @Override
    public SupportSQLiteOpenHelper create(@NonNull SupportSQLiteOpenHelper.Configuration configuration) {
        return new FrameworkSQLiteOpenHelperFactory().create(configuration);
    }
}
