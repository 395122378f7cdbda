/*
 * Rebuilds a new file from an old file and a patch made of a 32-byte header and three
 * gzip-compressed blocks: control, difference and extra. Both inputs are read fully into memory.
 * Control triples then each add a run of difference bytes to old bytes, copy a run of extra bytes
 * as is, and move the old-file cursor. The output is built in memory and written only after every
 * triple succeeds, so a corrupt patch never opens the target file.
 */
package app.patch;

import app.util3.StreamUtils;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public final class BsPatcher {
	/**
	 * Returns 3, 4 or 2 when the old stream, target file or patch stream is null, checked in that
	 * order, and 1 on success; corrupt data throws IOException.
	 */
	public final int applyPatch(InputStream oldInputStream, InputStream diffInputStream, File newFile) throws IOException {
		if (null == oldInputStream) {
	      return 3;
	    }
	    if (null == newFile) {
	      return 4;
	    }
	    if (null == diffInputStream) {
	      return 2;
	    }
	    byte[] oldBytes = StreamUtils.readAll(oldInputStream);
	    byte[] patchBytes = StreamUtils.readAll(diffInputStream);
		int oldSize = oldBytes.length;
		int patchSize = patchBytes.length;
		DataInputStream header = new DataInputStream(new ByteArrayInputStream(patchBytes,0,patchSize));
		// The leading 8-byte signature is skipped unchecked; three big-endian longs follow:
		// control length, difference length and output size.
		header.skip(8);
		long ctrlBlockLen = header.readLong();
		long dataBlockLen = header.readLong();
		long newSizeLong = header.readLong();
	    header.close();
		// Both blocks must fit after the header and the size must fit an int array; a 100-byte
		// patch allows at most 68 bytes of control data.
		if (ctrlBlockLen < 0 || dataBlockLen < 0 || ctrlBlockLen > patchSize - 32
				|| dataBlockLen > patchSize - 32 - ctrlBlockLen
				|| newSizeLong < 0 || newSizeLong > Integer.MAX_VALUE) {
			throw new IOException("Corrupt by wrong patch file.");
		}
		int newSize = (int) newSizeLong;
	    // Each block gets its own stream over the same bytes, starting at 32, 32 + control length
	    // and 32 + control + difference length.
	    InputStream ctrlBlockInputStream = new ByteArrayInputStream(patchBytes,0,patchSize);
	    ctrlBlockInputStream.skip(32);
	    DataInputStream controlStream = new DataInputStream(new GZIPInputStream(ctrlBlockInputStream));
	    InputStream diffBlockInputStream = new ByteArrayInputStream(patchBytes,0,patchSize);
	    diffBlockInputStream.skip(32 + ctrlBlockLen);
	    InputStream diffStream = new GZIPInputStream(diffBlockInputStream);
	    InputStream extraBlockInputStream = new ByteArrayInputStream(patchBytes,0,patchSize);
	    extraBlockInputStream.skip(32 + ctrlBlockLen + dataBlockLen);
	    InputStream extraStream = new GZIPInputStream(extraBlockInputStream);
	    byte[] newBytes = new byte[newSize];
	    int oldPos = 0;
	    int newPos = 0;
		int thisBytesLen,writePos;
		int[] ctrlArr = new int[3];
		while (newPos < newSize) {
			for (int i = 0; i <= 2; i++) {
				ctrlArr[i] = controlStream.readInt();
			}
			// The run may not pass the end of the output, so the reads below stay inside newBytes.
			if (ctrlArr[0] < 0 || ctrlArr[0] > newSize - newPos) {
				throw new IOException("Corrupt by wrong patch file.");
			}
			thisBytesLen = ctrlArr[0];
			writePos = newPos;
			int numRead = 0;
			while (true) {
				//从差异数据块读出差值，稍后与旧文件对应字节相加。
				if (numRead >= thisBytesLen) {
					break;
				}
				int numThisRead = diffStream.read(newBytes, writePos + numRead, thisBytesLen - numRead);
				if (numThisRead < 0) {
					throw new IOException("Corrupt by wrong patch file.");
				}
				numRead += numThisRead;
			}
			for (int i = 0; i < ctrlArr[0]; i++) {
				// Old positions outside the old file add nothing; byte addition wraps modulo 256.
				if ((oldPos + i >= 0) && (oldPos + i < oldSize)) {
					newBytes[newPos + i] += oldBytes[oldPos + i];
				}
			}
			// Example: with oldPos 10 and triple (4, 2, -1), old bytes 10 to 13 are added, two
			// extra bytes are copied, newPos advances 6 and oldPos ends at 13.
			newPos += ctrlArr[0];
			oldPos += ctrlArr[0];
			if (ctrlArr[1] < 0 || ctrlArr[1] > newSize - newPos) {
				throw new IOException("Corrupt by wrong patch file.");
			}
			thisBytesLen = ctrlArr[1];
			writePos = newPos;
			int totalRead = 0;
			while (true) {
				//从额外数据块读出需要直接写入新文件的字节
				if (totalRead >= thisBytesLen) {
					break;
				}
				int thisRead = extraStream.read(newBytes, writePos + totalRead, thisBytesLen - totalRead);
				if (thisRead < 0) {
					throw new IOException("Corrupt by wrong patch file.");
				}
				totalRead += thisRead;
			}
			newPos += ctrlArr[1];
			oldPos += ctrlArr[2];
		}
		controlStream.close();
		diffStream.close();
		extraStream.close();
		OutputStream newOutputStream = new FileOutputStream(newFile);
		try {
			newOutputStream.write(newBytes);
		} finally {
			newOutputStream.close();
		}
		return 1;
	}
}
