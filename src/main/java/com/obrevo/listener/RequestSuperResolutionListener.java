package com.obrevo.listener;

/**
 * Told the outcome of asking the PaaS server for the super resolution models.
 */
public interface RequestSuperResolutionListener {

    void onSuccess(String message);

    void onFail(int code, String msg);
}
