package app.drariro;

import java.io.File;

/**
 * File helpers of the long-link client.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file or the folder with everything in it; a missing path is left alone.
     */
    public static boolean delete(String path) {
        if (path == null) {
            return false;
        }
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        if (!file.exists()) {
            return true;
        }
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete();
    }
}
