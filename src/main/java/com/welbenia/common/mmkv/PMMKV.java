package com.welbenia.common.mmkv;

import android.content.Context;

import com.tencent.mmkv.MMKV;

/**
 * The cloud plugin's MMKV store: the default MMKV once {@link #init} has run, null before.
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
        return mmkv;
    }
}
