package app.drariro;

import app.connect.HeartBeatProtocol;

/** Heartbeat protocol carrying the heartbeat id. */
public final class HeartbeatProtocolImpl implements HeartBeatProtocol {

    /**
     * Passed to RequestBuilder.createHeartBeat by HeartbeatStrategy, which casts any protocol to
     * this class.
     */
    public final int heartbeatId;

    public HeartbeatProtocolImpl(int i) {
        heartbeatId = i;
    }
}
