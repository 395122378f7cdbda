/*
 * Callback pair for LinkRequest.enqueue: converted data goes to onResponse, and transport,
 * conversion or listener errors go to onFailure.
 */
package com.mi.network.link;

import androidx.annotation.NonNull;

import com.mi.network.data.LinkData;
import com.mi.network.exception.NetResponseException;

public interface OnLinkListener<T> {

    void onResponse(@NonNull LinkData<T> response);

    void onFailure(@NonNull NetResponseException e);

}
