/*
 * Stand-in for the streaming SDK's crash library's process helper (wlCrash, a fork of xCrash that
 * no registry serves).
 */
package crashcore;

import java.io.BufferedReader;
import java.io.FileReader;

public final class ProcessUtils {
    private ProcessUtils() {
    }

    /** The name of process pid from /proc/pid/cmdline, or null when it can't be read. */
    public static String getProcessName(int pid) {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"))) {
            String line = reader.readLine();
            if (line == null) {
                return null;
            }
            int end = line.indexOf('\0');
            String name = (end >= 0 ? line.substring(0, end) : line).trim();
            return name.isEmpty() ? null : name;
        } catch (Exception e) {
            return null;
        }
    }
}
