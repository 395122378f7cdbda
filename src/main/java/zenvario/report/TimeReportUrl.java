/*
 * Returns the time-report endpoint URL: a dispatcher value if one is supplied, otherwise the
 * tinygame.server.base system property plus a fixed path, otherwise the test or production address
 * chosen by DebugModeConfig.testMode.
 */
package zenvario.report;

import app.hook.PatchManager2;
import app.hook.InvokeResult;
import app.net.DebugModeConfig;

public final class TimeReportUrl {
    public static String getTimeReportUrl() {
        InvokeResult invoke = PatchManager2.invoke(new Object[]{},null, null, true, 482, new Class[]{}, String.class);
        if (invoke.success) {
            return (String) invoke.value;
        }
        // the setting tinygame.server.base points it at this machine
        String base = System.getProperty("tinygame.server.base");
        if (base != null) {
            return base + "/game-anti-addiction/timeReportV2";
        }
        return DebugModeConfig.testMode?"http://anti-addiction-staging.example/game-anti-addiction/timeReportV2" : "https://anti-addiction.example/game-anti-addiction/timeReportV2";
    }
}
