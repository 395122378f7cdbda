package app.config;

import android.content.Context;

import app.patch.BsPatcher;

/**
 * Patch settings of the process, read by PatchFactory: a custom patcher, when one is set, is
 * handed out instead of a fresh BsPatcher.
 */
public final class PatchConfig {
    private static volatile PatchConfig instance;

    public BsPatcher customPatcher;

    private PatchConfig() {
    }

    public static PatchConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (PatchConfig.class) {
                if (instance == null) {
                    instance = new PatchConfig();
                }
            }
        }
        return instance;
    }
}
