package app.zip;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.apk.Pair2;

/** Finds the ZIP End of Central Directory record at the end of a file. */
public final class ZipEocdLocator {

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_MIN_SIZE = 22;
    private static final int EOCD_COMMENT_LENGTH_OFFSET = 20;

    private ZipEocdLocator() {
    }

    /**
     * Looks for the record with a comment of at most maxCommentSize bytes (0 checks only a record
     * without comment). Returns the record, comment included, as a little-endian buffer together
     * with its offset in the file, or null when there is none.
     */
    public static Pair2<ByteBuffer, Long> findEocd(RandomAccessFile raf, int maxCommentSize)
            throws IOException {
        if (maxCommentSize < 0 || maxCommentSize > 0xffff) {
            throw new IllegalArgumentException("maxCommentSize: " + maxCommentSize);
        }
        long fileSize = raf.length();
        if (fileSize < EOCD_MIN_SIZE) {
            return null;
        }
        int searchSize = (int) Math.min(maxCommentSize, fileSize - EOCD_MIN_SIZE);
        ByteBuffer tail = ByteBuffer.allocate(EOCD_MIN_SIZE + searchSize);
        tail.order(ByteOrder.LITTLE_ENDIAN);
        long tailOffset = fileSize - tail.capacity();
        raf.seek(tailOffset);
        raf.readFully(tail.array(), tail.arrayOffset(), tail.capacity());

        int last = tail.capacity() - EOCD_MIN_SIZE;
        for (int commentLength = 0; commentLength <= searchSize; commentLength++) {
            int pos = last - commentLength;
            if (tail.getInt(pos) == EOCD_SIGNATURE
                    && (tail.getShort(pos + EOCD_COMMENT_LENGTH_OFFSET) & 0xffff) == commentLength) {
                tail.position(pos);
                ByteBuffer eocd = tail.slice();
                eocd.order(ByteOrder.LITTLE_ENDIAN);
                return new Pair2<>(eocd, tailOffset + pos);
            }
        }
        return null;
    }
}
