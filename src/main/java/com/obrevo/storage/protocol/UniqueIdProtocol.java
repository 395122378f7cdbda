package com.obrevo.storage.protocol;

import android.content.Context;
import com.eldanex.bridge.listener.GetUniqueIdListener;

/**
 * Gives the app's unique id, kept in the SDK's storage.
 */
public interface UniqueIdProtocol {

    void get(Context context, GetUniqueIdListener listener);
}
