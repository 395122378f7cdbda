package app.io;

/** A sink of bytes written one at a time. */
public interface ByteWriter {
    void writeByte(byte b);
}
