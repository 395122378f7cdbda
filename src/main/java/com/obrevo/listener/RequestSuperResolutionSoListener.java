package com.obrevo.listener;

import com.obrevo.entities.RemoteSuperResolutionSoEntity;

/**
 * Told the outcome of asking for the super resolution library: the remote library's info, or an
 * error.
 */
public interface RequestSuperResolutionSoListener {

    void onSuccess(RemoteSuperResolutionSoEntity entity);

    void onFail(int code, String msg);
}
