package com.eldanex.wlcg_catchcrash.protocol;

import android.content.Context;

/**
 * Uploads the crash and ANR files kept on the phone.
 */
public interface CrashUploadProtocol {

    void upload(Context context);
}
