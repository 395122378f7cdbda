/*
 * Stand-in for the streaming SDK's crash library's log file manager (wlCrash, a fork of xCrash that
 * no registry serves): owns the directory the crash files go to and keeps at most logCountMax of
 * them, the newest.
 */
package crashcore;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public final class LogFileManager {
    public static final LogFileManager INSTANCE = new LogFileManager();

    public static final String SUFFIX = ".wlcrash";

    public String logDir;
    public int logCountMax = 10;

    private LogFileManager() {
    }

    public void initialize(String logDir, int logCountMax) {
        this.logDir = logDir;
        if (logCountMax > 0) {
            this.logCountMax = logCountMax;
        }
        if (logDir != null) {
            File dir = new File(logDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
    }

    /** Runs once the handlers are installed: deletes the oldest crash files over the limit. */
    public void finishInit() {
        if (logDir == null) {
            return;
        }
        File[] files = new File(logDir).listFiles((dir, name) -> name.endsWith(SUFFIX));
        if (files == null || files.length <= logCountMax) {
            return;
        }
        Arrays.sort(files, Comparator.comparingLong(File::lastModified));
        for (int i = 0; i < files.length - logCountMax; i++) {
            files[i].delete();
        }
    }
}
