/*
 * Stores streamed bytes in a local file that grows by appending and can be read back at any offset
 * while it grows. Unfinished data lives under a name that carries a temporary suffix. complete()
 * closes the handle, renames the file without that suffix, reopens it and passes it to the
 * FileConsumer. isCompleted() is decided only by whether the current name still has a suffix. The
 * read, write, length and completion methods are synchronized on the instance because complete()
 * swaps both file and accessFile.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import mimo_1011.xorcodec.XorCodec;

public class CacheFile implements ProxySource2
{
    private static final String TEMP_SUFFIX_LONG;
    private static final String TEMP_SUFFIX_SHORT;
    /**
     * Receives the file after close() and again after complete() reopens it; the one-argument
     * constructors use a NoOpFileCleaner.
     */
    private final FileConsumer cache;
    private RandomAccessFile accessFile;
    public File file;
    
    public CacheFile(final File file) throws ProxyCacheException {
        this(file, new NoOpFileCleaner());
    }
    
    /**
     * Appends the first offset bytes of buffer at the current end of the file, so callers must
     * write in order. Once the file has its final name, writing is refused with
     * ProxyCacheException.
     */
    @Override
    public synchronized void write(final byte[] buffer, final int offset) throws ProxyCacheException {
        try {
            if (!this.isCompleted()) {
                this.accessFile.seek(this.getLength());
                this.accessFile.write(buffer, 0, offset);
                return;
            }
            throw new ProxyCacheException(XorCodec.decode(new byte[] {}, "") + this.file + XorCodec.decode(new byte[] {}, ""));
        }
        catch (Exception ex) {
            throw new ProxyCacheException(String.format(XorCodec.decode(new byte[] {}, ""), offset, this.accessFile, buffer.length), ex);
        }
    }
    
    /**
     * Closes the handle before handing the file to the consumer. After this, read and write fail
     * with ProxyCacheException unless complete() later reopens the file.
     */
    @Override
    public synchronized void close() throws ProxyCacheException {
        try {
            this.accessFile.close();
            this.cache.accept(this.file);
        }
        catch (Exception ex) {
            throw new ProxyCacheException(XorCodec.decode(new byte[] {}, "") + this.file, ex);
        }
    }
    
    /**
     * Opens a path given as a string without creating a parent directory or a temporary name. If
     * the path is missing but ends with the checked suffix, it falls back to the name without its
     * last 6 characters.
     */
    public CacheFile(final String child) throws ProxyCacheException {
        try {
            this.cache = new NoOpFileCleaner();
            this.file = new File(child);
            if (!this.file.exists() && child.endsWith(XorCodec.decode(new byte[] {}, ""))) {
                this.file = new File(child.substring(0, child.length() - 6));
            }
            this.accessFile = new RandomAccessFile(this.file, XorCodec.decode(new byte[] {}, ""));
        }
        catch (Exception ex) {
            final StringBuilder builder = new StringBuilder().append(XorCodec.decode(new byte[] {}, "")).append(this.file);
            throw new ProxyCacheException(builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {}, "")).toString(), ex);
        }
    }
    
    /**
     * Does nothing if the file is already completed; otherwise it closes, renames and reopens the
     * file.
     */
    @Override
    public synchronized void complete() throws ProxyCacheException {
        if (this.isCompleted()) {
            return;
        }
        // The handle is closed before the rename. If renameTo fails, the exception leaves file
        // naming the temporary file and the handle closed.
        this.close();
        // Strips the suffix by length: 6 characters when the name ends with TEMP_SUFFIX_SHORT,
        // otherwise 9. A 14-character name not ending in the short suffix keeps its first 5
        // characters.
        final String name = this.file.getName().endsWith(CacheFile.TEMP_SUFFIX_SHORT) ? this.file.getName().substring(0, this.file.getName().length() - 6) : this.file.getName().substring(0, this.file.getName().length() - 9);
        final File file = new File(this.file.getParentFile(), name);
        if (!this.file.renameTo(file)) {
            throw new ProxyCacheException(XorCodec.decode(new byte[] {}, "") + this.file + XorCodec.decode(new byte[] {}, "") + file + XorCodec.decode(new byte[] {}, ""));
        }
        this.file = file;
        try {
            // Reopening keeps read() and getLength() working on the renamed file after completion.
            this.accessFile = new RandomAccessFile(this.file, XorCodec.decode(new byte[] {}, ""));
            this.cache.accept(this.file);
        }
        catch (Exception ex) {
            throw new ProxyCacheException(XorCodec.decode(new byte[] {}, "") + this.file + XorCodec.decode(new byte[] {}, ""), ex);
        }
    }
    
    /**
     * Opens or creates the cache file for a target path, creating the parent directory first. A
     * null consumer is rejected with NullPointerException before the disk is touched.
     */
    public CacheFile(final File file, final FileConsumer cache) throws ProxyCacheException {
        if (cache == null) {
            throw new NullPointerException();
        }
        try {
            this.cache = cache;
            FileUtils2.ensureDirectory(file.getParentFile());
            final boolean exists = file.exists();
            // An unfinished download is kept under a temporary name until complete() renames it
            this.file = exists ? file : new File(file.getParentFile(), file.getName() + XorCodec.decode(new byte[] {}, ""));
            final String mode = exists ? XorCodec.decode(new byte[] {}, "") : XorCodec.decode(new byte[] {}, "");
            this.accessFile = new RandomAccessFile(this.file, mode);
        }
        catch (IOException ex) {
            final StringBuilder builder = new StringBuilder().append(XorCodec.decode(new byte[] {}, "")).append(file);
            throw new ProxyCacheException(builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[] {}, "")).toString(), ex);
        }
    }
    
    private boolean isTempFile(final File file) {
        return file.getName().endsWith(CacheFile.TEMP_SUFFIX_LONG) || file.getName().endsWith(CacheFile.TEMP_SUFFIX_SHORT);
    }
    
    /**
     * Reads up to len bytes from absolute position pos into the start of buffer. It returns the
     * count read, or -1 when pos is at or past the end, as RandomAccessFile.read does.
     */
    @Override
    public synchronized int read(final byte[] buffer, final long pos, final int len) throws ProxyCacheException {
        try {
            this.accessFile.seek(pos);
            return this.accessFile.read(buffer, 0, len);
        }
        catch (Exception ex) {
            throw new ProxyCacheException(String.format(XorCodec.decode(new byte[] {}, ""), len, pos, this.getLength(), buffer.length), ex);
        }
    }
    
    /**
     * Returns 0 instead of throwing when the length cannot be read, for example after close().
     */
    @Override
    public synchronized long getLength() throws ProxyCacheException {
        try {
            return this.accessFile.length();
        }
        catch (Exception ex) {
            return 0L;
        }
    }
    
    /**
     * True only when the current name ends in neither temporary suffix, so the state follows
     * renames rather than a separate flag.
     */
    @Override
    public synchronized boolean isCompleted() {
        return !this.isTempFile(this.file);
    }
    
    public File getFile() {
        return this.file;
    }
    
    static {
        TEMP_SUFFIX_LONG = XorCodec.decode(new byte[] {}, "");
        TEMP_SUFFIX_SHORT = XorCodec.decode(new byte[] {}, "");
    }
}
