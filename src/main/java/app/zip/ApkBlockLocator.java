package app.zip;

import com.tencent.vasdolly.common.apk.SignatureNotFoundException;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.apk.Pair2;

/**
 * Locates the APK Signing Block, which sits right before the ZIP Central Directory: a uint64 size,
 * the id-value pairs, the same uint64 size again and the 16-byte magic "APK Sig Block 42".
 */
public final class ApkBlockLocator {

    private static final long MAGIC_LO = 0x20676953204b5041L; // "APK Sig "
    private static final long MAGIC_HI = 0x3234206b636f6c42L; // "Block 42"
    private static final int FOOTER_SIZE = 24;
    private static final int EOCD_CD_SIZE_OFFSET = 12;
    private static final int EOCD_CD_OFFSET_OFFSET = 16;

    private ApkBlockLocator() {
    }

    /** Reads the Central Directory offset from the EOCD record and checks it against the record. */
    public static long getCentralDirectoryOffset(ByteBuffer eocd, long eocdOffset)
            throws SignatureNotFoundException {
        ByteBuffer record = eocd.duplicate().order(ByteOrder.LITTLE_ENDIAN);
        long cdOffset = record.getInt(EOCD_CD_OFFSET_OFFSET) & 0xffffffffL;
        long cdSize = record.getInt(EOCD_CD_SIZE_OFFSET) & 0xffffffffL;
        if (cdOffset > eocdOffset) {
            throw new SignatureNotFoundException("ZIP Central Directory offset out of range: "
                    + cdOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
        }
        if (cdOffset + cdSize != eocdOffset) {
            throw new SignatureNotFoundException(
                    "ZIP Central Directory is not immediately followed by End of Central Directory");
        }
        return cdOffset;
    }

    /**
     * Returns the whole signing block (leading size included) as a little-endian buffer, with its
     * offset in the file.
     */
    public static Pair2<ByteBuffer, Long> findSigningBlock(RandomAccessFile raf,
            long centralDirOffset) throws IOException, SignatureNotFoundException {
        if (centralDirOffset < FOOTER_SIZE + 8) {
            throw new SignatureNotFoundException(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: "
                            + centralDirOffset);
        }
        ByteBuffer footer = ByteBuffer.allocate(FOOTER_SIZE).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(centralDirOffset - FOOTER_SIZE);
        raf.readFully(footer.array(), footer.arrayOffset(), FOOTER_SIZE);
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new SignatureNotFoundException(
                    "No APK Signing Block before ZIP Central Directory");
        }
        long sizeInFooter = footer.getLong(0);
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > Integer.MAX_VALUE - 8) {
            throw new SignatureNotFoundException(
                    "APK Signing Block size out of range: " + sizeInFooter);
        }
        int totalSize = (int) (sizeInFooter + 8);
        long blockOffset = centralDirOffset - totalSize;
        if (blockOffset < 0) {
            throw new SignatureNotFoundException(
                    "APK Signing Block offset out of range: " + blockOffset);
        }
        ByteBuffer block = ByteBuffer.allocate(totalSize).order(ByteOrder.LITTLE_ENDIAN);
        raf.seek(blockOffset);
        raf.readFully(block.array(), block.arrayOffset(), totalSize);
        long sizeInHeader = block.getLong(0);
        if (sizeInHeader != sizeInFooter) {
            throw new SignatureNotFoundException("APK Signing Block sizes in header and footer"
                    + " do not match: " + sizeInHeader + " vs " + sizeInFooter);
        }
        return new Pair2<>(block, blockOffset);
    }
}
