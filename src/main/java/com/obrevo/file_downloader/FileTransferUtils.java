/*
 * Gathers static helpers for the file transfer code: init stores the context and points the
 * download singleton at a folder, and other helpers post work on or off the main thread, create
 * and delete folders, serialize objects, and derive a download's local file name. getContext
 * returns null until init has run. getNetFileName tries the response header, then the URL, decodes
 * the result and strips any path, falling back to a timestamp name whenever a step leaves nothing.
 */
package com.obrevo.file_downloader;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.obrevo.file_downloader.download.FileDownload;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import okhttp3.Response;

public class FileTransferUtils {
    public static final String TAG = "FileTransferUtils";

    public static Context getContext() {
        return context;
    }

    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
        Log.d(TAG, "init: 20240111-10031");

        // init folder
        String downloadDir;
        // Prefers the app's external Downloads folder and, when that is unavailable, uses a
        // Download folder under internal files; only the fallback path ends in a separator.
        File fileDir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (fileDir == null) {
            Log.w(TAG, "init: getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) return null");
            String externalRoot = context.getFilesDir() + File.separator;
            downloadDir = externalRoot + Environment.DIRECTORY_DOWNLOADS + File.separator;
        } else {
            downloadDir = fileDir.getAbsolutePath();
        }
        FileDownload.getInstance().setFolder(downloadDir);
    }

    public static final String buildTag(String paramName) {
        return "wl_http[" + paramName + "]";
    }

    public static void runOnUiThread(Runnable task) {
        mHandler.post(task);
    }

    public static void runOnUiThreadDelay(Runnable task, long delay) {
        mHandler.postDelayed(task, delay);
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper() == Looper.myLooper();
    }

    /**
     * Off the main thread the task runs synchronously, but from the main thread it is queued on
     * the local pool and this returns at once, so callers there can't assume it has finished.
     */
    public static void runOnNotMainThread(Runnable task) {
        if (isMainThread()) {
            AsyncTask.run(task, AsyncTask.LOCAL_WORK);
        } else {
            task.run();
        }
    }

    /**
     * Close failures are only printed, which suits finally blocks where a close error must not
     * replace the first exception.
     */
    public static void closeQuietly(Closeable io) {
        if (io == null) return;

        try {
            io.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static boolean createFolder(String folderPath) {
        if (!TextUtils.isEmpty(folderPath)) {
            File folder = new File(folderPath);
            return createFolder(folder);
        }
        return false;
    }

    /**
     * A plain file at the path is deleted so the folder can take its place; mkdirs also creates
     * missing parents and returns false when it could not create the folder.
     */
    public static boolean createFolder(File folder) {
        if (folder.exists()) {
            if (folder.isDirectory()) {
                return true;
            } else {
                folder.delete();
            }
        }

        return folder.mkdirs();
    }

    public static boolean delFileOrFolder(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        return delFileOrFolder(file);
    }

    /**
     * Children go first because File.delete removes only empty folders; the result is true in
     * every case, including null or missing input, so check existence afterwards if the outcome
     * matters.
     */
    public static boolean delFileOrFolder(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                file.delete();
                return true;
            }
            if (file.isDirectory()) {
                File f[] = file.listFiles();
                if (null != f)
                    for (File file2 : f) {
                        delFileOrFolder(file2);
                    }
                file.delete();
            }
        }
        return true;
    }


    /**
     * Uses Java serialization, so obj and all it references must be Serializable; any IOException,
     * NotSerializableException included, gives null.
     */
    public static byte[] toByteArray(Object obj) {
        byte[] bytes = null;
        ByteArrayOutputStream bos = null;
        ObjectOutputStream oos = null;
        try {
            bos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(bos);
            oos.writeObject(obj);
            oos.flush();
            bytes = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(oos);
            closeQuietly(bos);
        }

        return bytes;
    }

    /**
     * Null input or any failure, such as an unknown class or corrupt bytes, gives null, so null
     * can't tell failure from a serialized null.
     */
    public static Object toObject(byte[] bytes) {
        Object obj = null;
        if (bytes == null) return null;

        ByteArrayInputStream bis = null;
        ObjectInputStream ois = null;
        try {
            bis = new ByteArrayInputStream(bytes);
            ois = new ObjectInputStream(bis);
            obj = ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(ois);
            closeQuietly(bis);
        }

        return obj;
    }

    public static <T> T checkNotNull(T target, String errorMessage) {
        if (target == null) {
            throw new NullPointerException(errorMessage);
        }
        return target;
    }

    /**
     * Bound to the main looper, so posted tasks run on the UI thread even when posted from a
     * worker.
     */
    public static Handler mHandler = new Handler(Looper.getMainLooper());

    public static String getNetFileName(Response response, String url) {

        // 第一种：从*Content-Disposition*获取文件名
        String filename = getHeaderFileName(response);

        // 第二种：从url 中获取文件名字
        if (TextUtils.isEmpty(filename)) {
            filename = getUrlFileName(url);
        }

        // 第三种：都为空时，用时间戳作为文件名
        if (TextUtils.isEmpty(filename)) {
            filename = "unknownfile_" + System.currentTimeMillis();
        }
        // Decodes percent escapes and turns '+' into a space; a malformed escape such as %zz
        // throws IllegalArgumentException and leaves the name undecoded.
        try {
            filename = URLDecoder.decode(filename, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Keeps only the text after the last '/' or '\', so ../../a.apk becomes a.apk; '.', '..'
        // or an empty remainder fall back to a timestamp name.
        filename = lastPathSegment(filename);
        if (TextUtils.isEmpty(filename)) {
            filename = "unknownfile_" + System.currentTimeMillis();
        }

        return filename;
    }

    private static String lastPathSegment(String name) {
        int index = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        String base = index == -1 ? name : name.substring(index + 1);
        if (".".equals(base) || "..".equals(base)) {
            return "";
        }
        return base;
    }

    //从url 中获取文件名字
    public static String getUrlFileName(String url) {
        String[] urlStrs = url.split("/");
        for (String s : urlStrs) {
            if (s.contains("?")) {
                int index = s.indexOf("?");
                if (index != -1) {
                    return s.substring(0, index);
                }
            }
        }
        return urlStrs.length > 0 ? urlStrs[urlStrs.length - 1] : null;
    }

    // 由Content-Disposition获取文件名
    public static String getHeaderFileName(Response response) {
        // A missing header gives null. Quotes are stripped first, then the value after the marker
        // is returned, so attachment; filename="a.txt" gives a.txt; a plain filename value ends at
        // the next ';'. Only the exact "UTF-8''"
        // prefix is removed; getNetFileName decodes percent escapes later.
        String dispositionHeader = response.header("Content-Disposition");
        if (dispositionHeader != null) {
            dispositionHeader = dispositionHeader.replaceAll("\"", "");
            int startIndex = dispositionHeader.indexOf("filename=");
            if (startIndex != -1) {
                String plainName = dispositionHeader.substring(startIndex + 9, dispositionHeader.length());
                int endIndex = plainName.indexOf(';');
                return endIndex == -1 ? plainName : plainName.substring(0, endIndex).trim();
            }
            // Reached only when no filename= occurs, since that search doesn't match filename*=;
            // everything after the ten-character marker is kept, ';' included.
            startIndex = dispositionHeader.indexOf("filename*=");
            if (startIndex != -1) {
                String fileName = dispositionHeader.substring(startIndex + 10, dispositionHeader.length());
                if (fileName.startsWith("UTF-8''")) {
                    return fileName.substring(7, fileName.length());
                } else {
                    return fileName;
                }
            }
        }
        return null;
    }
}
