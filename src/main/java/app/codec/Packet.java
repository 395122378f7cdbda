package app.codec;

/**
 * An encoded packet: the bytes that were built for it.
 */
public class Packet {
    public final byte[] data;

    public Packet(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    public int length() {
        return data == null ? 0 : data.length;
    }
}
