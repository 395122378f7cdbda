/*
 * File helpers for keeping a cache in order. They list a directory's files from oldest to newest
 * modified time, create directories, and refresh a file's modified time. If setLastModified fails,
 * the time is refreshed by rewriting the file's last byte.
 */
package com.miui.zeus.mimo.sdk;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import mimo_1011.xorcodec.XorCodec;

public class FileUtils2 {
    public static List<File> listSortedFiles(File parentDir) {
        List<File> result = new LinkedList<File>();
        File[] files = parentDir.listFiles();
        if (files != null) {
            // An unlistable directory gives an empty list. Otherwise the fixed-size list from
            // Arrays.asList is sorted by lastModified in ascending order.
            result = Arrays.asList(files);
            Collections.sort(result, new LastModifiedComparator());
        }
        return result;
    }

    public static void ensureDirectory(File directory) throws IOException {
        if (directory.exists()) {
            // An existing non-directory at the path is reported as an error and is not replaced.
            if (!directory.isDirectory()) {
                StringBuilder builder = new StringBuilder()
                        .append(XorCodec.decodeString(new byte[]{}, "")).append(directory);
                throw new IOException(builder.append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
            }
            return;
        }
        if (!directory.mkdirs()) {
            throw new IOException(String.format(XorCodec.decodeString(new byte[]{}, ""), directory.getAbsolutePath()));
        }
    }

    public static void touchFile(File file) throws IOException {
        long len = file.length();
        if (len == 0) {
            createFreshFile(file);
            return;
        }
        // Reading the last byte and writing it back leaves the content unchanged, but it counts as
        // a write, so the modified time is updated.
        RandomAccessFile r = new RandomAccessFile(file, XorCodec.decodeString(new byte[]{}, ""));
        long offset = len - 1;
        r.seek(offset);
        byte lastModifiedByte = r.readByte();
        r.seek(offset);
        r.write(lastModifiedByte);
        r.close();
    }

    private static void createFreshFile(File file) throws IOException {
        // An empty file has no last byte to rewrite, so it is recreated instead. Both delete and
        // createNewFile must succeed, or an IOException is thrown.
        if (!file.delete() || !file.createNewFile()) {
            throw new IOException(XorCodec.decodeString(new byte[]{}, "") + file);
        }
    }

    public static void updateLastModified(File file) throws IOException {
        // Missing files are skipped. touchFile runs only when the system refuses to set the time
        // directly.
        if (file.exists() && !file.setLastModified(System.currentTimeMillis())) {
            touchFile(file);
        }
    }

    public static final class LastModifiedComparator implements Comparator<File> {
        private LastModifiedComparator() {
        }

        private int compareLongs(long x, long y) {
            // Returns -1, 0 or 1. For example, times 5 and 9 give -1, which puts the older file
            // first.
            return x < y ? -1 : x == y ? 0 : 1;
        }

        @Override
        public int compare(File f1, File f2) {
            return compareLongs(f1.lastModified(), f2.lastModified());
        }
    }
}
