/*
 * Locates and splits the APK Signing Block, which sits directly before a ZIP Central Directory.
 * readSigningBlock gets the End of Central Directory record and its offset from h0.d as a pair,
 * rejects ZIP64 archives, checks that the central directory ends exactly where that record begins,
 * then reads the 24-byte footer in front of the directory and returns the whole block as a
 * little-endian buffer. parseIdValuePairs takes that buffer and maps each entry ID to a slice of
 * its value bytes, in file order. The class also serves as the pair type h0.d returns, with value
 * equality over both fields.
 */
package apk;

import com.xiaomi.gamecenter.channel.st.qw.ApkFormatException;
import com.xiaomi.push.service.h0;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedHashMap;
import java.util.Map;

// Also serves as a generic pair of (first, second)
public final class ApkSigningBlockParser {
	public static ByteBuffer readSigningBlock(File file) throws ApkFormatException, IOException {
		// A missing path or a directory returns null instead of throwing.
		if (file.exists() && file.isFile()) {
			ApkSigningBlockParser secs = null;
			RandomAccessFile rf = new RandomAccessFile(file, "r");
			long length = rf.length();
			// Files under 22 bytes skip the search and fail below; otherwise the search is retried
			// with 65535 when 0 finds nothing.
			if (length >= 22L) {
				secs = h0.d(rf, 0);
				if (secs == null) {
					secs = h0.d(rf, 65535);
				}
			}
			if (secs == null) {
				throw new ApkFormatException("Not an APK file: ZIP End of Central Directory record not found");
			} else {
				// first: End of Central Directory record, second: its offset in the file
				ByteBuffer eocd = (ByteBuffer) secs.first;
				boolean zip64EoRidx = false;
				long eocdOffset = (Long) secs.second;
				// A ZIP64 locator, when present, fills the 20 bytes just before the EOCD record.
				long zip64EocdLocatorOffset = eocdOffset - 20L;
				if (zip64EocdLocatorOffset >= 0L) {
					rf.seek(zip64EocdLocatorOffset);
					// ZIP64 End of Central Directory locator signature
					if (rf.readInt() == 1347094023) {
						zip64EoRidx = true;
					}
				}
				
				if (zip64EoRidx) {
					throw new ApkFormatException("ZIP64 APK not supported");
				} else {
					h0.j(eocd);
					// Unsigned 32-bit central directory offset at byte 16 of the record; the mask
					// keeps 0xFFFFFFFF as 4294967295 rather than -1.
					long cdOffset = (long)eocd.getInt(eocd.position() + 16) & 4294967295L;
					if (cdOffset >= eocdOffset) {
						throw new ApkFormatException("ZIP Central Directory offset out of range: " + cdOffset + ". ZIP End of Central Directory offset: " + eocdOffset);
					} else {
						h0.j(eocd);
						long cdSize = (long)eocd.getInt(eocd.position() + 12) & 4294967295L;
						// For example, cdOffset 1000 and cdSize 200 require eocdOffset 1200.
						if (cdOffset + cdSize != eocdOffset) {
							throw new ApkFormatException("ZIP Central Directory is not immediately followed by End of Central Directory");
						} else {
							// At least 32 bytes must precede the directory: an 8-byte leading size
							// plus the 24-byte footer.
							if (cdOffset < 32L) {
								throw new ApkFormatException("APK too small for APK Signing Block. ZIP Central Directory offset: " + cdOffset);
							} else {
								// Footer layout: an 8-byte block size, then 16 magic bytes.
								ByteBuffer footer = ByteBuffer.allocate(24);
								footer.order(ByteOrder.LITTLE_ENDIAN);
								rf.seek(cdOffset - (long)footer.capacity());
								rf.readFully(footer.array(), footer.arrayOffset(), footer.capacity());
								// APK Signing Block magic
								if (footer.getLong(8) == 2334950737559900225L && footer.getLong(16) == 3617552046287187010L) {
									long sigBlockSize = footer.getLong(0);
									// The size counts everything after the leading size field, so
									// it is at least the footer's 24; the upper bound keeps size +
									// 8 within int, since 2147483639 + 8 = 2147483647.
									if (sigBlockSize >= (long)footer.capacity() && sigBlockSize <= 2147483639L) {
										int totalSize = (int)(sigBlockSize + 8L);
										// For example, size 4096 gives totalSize 4104, read from
										// cdOffset - 4104.
										long sigBlockOffset = cdOffset - (long)totalSize;
										if (sigBlockOffset < 0L) {
											throw new ApkFormatException("APK Signing Block offset out of range: " + sigBlockOffset);
										} else {
											ByteBuffer buf = ByteBuffer.allocate(totalSize);
											buf.order(ByteOrder.LITTLE_ENDIAN);
											rf.seek(sigBlockOffset);
											rf.readFully(buf.array(), buf.arrayOffset(), buf.capacity());
											// The leading copy of the size must equal the footer
											// copy.
											long sigBlockSize2 = buf.getLong(0);
											if (sigBlockSize2 != sigBlockSize) {
												throw new ApkFormatException("APK Signing Block sizes in header and footer do not match: " + sigBlockSize2 + " vs " + sigBlockSize);
											} else {
												return buf;
											}
										}
									} else {
										throw new ApkFormatException("APK Signing Block size out of range: " + sigBlockSize);
									}
								} else {
									throw new ApkFormatException("No APK Signing Block before ZIP Central Directory");
								}
							}
						}
					}
				}
			}
		} else {
			return null;
		}
	}
	
