/*
 * Reads and writes one boolean flag in a private SharedPreferences file that records whether
 * SQLCipher should be turned off; it is false until something sets it.
 */
package secure.database;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * db类型管理
 */
public final class DbTypeStore {

    /**
     * 是否禁用sql cipher
     *
     * @param context 上下文
     */
    public static boolean isSqlCipherDisabled(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("xiaomi_account_db_type", Context.MODE_PRIVATE);
        return preferences.getBoolean("not_use_sql_cipher_database", false);
    }

    /**
     * 禁用sql cipher
     *
     * @param context  上下文
     * @param disabled 是否禁用
     */
    public static void setSqlCipherDisabled(Context context, boolean disabled) {
        SharedPreferences preferences = context.getSharedPreferences("xiaomi_account_db_type", Context.MODE_PRIVATE);
        // commit() writes synchronously, so a following isSqlCipherDisabled call sees the new
        // value.
        preferences.edit().putBoolean("not_use_sql_cipher_database", disabled).commit();
    }
}
