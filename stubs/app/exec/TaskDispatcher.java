// Stand-in for the game-center report SDK's task dispatcher (vendor code, not served): it keeps
// the GET reports handed to it, by kind, until the SDK's sender would confirm them; nothing is
// sent from here.
package app.exec;

import app.report.ReportEntry;

import java.util.ArrayList;
import java.util.List;

public final class TaskDispatcher {
    private static final List<ReportEntry> entries = new ArrayList<>();
    private static final List<Integer> kinds = new ArrayList<>();

    private TaskDispatcher() {
    }

    public static synchronized void dispatch(ReportEntry entry, int kind) {
        if (entry == null) {
            return;
        }
        entries.add(entry);
        kinds.add(kind);
    }
}
