package report;

import android.content.Context;

import com.obrevo.entities.GameData;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;

import java.util.List;

import protocol.ReportProtocolService;

/**
 * Reports SDK events, errors and game data through the registered ReportProtocolService.
 */
public class ErrorReporter {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ErrorReporter");
    public static final String logTag = TAG;

    public static final class Holder {
        public static final ErrorReporter INSTANCE = new ErrorReporter();
        public static final ErrorReporter instance = INSTANCE;
    }

    public static final class ErrorReporterHolder {
        public static final ErrorReporter INSTANCE = Holder.INSTANCE;
    }

    private ReportProtocolService service() {
        return WLCGProtocolService.getService(ReportProtocolService.class);
    }

    /** Reports go out only with a context and a registered ReportProtocolService. */
    public boolean canReport(Context context) {
        return context != null && service() != null;
    }

    public void report(Context context, int code, String msg) {
        ReportProtocolService service = service();
        if (context == null || service == null) {
            WLLog.w(TAG, "report " + code + " dropped: no context or report service");
            return;
        }
        service.reportSdkInfo(context, code, msg);
    }

    public void reportEvent(Context context, int code, String msg) {
        report(context, code, msg);
    }

    public void reportError(Context context, int code, String msg) {
        report(context, code, msg);
    }

    public void reportGameDataList(Context context, List<GameData> gameDataList) {
        ReportProtocolService service = service();
        if (context == null || service == null) {
            WLLog.w(TAG, "game data dropped: no context or report service");
            return;
        }
        service.reportSdkDetailInfo(context, gameDataList);
    }
}
