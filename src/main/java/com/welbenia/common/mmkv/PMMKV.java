package com.welbenia.common.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The cloud plugin's MMKV store: the default MMKV, the same store CoreMMKV uses, once MMKV has been
 * initialized (here through {@link #init}, or by MMKVInitializer); null before.
 */
public final class PMMKV {

    public static final PMMKV instance = new PMMKV();

    private volatile MMKV mmkv;

    private PMMKV() {
    }

    public static PMMKV getInstance() {
        return instance;
    }

    /** Initializes MMKV; calls after the first keep the store they found. */
    public synchronized void init(Context context) {
        if (mmkv == null) {
            MMKV.initialize(context);
            mmkv = MMKV.defaultMMKV();
            MMKVOwner.Companion.setDefault(mmkv);
        }
    }

    public MMKV getMMKV() {
        if (mmkv == null && MMKV.getRootDir() != null) {
            mmkv = MMKV.defaultMMKV();
        }
        return mmkv;
    }
}
