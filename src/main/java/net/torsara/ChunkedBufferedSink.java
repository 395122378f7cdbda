/*
 * Wraps a raw sink in an Okio buffered sink and forwards most calls to that buffered sink.
 * Byte-array writes, writeAll and emitCompleteSegments work differently: they stage data in the
 * buffered sink's buffer and then hand the whole buffer straight to the raw sink in pieces of at
 * most segmentSize bytes. Calls that are forwarded go through the buffered sink's own buffering. A
 * chunked write drains whatever those earlier calls left in the shared buffer.
 */
package net.torsara;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import okio.Buffer;
import okio.BufferedSink;
import okio.ByteString;
import okio.Okio;
import okio.Sink;
import okio.Source;
import okio.Timeout;

public class ChunkedBufferedSink implements BufferedSink {
    /**
     * The unbuffered sink that chunked writes hit directly, bypassing bufferedSink's own emit
     * logic.
     */
    public final Sink sink;
    public final BufferedSink bufferedSink;

    /**
     * Fixed at 1024. It is the chunk size for byte-array writes and the read size in writeAll.
     */
    public final long segmentSize;

    public ChunkedBufferedSink(Sink sink) {
        this.sink = sink;
        this.bufferedSink = Okio.buffer(sink);

        segmentSize = 1024;
    }

    @Override
    public Buffer getBuffer() {
        return buffer();
    }

    @Override
    public Buffer buffer() {
        return bufferedSink.buffer();
    }

    @Override
    public int write(java.nio.ByteBuffer source) throws IOException {
        return bufferedSink.write(source);
    }

    @Override
    public boolean isOpen() {
        return bufferedSink.isOpen();
    }

    @Override
    public void close() throws IOException {
        bufferedSink.close();
    }

    @Override
    public BufferedSink emit() throws IOException {
        // Returns bufferedSink rather than this, so chained calls leave the wrapper.
        return bufferedSink.emit();
    }

    @Override
    public BufferedSink emitCompleteSegments() throws IOException {
        // Writes everything that is buffered, including partial segments, in a single write to the
        // raw sink. It returns this so that chained calls stay on the wrapper.
        Buffer buffer = buffer();
        sink.write(buffer, buffer.size());
        return this;
    }

    @Override
    public void flush() throws IOException {
        bufferedSink.flush();
    }

    @Override
    public OutputStream outputStream() {
        return bufferedSink.outputStream();
    }

    @Override
    public Timeout timeout() {
        return bufferedSink.timeout();
    }

    @Override
    public BufferedSink write(ByteString byteString) throws IOException {
        return bufferedSink.write(byteString);
    }

    @Override
    public BufferedSink write(ByteString byteString, int offset, int byteCount) throws IOException {
        return bufferedSink.write(byteString, offset, byteCount);
    }

    @Override
    public BufferedSink write(Source source, long byteCount) throws IOException {
        return bufferedSink.write(source, byteCount);
    }

    @Override
    public BufferedSink write(byte[] source) throws IOException {
        return bufferedSink.write(source);
    }

    @Override
    public BufferedSink write(byte[] source, int offset, int byteCount) throws IOException {
        // Writes the whole array in segment-sized chunks, each passed straight to the wrapped sink
        long sourceLen = source.length;
        // Example: a 2500-byte array gives 2500/1024 ≈ 2.44, which rounds up to 3 chunks.
        double s = ((double) sourceLen / (double) segmentSize);
        long chunkCount = (long) Math.ceil(s);

        for (int i = 0; i < chunkCount; i++) {
            long offsetChunk = i * segmentSize;
            // The last chunk is whatever remains. For 2500 bytes the chunks are 1024, 1024 and
            // 452, at offsets 0, 1024 and 2048.
            long chunkSize = Math.min(segmentSize, sourceLen - offsetChunk);

            buffer().write(source, (int) offsetChunk, (int) chunkSize);
            // The buffer is drained after every chunk, so when it started empty, each raw write
            // carries at most one chunk.
            emitCompleteSegments();
        }
        return this;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        bufferedSink.write(source, byteCount);
    }

    @Override
    public long writeAll(Source source) throws IOException {
        // The null check is done explicitly before anything is read.
        if (source == null) throw new IllegalArgumentException("source == null");
        long totalBytesRead = 0;
        long chunkSize = segmentSize;
        long readCount;
        Buffer buffer = this.buffer();
        // Each read asks for at most 1024 bytes into the shared buffer, which is pushed to the raw
        // sink after each read. For a 3000-byte source whose reads return full amounts, the reads
        // give 1024, 1024, 952 and then -1, and the method returns 3000.
        while ((readCount = source.read(buffer, chunkSize)) != -1) {
            totalBytesRead += readCount;
            this.emitCompleteSegments();
        }
        return totalBytesRead;
    }

    @Override
    public BufferedSink writeByte(int b) throws IOException {
        return bufferedSink.writeByte(b);
    }

    @Override
    public BufferedSink writeDecimalLong(long v) throws IOException {
        return bufferedSink.writeDecimalLong(v);
    }

    @Override
    public BufferedSink writeHexadecimalUnsignedLong(long v) throws IOException {
        return bufferedSink.writeHexadecimalUnsignedLong(v);
    }

    @Override
    public BufferedSink writeInt(int i) throws IOException {
        return bufferedSink.writeInt(i);
    }

    @Override
    public BufferedSink writeIntLe(int i) throws IOException {
        return bufferedSink.writeIntLe(i);
    }

    @Override
    public BufferedSink writeLong(long v) throws IOException {
        return bufferedSink.writeLong(v);
    }

    @Override
    public BufferedSink writeLongLe(long v) throws IOException {
        return bufferedSink.writeLongLe(v);
    }

    @Override
    public BufferedSink writeShort(int s) throws IOException {
        return bufferedSink.writeShort(s);
    }

    @Override
    public BufferedSink writeShortLe(int s) throws IOException {
        return bufferedSink.writeShortLe(s);
    }

    @Override
    public BufferedSink writeString(String string, int beginIndex, int endIndex, Charset charset)
            throws IOException {
        return bufferedSink.writeString(string, beginIndex, endIndex, charset);
    }

    @Override
    public BufferedSink writeString(String string, Charset charset) throws IOException {
        return bufferedSink.writeString(string, charset);
    }

    @Override
    public BufferedSink writeUtf8(String string) throws IOException {
        return bufferedSink.writeUtf8(string);
    }

    @Override
    public BufferedSink writeUtf8(String string, int beginIndex, int endIndex) throws IOException {
        return bufferedSink.writeUtf8(string, beginIndex, endIndex);
    }

    @Override
    public BufferedSink writeUtf8CodePoint(int codePoint) throws IOException {
        return bufferedSink.writeUtf8CodePoint(codePoint);
    }
}
