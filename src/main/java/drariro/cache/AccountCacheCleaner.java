/*
 * Deletes one account's server-list files and several shared-preference XML files the first time
 * it runs for that account. A flag in key-value store 0 records that the cleanup has happened, and
 * it is checked first so later runs return at once. The flag is written in a finally block, so a
 * cleanup that throws is also marked done and is not retried.
 */
package drariro.cache;

import app.connect.ApplicationHolder;
import app.drariro.FileUtils;
import app.runtime.IdGenerator;
import com.mi.drariro.kv.KvStoreImpl;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountCacheCleaner implements Runnable {
    public final String accountId;
    public final int storeId;

    public AccountCacheCleaner(String accountId) {
        // Always store 0, the same store OldCacheCleaner keeps its flag in.
        this.storeId = 0;
        this.accountId = accountId;
    }

    @Override
    public final void run() {
        final String key = new StringBuilder("is_v3_cache_cleared_").append(accountId).toString();
        KvStoreImpl preferences = (KvStoreImpl) KvStoreRegistry.getStore(this.storeId);
        if (preferences.getBoolean(key, false)) {
            return;
        }
        try {
            // reading the field makes sure IdGenerator is initialized
            AtomicInteger counter = IdGenerator.counter;
            String drariroFilesFolder = ApplicationHolder.getApplication().getFilesDir().getAbsolutePath() + "/";

            // Names are appended straight onto the account id with no separator, so account "42"
            // yields files/42optservers.
            FileUtils.delete(drariroFilesFolder + accountId + "optservers");
            FileUtils.delete(drariroFilesFolder + accountId + "backupservers");
            FileUtils.delete(drariroFilesFolder + accountId + "apnisps");
            FileUtils.delete(drariroFilesFolder + accountId + "recentlyservers");

            FileUtils.delete(drariroFilesFolder + accountId + "_optservers_for_channel_session");
            FileUtils.delete(drariroFilesFolder + accountId + "_backupservers_for_channel_session");
            FileUtils.delete(drariroFilesFolder + accountId + "_apnisps_for_channel_session");
            FileUtils.delete(drariroFilesFolder + accountId + "_recentlyservers_for_channel_session");

            // These XML files sit under the app's dataDir rather than under getFilesDir like the
            // files above.
            String sharedPrefsFolder = ApplicationHolder.getApplication().getApplicationInfo().dataDir + "/shared_prefs/";

            FileUtils.delete(sharedPrefsFolder + "drariro_channel_account.xml");
            FileUtils.delete(sharedPrefsFolder + "drariro_anonymous_account.xml");
            FileUtils.delete(sharedPrefsFolder + "drariro_account.xml");
            FileUtils.delete(sharedPrefsFolder + "mns_settings_data.xml");
        } catch (Exception ignore) {
        } finally {
            // Runs after success or after a swallowed exception, so the flag is set either way.
            KvStoreImpl.EditorImpl editor = (KvStoreImpl.EditorImpl) preferences.edit();
            editor.putTrue(new StringBuilder("is_v3_cache_cleared_").append(accountId).toString());
            editor.apply();
        }
    }
}
