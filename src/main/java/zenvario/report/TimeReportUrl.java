package zenvario.report;

import app.hook.PatchManager2;
import app.hook.InvokeResult;
import app.net.DebugModeConfig;

public final class TimeReportUrl {
    /**
     * A dispatcher value wins. Otherwise testMode selects the staging host, and production uses
     * HTTPS.
     */
    public static String getTimeReportUrl() {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{},null, null, true, 482, new Class[]{}, String.class);
        if (invoke.success) {
            return (String) invoke.value;
        }

        return DebugModeConfig.testMode?"http://anti-addiction-staging.example/game-anti-addiction/timeReportV2" : "https://anti-addiction.example/game-anti-addiction/timeReportV2";
    }
}
