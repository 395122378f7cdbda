/*
 * Loads package name and account type pairs from the pkginfo file in the app's files directory
 * into the static entries list, and answers account-type lookups from that list. Loading happens
 * in the constructor, and each construction replaces the list shared by all instances. On a first
 * run, marked by the init_package_info setting, an existing file is deleted before reading, which
 * leaves the list empty.
 */
package app.ui.darkmode;

import android.content.Context;
import android.text.TextUtils;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.storage.SettingsStore;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class PackageInfoCache {

    /**
     * Shared by all instances: it is replaced after a full successful load and cleared on any
     * failure.
     */
    public static ArrayList<PackageEntry> entries = new ArrayList<>();
    public static PackageInfoCache instance;
    public Context context;

    public final class PackageEntry {
        public String packageName;
        /**
         * Holds the no-account ordinal until readFrom sets it.
         */
        public int accountType = AccountType.AccountType_NOACCOUNT.ordinal();

        /**
         * Record layout is a UTF package name, two UTF strings and a boolean that are read and
         * thrown away, then an int account type ordinal. Reads must keep this order or every later
         * record is misaligned.
         */
        public final void readFrom(DataInputStream dataInputStream) throws IOException {
            if (PatchManager2.proxy(new Object[]{dataInputStream}, this, null, false, 1894,
                    new Class[]{DataInputStream.class}, void.class).intercepted) {
                return;
            }
            packageName = dataInputStream.readUTF();
            dataInputStream.readUTF();
            dataInputStream.readUTF();
            dataInputStream.readBoolean();
            accountType = dataInputStream.readInt();
        }
    }

    public PackageInfoCache(Context context) {
        this.context = context;
        boolean initialised = false;
        if (PatchManager2.proxy(new Object[0], this, null, false, 1891, new Class[0], void.class).intercepted) {
            return;
        }
        ArrayList<PackageEntry> arrayList = new ArrayList<>();
        try {
            File file = new File(this.context.getFilesDir(), "pkginfo");
            SettingsStore settingsStore = SettingsStore.instance;
            String initFlag = settingsStore.get("init_package_info");
            // Any non-empty value other than the exact string false counts as initialised, for
            // example true or 1.
            if (!TextUtils.isEmpty(initFlag) && !initFlag.equals("false")) {
                initialised = true;
            }
            // On first run the stale package file is dropped before reading.
            if (!initialised) {
                if (file.exists()) {
                    file.delete();
                }
                // The flag is committed before reading, so the deletion happens only on the first
                // run, even when the read below fails.
                settingsStore.put("init_package_info", "true");
                settingsStore.commit();
            }
            // After a first-run deletion the file is absent, so opening it throws and the catch
            // below clears entries.
            File file2 = new File(this.context.getFilesDir(), "pkginfo");
            FileInputStream fileInputStream = new FileInputStream(file2);
            DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            try {
                // The file starts with an int count of records. A count of zero or below gives an
                // empty list, and a truncated file throws, so no partial list is kept.
                int count = dataInputStream.readInt();
                for (int i = 0; i < count; i++) {
                    PackageEntry packageEntry = new PackageEntry();
                    packageEntry.readFrom(dataInputStream);
                    arrayList.add(packageEntry);
                }
            } finally {
                dataInputStream.close();
                fileInputStream.close();
            }
            entries = arrayList;
        } catch (Throwable unused) {
            entries.clear();
        }
    }

    public final AccountType getAccountType(String packageName) {
        InvokeResult invokeResult = PatchManager2.proxy(new Object[]{packageName}, this, null, false, 1888,
                new Class[]{String.class}, AccountType.class);
        if (invokeResult.intercepted) {
            return (AccountType) invokeResult.result;
        }
        // Linear scan in which the first entry with an equal name wins, so later duplicates in the
        // file are ignored; unknown packages fall back to the no-account type.
        if (entries != null) {
            Iterator<PackageEntry> it = entries.iterator();
            while (it.hasNext()) {
                PackageEntry next = it.next();
                if (next.packageName.equals(packageName)) {
                    return AccountType.fromInt(next.accountType);
                }
            }
        }
        return AccountType.AccountType_NOACCOUNT;
    }
}
