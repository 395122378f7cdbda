package app.protocol;

/**
 * The fixed start of every long-link packet: 4 magic bytes, then the packet's total length as a
 * big-endian int that counts these 8 header bytes too.
 */
public final class PacketHeader {
    public static final byte[] magic = new byte[]{'D', 'R', 'L', 'K'};

    public static final int LENGTH = 8;

    private PacketHeader() {
    }
}
