package binary;

/** A sink of bytes written one at a time; the low eight bits of the value are written. */
public interface ByteWriter {
    void writeByte(int b);
}
