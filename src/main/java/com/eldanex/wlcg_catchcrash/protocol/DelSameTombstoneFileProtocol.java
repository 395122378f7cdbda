package com.eldanex.wlcg_catchcrash.protocol;

import android.content.Context;

/**
 * Deletes tombstone files that repeat one already kept.
 */
public interface DelSameTombstoneFileProtocol {

    void calculate(Context context, String filepath);
}
