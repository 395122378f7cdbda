package app.channel;

/**
 * Reads what the receiver needs from a packet body that follows the 8-byte header.
 */
public interface ReaderProtocol {
    /**
     * The sequence id that pairs a reply with its call, or null when the body holds none.
     */
    String parseRequestId(byte[] body);
}
