package com.miui.multidex;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.ZipException;

public final class ZipUtil {

    public static final class EocdRecord {
        /**
         * The offset of the start of the central directory from the start of
         * the file.
         */
        public long centralDirectoryOffset;
        /**
         * The size of the central directory in bytes.
         */
        public long centralDirectorySize;
    }

    /**
     * Extracts and returns the {@code EndOfCentralDirectory} record for
     * the given archive.
     */
    public static EocdRecord findEndOfCentralDirectory(RandomAccessFile file) throws IOException, ZipException {
        // 22 bytes is the smallest end record, one with an empty comment. Scanning starts where
        // such a record would begin.
        long scanOffset = file.length() - 22;
        if (scanOffset < 0) {
            throw new ZipException("File too short to be a zip file: " + file.length());
        }

        // The archive comment is at most 65535 bytes, so the signature cannot lie before this
        // window.
        long stopOffset = scanOffset - 65536;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        // readInt is big-endian, so the constant is byte-reversed to match the little-endian bytes
        // in the file.
        int endSigAsInt = Integer.reverseBytes(0x06054b50);  // "PK\005\006", little-endian.

        while (true) {
            file.seek(scanOffset);
            if (file.readInt() == endSigAsInt) {
                break;
            }
            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Pull out the information we need.
        file.skipBytes(2); // diskNumber
        file.skipBytes(2); // diskWithCentralDir
        file.skipBytes(2); // numEntries
        file.skipBytes(2); // totalNumEntries
        EocdRecord cdr = new EocdRecord();
        // The masking keeps unsigned 32-bit values positive, e.g. 0xFFFFFFFF becomes 4294967295,
        // not -1.
        cdr.centralDirectorySize = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        cdr.centralDirectoryOffset = Integer.reverseBytes(file.readInt()) & 0xffffffffL;
        return cdr;

    }

}
