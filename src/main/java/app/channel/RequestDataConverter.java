package app.channel;

import app.connect.LinkCall;

/**
 * Turns a long-link call into the bytes the sender writes.
 */
public interface RequestDataConverter {
    byte[] encode(LinkCall call);
}
