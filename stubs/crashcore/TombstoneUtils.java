/*
 * Stand-in for the streaming SDK's crash library's tombstone helper (wlCrash, a fork of xCrash that
 * no registry serves); the served xCrash's TombstoneManager appends the section.
 */
package crashcore;

import xcrash.TombstoneManager;

public final class TombstoneUtils {
    private TombstoneUtils() {
    }

    /** Appends a "key:" section with the content to the tombstone file at logPath. */
    public static boolean appendSectionContent(String logPath, String key, String content) {
        return TombstoneManager.appendSection(logPath, key, content);
    }
}
