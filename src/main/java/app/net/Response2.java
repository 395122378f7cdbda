package app.net;

import com.xiaomi.gamecenter.sdk.log.NetworkSuccessStatus;

/** The outcome of an HttpRequester call. */
public final class Response2 {
    public NetworkSuccessStatus status;
}
