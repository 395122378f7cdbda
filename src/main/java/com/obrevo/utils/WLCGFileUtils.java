/*
 * Static helpers for files on Android: existence checks (including content URIs on Android 10 and
 * later, via the WLCGResUtils context), copying one asset, creating and deleting directories,
 * checking for a non-empty regular file, opening permissions, MD5 hashing and comparison, free
 * space, and simple text read and write. Many methods catch failures, log them and return null,
 * false or an empty string rather than throw. copyFile and createNewFile instead propagate
 * IOException to the caller.
 */
package com.obrevo.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.obrevo.utils.log.WLLog;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class WLCGFileUtils {

    public static final String TAG = "FileUtils";
    /**
     * A null argument is skipped and close failures are only printed, so this can be called from
     * finally blocks.
     */
    public static void closeIo(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks whether the path exists as a file or as an accessible content uri.
     */
    public static boolean isFileExists(final String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            // A plain path check comes first; otherwise the string is tried as a content URI.
            return new File(filePath).exists() || isFileExistsApi29(filePath);
        }
    }

    /**
     * if isAndroidQ version(android 10), check the uri be or not be the available
     * @param filePath the uri file, Eg:content://
     * @return if the file exists ,return true,or return false
     */
    public static boolean isFileExistsApi29(String filePath) {
        // Below Android 10 a path that failed the File check is reported as missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AssetFileDescriptor assetFileDescriptor = null;
            try {
                Uri uri = Uri.parse(filePath);
                // The resolver comes from the WLCGResUtils context; without a context the answer
                // is false.
                if (WLCGResUtils.INSTANCE.getContext() == null)
                    return false;
                else
                    assetFileDescriptor = WLCGResUtils.INSTANCE.getContext().getContentResolver().openAssetFileDescriptor(uri, "r");
            } catch (FileNotFoundException | SecurityException e) {
                // A missing target or a missing permission both count as not existing.
                return false;
            }

            if (assetFileDescriptor == null) {
                return false;
            } else {
                try {
                    // The descriptor is opened only as a probe, so it is closed at once; close
                    // errors are ignored.
                    assetFileDescriptor.close();
                } catch (IOException ignored) {
                }
                return true;
            }
        } else {
            return false;
        }

    }

    public static boolean isFileExists(File file) {
        if (file == null) return false;
        // The fallback sends the absolute path through the string overload, which also tries it as
        // a content URI.
        return file.exists() || isFileExists(file.getAbsolutePath());
    }

    /**
     * Copies the asset at fromAssetPath into the toPath directory under the same relative name.
     * Returns the copy's absolute path, or null if opening or copying fails.
     */
    public static String copyAssets(final AssetManager assetManager, final String fromAssetPath, final String toPath) {
        String newPath = null;
        try {
            String[] files = assetManager.list("");
            if (files != null) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    in = assetManager.open(fromAssetPath);
                    // An asset path such as a/b.txt becomes toPath/a/b.txt; if that parent
                    // directory does not exist, FileOutputStream fails and null is returned.
                    File outFile = new File(toPath, fromAssetPath);
                    out = new FileOutputStream(outFile);
                    copyFile(in, out);
                    newPath = outFile.getAbsolutePath();
                } catch (IOException e) {
                    WLLog.e("TAG", "Failed to copy asset file: " + fromAssetPath, e);
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                            // Ignored
                        }
                    }
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            // Ignored
                        }
                    }
                }
            }
        } catch (IOException e) {
            WLLog.e("TAG", "Failed to get asset file list.", e);
        }
        return newPath;
    }

    /**
     * Copies in 1 KB chunks until read returns -1. It closes neither stream, so the caller owns
     * both.
     */
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * On Android 11 and later the folder sits under the first app-specific external DCIM
     * directory; earlier, it sits under the external storage root. It is created if missing, but
     * the mkdirs result is not checked.
     */
    public static File getParentDir(Context context, String dirName) {
        File parent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            parent = new File(ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_DCIM)[0].getAbsolutePath() + File.separator + dirName);
        } else {
            parent = new File(Environment.getExternalStorageDirectory(), dirName);
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }
        WLLog.d(TAG, "parentDir=" + parent.getAbsolutePath());
        return parent;
    }

    public static boolean createDir(File f) {
        // Any existing path, whether file or directory, counts as success.
        boolean result = f.exists();
        if (result) {
            return true;
        }
        try {
            // A false result from mkdirs, or an exception, leaves result false and logs a warning.
            result = f.mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!result) {
            WLLog.w(TAG, "createDir[" + f.getAbsolutePath() + "]fail");
        }
        return result;
    }

    public static boolean isAccessableFile(File file) {
        // At most one of the three flags below is true, so the log names the single reason for
        // rejection.
        if (file == null || !file.exists() || !file.isFile()) {
            boolean isNull = (file == null);
            boolean isExists = (file != null && !file.exists());
            boolean isFile = (file != null && file.exists() && !file.isFile());
            if (isNull) {
                WLLog.i(TAG, "isAccessableFile:file is null");
            }
            if (isExists) {
                WLLog.i(TAG, "isAccessableFile:file not exists");
            }
            if (isFile) {
                WLLog.i(TAG, "isAccessableFile:file is not file");
            }
            return false;
        } else if (file.length() <= 0) {
            WLLog.i(TAG, "isAccessableFile:file length <=0");
            return false;
        } else {
            return true;
        }
    }

    @SuppressLint({"SetWorldWritable", "SetWorldReadable"})
    public static void openFilePermission(File f) {
        if (f == null) {
            WLLog.w(TAG, "[openFilePermission] file is null");
            return;
        }
        try {
            // Sets read, write and execute for all users, since ownerOnly is false. The check
            // short-circuits, so the later setters are skipped once one fails.
            if (!f.setWritable(true, false) || !f.setReadable(true, false) || !f.setExecutable(true, false)) {
                WLLog.w(TAG, "[" + f.getAbsolutePath() + "] open permission fail");
            } else {
                Log.i(TAG, "[" + f.getAbsolutePath() + "] open permission success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            WLLog.e(TAG, "[" + f.getAbsolutePath() + "] open permission fail : " + WLCGCommonUtils.getStackFromException(e));
        }
    }

    /**
     * Returns the 16-byte MD5 digest, or null on a null file, a read error or a missing algorithm.
     */
    public static byte[] getFileMD5(File file) {
        if (file == null) {
            return null;
        }
        DigestInputStream dis = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("MD5");
            dis = new DigestInputStream(fis, md);
            // A 256 KB buffer keeps the number of reads low on large files.
            byte[] buffer = new byte[256 * 1024];
            // reading through the stream feeds the digest
            while (dis.read(buffer) > 0) {
            }
            // The digest object is the same one passed to the stream, now holding every byte read.
            md = dis.getMessageDigest();
            return md.digest();
        } catch (NoSuchAlgorithmException | IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (dis != null) {
                try {
                    dis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public static String getFileMD5ToString(File file) {
        // Converts the raw digest to a hex string through MD5Utils.
        return MD5Utils.byteArrayToHexString(getFileMD5(file));
    }

    public static boolean checkMd5(final File file, final String md5) {
        // The comparison is case-sensitive; TextUtils.equals also returns true when both values
        // are null.
        return TextUtils.equals(getFileMD5ToString(file), md5);
    }

    public static boolean createOrExistsDir(final File file) {
        // An existing path that is not a directory gives false instead of being replaced.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    public static boolean deleteFile(final File file) {
        // A missing file counts as deleted, while an existing directory gives false.
        return file != null && (!file.exists() || file.isFile() && file.delete());
    }

    public static boolean deleteDir(final File dir) {
        if (dir == null) {
            return false;
        }
        // 目录不存在返回true
        if (!dir.exists()) {
            return true;
        }
        // 不是目录返回false
        if (!dir.isDirectory()) {
            return false;
        }
        // 现在文件存在且是文件夹
        File[] files = dir.listFiles();
        // Children are removed depth-first; the first failure stops the walk and leaves the
        // remaining entries in place.
        if (files != null && files.length != 0) {
            for (File file : files) {
                if (file.isFile()) {
                    if (!file.delete()) {
                        return false;
                    }
                } else if (file.isDirectory()) {
                    if (!deleteDir(file)) {
                        return false;
                    }
                }
            }
        }
        // The directory itself is removed last, once it has been emptied.
        return dir.delete();
    }

    public static long getAvailableSpace(final String path) {
        StatFs statFs = new StatFs(path);
        // Counts only the bytes available to the app on the filesystem holding path.
        return statFs.getAvailableBytes();
    }

    public static boolean createNewFile(File file) throws IOException {
        if (file.exists()) {
            // The delete result is ignored; if it fails, createNewFile returns false because the
            // file still exists.
            file.delete();
        }
        return file.createNewFile();
    }

    public final static boolean writeInfo2File(File file, String fileInfo) {
        BufferedWriter out = null;
        try {
            // FileWriter replaces any existing content and uses the platform default charset.
            out = new BufferedWriter(new FileWriter(file));
            out.write(fileInfo);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "writeInfo2File fail:" + e.getMessage());
        } finally {
            closeIo(out);
        }
        return false;
    }

    public final static String readInfoFromFile(File file) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new FileReader(file));
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                // Every line, including the last, gets a trailing newline, so text without a final
                // newline gains one and CRLF endings become plain newlines.
                sb.append(line + "\n");
            }
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "readInfoFromFile fail:" + e.getMessage());
        } finally {
            closeIo(in);
        }
        // On failure an empty string is returned, which looks the same as an empty file.
        return "";
    }

    /**
     * Behaves like writeInfo2File but returns nothing, so failures are visible only in the log.
     */
    public static void writContent2File(String content, File file) {
        BufferedWriter mWriter = null;
        try {
            mWriter = new BufferedWriter(new FileWriter(file));
            mWriter.write(content);
            mWriter.flush();
            WLLog.i(TAG, "writContent2File success");
        } catch (Exception e) {
            WLLog.e(TAG, "writContent2File:\n" + WLCGCommonUtils.getStackFromException(e));
        } finally {
            closeIo(mWriter);
        }
    }

    public static String readFileFirstLineContent(File mShellFile) {
        BufferedReader mBufferedReader = null;
        try {
            mBufferedReader = new BufferedReader(new FileReader(mShellFile));
            // readLine gives null for an empty file, while a read failure returns an empty string
            // instead.
            String firstLine = mBufferedReader.readLine();
            return firstLine;
        } catch (Exception e) {
            WLLog.e(TAG, "readFileFirstLineContent:\n" + WLCGCommonUtils.getStackFromException(e));
        } finally {
            closeIo(mBufferedReader);
        }
        return "";
    }
}
