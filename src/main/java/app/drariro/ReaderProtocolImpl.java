package app.drariro;

import java.nio.ByteBuffer;

import app.channel.ReaderProtocol;

/**
 * Reads the sequence id from a packet body as PacketEncoder lays it out after the header: version
 * (1), encode type (1), flags (4), app id (4), user id (8), token length (2), token, a reserved
 * int (4), then the sequence id (4).
 */
public final class ReaderProtocolImpl implements ReaderProtocol {
    private static final int TOKEN_LENGTH_OFFSET = 18;

    @Override
    public String parseRequestId(byte[] body) {
        if (body == null || body.length < TOKEN_LENGTH_OFFSET + 2) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(body);
        int tokenLength = buffer.getShort(TOKEN_LENGTH_OFFSET) & 0xFFFF;
        int seqOffset = TOKEN_LENGTH_OFFSET + 2 + tokenLength + 4;
        if (body.length < seqOffset + 4) {
            return null;
        }
        return String.valueOf(buffer.getInt(seqOffset));
    }
}
