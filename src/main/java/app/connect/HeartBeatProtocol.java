package app.connect;

/**
 * What a long-link client's heartbeats carry; the options hand it to the heartbeat strategy.
 */
public interface HeartBeatProtocol {
}
