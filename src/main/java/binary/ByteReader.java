package binary;

/** A source of bytes read one at a time, as the dex value reader in app.util2.AppUtils reads them. */
public interface ByteReader {
    byte readByte();
}
