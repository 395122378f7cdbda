/*
 * Declares primary and backup MMKV recovery strategies, plus an apply step that takes no
 * arguments.
 */
package app.storage.mmkv;

import com.tencent.mmkv.MMKVRecoverStrategic;

public interface MmkvRecoverProvider {

    MMKVRecoverStrategic getPrimaryStrategy();

    MMKVRecoverStrategic getBackupStrategy();

    void apply();
}
