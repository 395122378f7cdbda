/*
 * Orders File objects newest first by last-modified time. The shared INSTANCE holds no state, so
 * one object can serve every sort.
 */
package app.image2;

import com.xiaomi.gamecenter.sdk.onlinelog.RuntimeLogger;

import java.io.File;
import java.util.Comparator;

public final class FileAgeComparator implements Comparator {
    public static final FileAgeComparator INSTANCE = new FileAgeComparator();

    public FileAgeComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        File file = (File) o1;
        File file2 = (File) o2;
        RuntimeLogger runtimeLogger = RuntimeLogger.instance;
        long lastModified = file.lastModified() - file2.lastModified();
        // Example: times 2000 and 1000 give a difference of 1000, so -1 puts the first file ahead.
        return lastModified > 0 ? -1 : lastModified == 0 ? 0 : 1;
    }
}
