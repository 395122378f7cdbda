/*
 * Stand-in for the streaming SDK's crash library's file lookup (wlCrash, a fork of xCrash that no
 * registry serves): the crash files in the log directory that LogFileManager was given.
 */
package anr;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import crashcore.LogFileManager;

public final class FileScanner {
    private FileScanner() {
    }

    /** The files whose names end with one of the extensions, oldest first; empty without a log dir. */
    public static List<File> findByExtensions(String[] extensions) {
        List<File> result = new ArrayList<>();
        String logDir = LogFileManager.INSTANCE.logDir;
        if (logDir == null || extensions == null) {
            return result;
        }
        File[] files = new File(logDir).listFiles();
        if (files == null) {
            return result;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (File file : files) {
            for (String extension : extensions) {
                if (file.isFile() && file.getName().endsWith(extension)) {
                    result.add(file);
                    break;
                }
            }
        }
        return result;
    }
}
