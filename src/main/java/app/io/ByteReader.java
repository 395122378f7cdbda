package app.io;

/** A source of bytes read one at a time. */
public interface ByteReader {
    byte readByte();
}
