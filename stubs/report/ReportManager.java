// Stand-in for the game-center report SDK's manager (vendor code, not served). It keeps the
// reports handed to it in memory, in order, instead of sending them to the vendor's report
// server; flush() hands the queued ones to the sender, which sends nothing while disabled.
package report;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class ReportManager {
    public static ReportManager instance;
    public static String reportUrl = "";
    /** Channels whose reports go out as GET query strings. */
    public static final String[] types = {"xmsdk"};

    public final Context context;
    public ReportParams params;
    public boolean debug;
    public final Sender sender = new Sender();
    private final List<String[]> pending = new ArrayList<>();
    private long lastId = -1L;
    private boolean started;

    public ReportManager(Context context) {
        this.context = context;
    }

    public synchronized void start() {
        started = true;
    }

    /** Queues one report; returns its id, or -1 before start(). */
    public synchronized long request(String method, String body, boolean post) {
        if (!started || body == null) {
            return -1L;
        }
        pending.add(new String[]{method, body, post ? "post" : "get"});
        return ++lastId;
    }

    public synchronized void flush() {
        List<String[]> batch = new ArrayList<>(pending);
        pending.clear();
        sender.send(batch);
    }

    /** Hands reports on to the report URL; a disabled sender drops them. */
    public static final class Sender {
        private volatile boolean enabled = true;
        private final List<String[]> sent = new ArrayList<>();

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        synchronized void send(List<String[]> batch) {
            if (enabled) {
                sent.addAll(batch);
            }
        }
    }
}