	public static Map parseIdValuePairs(ByteBuffer apkSigningBlock) throws ApkFormatException {
		// Entry lengths and IDs are read little-endian, so any other order is refused.
		if (apkSigningBlock.order() != ByteOrder.LITTLE_ENDIAN) {
			throw new IllegalArgumentException("ByteBuffer byte order must be little endian");
		}
		// The body spans bytes 8 up to end, skipping the leading size and the 24-byte footer; a
		// buffer under 32 bytes is rejected.
		int end = apkSigningBlock.capacity() - 24;
		if (end < 8) {
			throw new IllegalArgumentException("end < start: " + end + " < 8");
		}
		int capacity = apkSigningBlock.capacity();
		if (end > apkSigningBlock.capacity()) {
			throw new IllegalArgumentException("end > capacity: " + end + " > " + capacity);
		}
		// Position and limit are restored in the finally block so the caller's buffer looks
		// untouched.
		int originalLimit = apkSigningBlock.limit();
		int originalPosition = apkSigningBlock.position();
		int entryCount = 0;
		ByteBuffer pairsBuffer;
		// Slice between the 8-byte size header and the 24-byte footer
		try {
			((Buffer) apkSigningBlock).position(0);
			((Buffer) apkSigningBlock).limit(end);
			((Buffer) apkSigningBlock).position(8);
			pairsBuffer = apkSigningBlock.slice();
			pairsBuffer.order(apkSigningBlock.order());
		} finally {
			((Buffer) apkSigningBlock).position(0);
			((Buffer) apkSigningBlock).limit(originalLimit);
			((Buffer) apkSigningBlock).position(originalPosition);
		}
		
		Map<Integer, ByteBuffer> pairs = new LinkedHashMap<>();
		// Each entry is an 8-byte length, then a 4-byte ID and length - 4 value bytes.
		while (pairsBuffer.hasRemaining()) {
			entryCount++;
			if (pairsBuffer.remaining() < 8) {
				throw new ApkFormatException("Insufficient data to read size of APK Signing Block entry #" + entryCount);
			}
			
			long pairSize = pairsBuffer.getLong();
			// The length must at least cover the 4-byte ID.
			if (pairSize < 4L || pairSize > 2147483647L) {
				throw new ApkFormatException("APK Signing Block entry #" + entryCount + " size out of range: " + pairSize);
			}
			
			int size = (int)pairSize;
			// For example, with length 12 read ending at position 8, the ID takes 8..12, the value
			// 12..20, and the next entry starts at 20.
			int nextEntryPos = pairsBuffer.position() + size;
			if (size > pairsBuffer.remaining()) {
				throw new ApkFormatException("APK Signing Block entry #" + entryCount + " size out of range: " + size + ", available: " + pairsBuffer.remaining());
			}
			
			Integer id = pairsBuffer.getInt();
			size -= 4;
			if (size < 0) {
				throw new IllegalArgumentException("size: " + size);
			}
			
			// The limit is narrowed only long enough to slice the value, then restored.
			int entryLimit = pairsBuffer.limit();
			int entryStart = pairsBuffer.position();
			int entryEnd = size + entryStart;
			if (entryEnd < entryStart || entryEnd > entryLimit) {
				throw new BufferUnderflowException();
			}
			((Buffer) pairsBuffer).limit(entryEnd);
			
			ByteBuffer slice;
			try {
				slice = pairsBuffer.slice();
				slice.order(pairsBuffer.order());
				((Buffer) pairsBuffer).position(entryEnd);
			} finally {
				((Buffer) pairsBuffer).limit(entryLimit);
			}
			
			// A repeated ID replaces the earlier value but keeps the original position in the
			// LinkedHashMap order.
			pairs.put(id, slice);
			
			((Buffer) pairsBuffer).position(nextEntryPos);
		}
		
		// An empty body runs no iterations and is rejected here.
		if (pairs.isEmpty()) {
			throw new ApkFormatException("not have Id-Value Pair in APK Signing Block entry #" + entryCount);
		}
		return pairs;
	}
	
	public final Object first;
	public final Object second;
	
	public ApkSigningBlockParser(Object first, Object second) {
		this.first = first;
		this.second = second;
	}
	
	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (other == null) {
			return false;
		} else if (ApkSigningBlockParser.class != other.getClass()) {
			return false;
		} else {
			ApkSigningBlockParser that = (ApkSigningBlockParser)other;
			if (this.first == null) {
				if (that.first != null) {
					return false;
				}
			} else if (!this.first.equals(that.first)) {
				return false;
			}
			
			if (this.second == null) {
				if (that.second != null) {
					return false;
				}
			} else if (!this.second.equals(that.second)) {
				return false;
			}
			
			return true;
		}
	}
	
	@Override
	public final int hashCode() {
		int result = this.first == null ? 0 : this.first.hashCode();
		// 31 is added to the first hash rather than multiplied in: first hash 5 and second hash 7
		// give (5 + 31) * 31 + 7 = 1123.
		result = result + 31;
		result = result * 31 + (this.second == null ? 0 : this.second.hashCode());
		return result;
	}
	
	@Override
	public final String toString() {
		return "first = " + this.first + " , second = " + this.second;
	}
}
