/*
 * Reads the APK Signing Block from an APK file and splits it into ID-value pairs. readSigningBlock
 * locates the ZIP End of Central Directory with ZipEocdLocator, rejects ZIP64 archives, and passes
 * the central directory offset to ApkBlockLocator to get the block as a ByteBuffer.
 * getIdValuePairs parses a block in that layout, which must be little-endian, into a map from each
 * pair's 32-bit ID to a slice of its value. It leaves the caller's buffer position and limit as
 * they were.
 */
package app.apk;

import com.tencent.vasdolly.common.apk.SignatureNotFoundException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

import app.zip.ApkBlockLocator;
import app.zip.ZipEocdLocator;

public final class ApkSigningBlockReader {
    /**
     * Pairs lie between the block's leading 8-byte size field and its trailing 24 bytes, so a
     * 100-byte blob gives a pair region of bytes 8 to 76. Values are slices that share content
     * with blob. A repeated ID replaces the earlier value, and a block with no pairs throws
     * SignatureNotFoundException.
     */
    public static Map<Integer, ByteBuffer> getIdValuePairs(ByteBuffer blob) throws SignatureNotFoundException {
        if (blob.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
        }

        int end = blob.capacity() - 24;
        if (end < 8) {
            throw new IllegalArgumentException("end < start: " + end + " < " + 8);
        } else if (end > blob.capacity()) {
            int capacity = blob.capacity();
            throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
        } else {
            int originalLimit = blob.limit();
            int originalPosition = blob.position();
            ByteBuffer idValuePairs = null;

            try {
                blob.position(0);
                blob.limit(end);
                blob.position(8);
                ByteBuffer subBlob = blob.slice();
                subBlob.order(blob.order());
                idValuePairs = subBlob;
            } finally {
                // The limit is restored before the position because a position may not exceed the
                // limit.
                blob.position(0);
                blob.limit(originalLimit);
                blob.position(originalPosition);
            }

            Map<Integer, ByteBuffer> idValuePairsMap = new LinkedHashMap<>();
            ByteBuffer pairBuf = idValuePairs;

            int entryCount = 0;
            while (pairBuf.hasRemaining()) {
                entryCount++;
                if (pairBuf.remaining() < 8) {
                    throw new SignatureNotFoundException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
                }

                long pairSize = pairBuf.getLong();
                // Each pair is an 8-byte length, then a 4-byte ID, then length minus 4 value
                // bytes, so a length below 4 can't hold the ID. Example: length 12 gives an 8-byte
                // value, and the next entry starts 12 bytes after the length field.
                if (pairSize >= 4L && pairSize <= 2147483647L) {
                    int pairSizeBytes = (int) pairSize;
                    int nextEntryPos = pairBuf.position() + pairSizeBytes;
                    if (pairSizeBytes > pairBuf.remaining()) {
                        throw new SignatureNotFoundException(
                                "APK Signing Block entry #" + entryCount + " size out of range: " + pairSizeBytes + ", available: " + pairBuf.remaining());
                    } else {
                        int id = pairBuf.getInt();
                        pairSizeBytes -= 4;
                        ByteBuffer val = null;
                        if (pairSizeBytes < 0) {
                            throw new IllegalArgumentException("size: " + pairSizeBytes);
                        }

                        // oldPosition holds the limit here. The check also catches valuePos
                        // wrapping below originalEntryPos on int overflow.
                        int oldPosition = pairBuf.limit();
                        int originalEntryPos = pairBuf.position();
                        int valuePos = originalEntryPos + pairSizeBytes;
                        if (valuePos < originalEntryPos || valuePos > oldPosition) {
                            throw new BufferUnderflowException();
                        }

                        pairBuf.limit(valuePos);

                        try {
                            val = pairBuf.slice();
                            val.order(pairBuf.order());
                            pairBuf.position(valuePos);
                        } finally {
                            pairBuf.limit(oldPosition);
                        }

                        idValuePairsMap.put(id, val);
                        pairBuf.position(nextEntryPos);
                    }
                } else {
                    throw new SignatureNotFoundException("APK Signing Block entry #" + entryCount + " size out of range: " + pairSize);
                }
            }

            if (idValuePairsMap.isEmpty()) {
                throw new SignatureNotFoundException("not have Id-Value Pair in APK Signing Block entry #" + entryCount);
            } else {
                return idValuePairsMap;
            }
        }
    }

    /**
     * Returns null if the path is missing or is not a regular file. The file is opened read-only
     * and closed in the finally on every path, including paths that throw.
     */
    public static ByteBuffer readSigningBlock(File apkFile) throws SignatureNotFoundException, IOException {
        RandomAccessFile raf = null;
        ByteBuffer signingBlock = null;
        if (apkFile.exists() && apkFile.isFile()) {
            try {
                raf = new RandomAccessFile(apkFile, "r");
                long length = raf.length();
                boolean zip64Required = false;
                Pair2 eocd = null;

                // 22 bytes is the smallest EOCD record, so shorter files fail as non-APKs without
                // a search.
                if (length >= 22L) {
                    eocd = ZipEocdLocator.findEocd(raf, 0);
                    if (eocd == null) {
                        eocd = ZipEocdLocator.findEocd(raf, 65535);
                    }
                }

                if (eocd == null) {
                    throw new SignatureNotFoundException("Not an APK file: ZIP End of Central Directory record not found");
                } else {
                    ByteBuffer eocdBuf = (ByteBuffer) eocd.first;
                    long eocdOffset = 0;

                    Long offset = (Long) eocd.second;
                    eocdOffset = offset;

                    // A ZIP64 locator is 20 bytes and sits right before the EOCD. readInt reads
                    // big-endian, so the constant is matched in that byte order.
                    long locatorPos = eocdOffset - 20L;
                    if (locatorPos >= 0L) {
                        raf.seek(locatorPos);
                        int locatorSig = raf.readInt();
                        if (locatorSig == 1347094023) {
                            zip64Required = true;
                        }
                    }

                    if (zip64Required) {
                        throw new SignatureNotFoundException("ZIP64 APK not supported");
                    } else {
                        signingBlock = (ByteBuffer) ApkBlockLocator.findSigningBlock(raf,
                                ApkBlockLocator.getCentralDirectoryOffset(eocdBuf, eocdOffset)).first;
                    }
                }
            } finally {
                if (raf != null) {
                    raf.close();
                }
            }

            return signingBlock;
        } else {
            return null;
        }
    }
}
