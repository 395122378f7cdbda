/*
 * Replacement for the game-center SDK's anti-addiction server (stand-in, not the real service):
 * the time report (/game-anti-addiction/timeReportV2, form body p=<json>, ReportManager) and the
 * heartbeat (/behavior/heartbeatV2, JSON body, HeartBeatReporter). Play time is counted per player
 * (fuid) and day from the gaps between the player's reports as the server's clock sees them (a gap
 * longer than MAX_GAP_MILLIS starts a new session and adds nothing); the daily allowance comes from
 * the data file's
 * "antiAddiction" object (dailyMillis, visitorMillis).
 */
package backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AntiAddictionApi {

    static final String TIME_REPORT = "/game-anti-addiction/timeReportV2";
    static final String HEARTBEAT = "/behavior/heartbeatV2";
    /** retCode of a report with time left; NO_TIME_LEFT with the limit type when none is left. */
    static final int OK = 200;
    static final int NO_TIME_LEFT = 6001;
    static final int BAD_REQUEST = 4001;
    /** Limit types as ReportManager reads them: 1 a visitor's time, 2 the daily time. */
    static final int LIMIT_VISITOR = 1;
    static final int LIMIT_DAILY = 2;
    /** Reports come every 5 to 6 minutes; a longer gap means the player was away. */
    static final long MAX_GAP_MILLIS = 10 * 60_000L;
    private static final long DAY = 24 * 3600_000L;

    /** The server's clock (a test may run it on the device's clock). */
    public java.util.function.LongSupplier clock = System::currentTimeMillis;
    private final long dailyMillis;
    private final long visitorMillis;
    /** Played milliseconds per "fuid/day"; the last report's client time per fuid. */
    private final Map<String, Long> played = new ConcurrentHashMap<>();
    private final Map<Long, Long> lastReport = new ConcurrentHashMap<>();
    /** Reports received per fuid (time reports and heartbeats). */
    private final Map<Long, Integer> reports = new ConcurrentHashMap<>();

    AntiAddictionApi(GameStore store) {
        JsonObject limits = store.root.has("antiAddiction") ? store.root.getAsJsonObject("antiAddiction") : new JsonObject();
        dailyMillis = limits.has("dailyMillis") ? limits.get("dailyMillis").getAsLong() : 3600_000L;
        visitorMillis = limits.has("visitorMillis") ? limits.get("visitorMillis").getAsLong() : 3600_000L;
    }

    static boolean handles(String path) {
        return TIME_REPORT.equals(path) || HEARTBEAT.equals(path);
    }

    /** The backend's data: what a player has already played on the day of the given time. */
    public void setPlayed(long fuid, long atMillis, long playedMillis) {
        played.put(fuid + "/" + atMillis / DAY, playedMillis);
    }

    public int reportsOf(long fuid) {
        return reports.getOrDefault(fuid, 0);
    }

    JsonObject answer(String path, JsonObject params) {
        JsonObject report = params;
        if (TIME_REPORT.equals(path) && params.has("p")) {
            report = JsonParser.parseString(params.get("p").getAsString()).getAsJsonObject();
        }
        long fuid = report.has("fuid") ? report.get("fuid").getAsLong() : 0;
        long now = clock.getAsLong();
        boolean visitor = report.has("visitor") && report.get("visitor").getAsInt() != 0;
        JsonObject out = new JsonObject();
        out.addProperty("serverTimeStamp", now);
        if (fuid == 0 || !report.has("packageName")) {
            out.addProperty(TIME_REPORT.equals(path) ? "retCode" : "code", BAD_REQUEST);
            out.addProperty("message", "no player or package");
            return out;
        }
        reports.merge(fuid, 1, Integer::sum);
        String day = fuid + "/" + now / DAY;
        long used = played.getOrDefault(day, 0L);
        Long last = lastReport.put(fuid, now);
        if (TIME_REPORT.equals(path) && last != null && now > last && now - last <= MAX_GAP_MILLIS) {
            used += now - last;
            played.put(day, used);
        }
        long total = visitor ? visitorMillis : dailyMillis;
        long left = Math.max(0, total - used);
        if (HEARTBEAT.equals(path)) {
            // HeartBeatReporter stops ticking on any code but 0
            out.addProperty("code", left > 0 ? 0 : NO_TIME_LEFT);
            out.addProperty("message", left > 0 ? "online" : "no time left");
            return out;
        }
        out.addProperty("retCode", left > 0 ? OK : NO_TIME_LEFT);
        out.addProperty("limitType", left > 0 ? 0 : visitor ? LIMIT_VISITOR : LIMIT_DAILY);
        out.addProperty("leftMillis", left);
        out.addProperty("totalMillis", total);
        return out;
    }
}
