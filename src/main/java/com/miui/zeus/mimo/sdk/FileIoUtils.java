/*
 * Static helpers for reading and writing whole files as bytes or text, copying, renaming, deleting
 * directory trees and widening permissions. A failed write or copy deletes the partly written
 * target and returns false instead of throwing. A failed readString logs the error and returns
 * whatever it read before the failure.
 */
package com.miui.zeus.mimo.sdk;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

import mimo_1011.xorcodec.XorCodec;

public final class FileIoUtils {
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    private static final int BUFFER_SIZE = 1024;

    public static boolean writeString(String text, File dest) {
        if (text == null) {
            return false;
        }
        // A newline is appended, so readString on the same file returns the text plus a trailing
        // newline. getBytes uses the platform default charset.
        return writeBytes((text + '\n').getBytes(), dest);
    }

    public static boolean isValidUrl(String url) {
        // True only for a non-empty string that names an existing file or directory on disk. A web
        // address gives false.
        return !TextUtils.isEmpty(url) && new java.io.File(url).exists();
    }

    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }


    public static String readString(File file) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[BUFFER_SIZE];
            // The loop stops at the first count of zero or less, which includes -1 at end of file.
            int number = fileInputStream.read(bytes);
            while (number > 0) {
                out.write(bytes, 0, number);
                number = fileInputStream.read(bytes);
            }
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
        } finally {
            StreamUtils.closeQuietly(fileInputStream);
        }
        // On failure the bytes read before the error are still returned, so an empty result can
        // mean an empty file or an unreadable one.
        return out.toString();
    }

    public static void setReadable(File file) {
        // Passing false for ownerOnly grants read access to every user, not only the owner.
        file.setReadable(true, false);
    }

    public static void setReadableAndExecutable(File file) {
        file.setReadable(true, false);
        file.setExecutable(true, false);
    }

    public static boolean writeBytes(byte[] bytes, File dest) {
        if (bytes == null) {
            return false;
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(dest);
            fos.write(bytes);
            fos.flush();
            return true;
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            // Deleting the target on failure leaves no truncated file behind.
            if (dest.exists()) {
                dest.delete();
            }
            return false;
        } finally {
            StreamUtils.closeQuietly(fos);
        }
    }

    public static String getFileName(String filePath) {
        String fileName = null;
        if (!TextUtils.isEmpty(filePath)) {
            // Returns null when there is no separator. For example, "a/b.txt" gives "b.txt", but
            // "b.txt" gives null.
            int lastSeparator = filePath.lastIndexOf(File.separator);
            if (lastSeparator >= 0) {
                fileName = filePath.substring(lastSeparator + 1);
            }
        }
        return fileName;
    }

    private FileIoUtils() {
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        // Children are removed before the directory itself, because File.delete fails on a
        // non-empty directory. Failed deletes are ignored.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteRecursively(f);
                }
            }
        }
        file.delete();
    }

    public static void deleteRecursively(String dir) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        deleteRecursively(new File(dir));
    }

    /**
     * Empties the directory but keeps it. A null or unlistable file does nothing.
     */
    public static void clearDirectory(File file) {
        if (file == null) {
            return;
        }
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) {
                    clearDirectory(f);
                }
                f.delete();
            }
        }
    }

    public static boolean renameFile(String from, String to) {
        if (TextUtils.isEmpty(from) || TextUtils.isEmpty(to)) {
            return false;
        }
        return renameFile(new File(from), new File(to));
    }

    /**
     * renameTo reports most failures by returning false. The catch turns any exception it throws
     * into false as well.
     */
    private static boolean renameFile(File from, File to) {
        try {
            return from.renameTo(to);
        } catch (Exception e) {
            SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""), e);
            return false;
        }
    }

    public static boolean copyFile(String inputDir, String outputDir, String outputFileName) {
        if (TextUtils.isEmpty(inputDir)) {
            return false;
        }
        File file = new File(inputDir);
        if (!file.exists() || !file.isFile()) {
            return false;
        }
        File target = new File(outputDir);
        // A mkdirs failure is not checked here. The next test returns false when no directory
        // exists.
        if (!target.exists()) {
            target.mkdirs();
        }
        if (target.exists() && target.isDirectory()) {
            InputStream input = null;
            try {
                input = new FileInputStream(inputDir);
            } catch (Exception e) {
            }
            if (input == null) {
                return false;
            }
            File out = new File(target, outputFileName);
            FileOutputStream output = null;
            try {
                output = new FileOutputStream(out);
                // Copies in 2048-byte chunks until read returns -1. An existing file with the same
                // name is overwritten.
                byte[] buffer = new byte[2048];
                while (true) {
                    int byteRead = input.read(buffer);
                    if (byteRead == -1) {
                        break;
                    }
                    output.write(buffer, 0, byteRead);
                }
                output.flush();
            } catch (Exception e) {
                if (out.exists()) {
                    out.delete();
                }
                return false;
            } finally {
                StreamUtils.closeQuietly(input);
                StreamUtils.closeQuietly(output);
            }
            if (out.exists() && out.isFile()) {
                return true;
            }
        }
        return false;
    }
}
