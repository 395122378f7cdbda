/*
 * Handles the static configuration response. The service applies the full response first, then
 * crash-catching settings are taken from its "crash_config" section.
 */
package app.callbacks;

import android.text.TextUtils;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.log.WLLog;
import com.eldanex.bridge.listener.ResultCallBackListener;
import com.eldanex.wlcg_catchcrash.CrashCatchFactory;

import org.json.JSONObject;

public final class StaticConfigCallback implements ResultCallBackListener {

    public final WLCGStartService service;

    public StaticConfigCallback(WLCGStartService service) {
        this.service = service;
    }

    @Override
    public void success(String response) {
        try {
            // Runs before parsing, so if it throws, the crash settings are not applied; every
            // exception in this method is only printed.
            service.applyStaticConfig(response);
            JSONObject object = new JSONObject(response);
            JSONObject crashConfigObj = object.optJSONObject("crash_config");
            if (crashConfigObj != null) {
                String reportUrl = crashConfigObj.optString("crash_init_domain");
                if (!TextUtils.isEmpty(reportUrl)) {
                    CrashCatchFactory.getInstance().setReportUrlDomain(reportUrl);
                }
                // Read from the top-level object, not from crash_config, and only when
                // crash_config is present; a missing key gives false.
                boolean reportCrashEnable = object.optBoolean("crash_report_enable");
                CrashCatchFactory.getInstance().setUploadCrashFile(reportCrashEnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void error(int errCode, String errMsg) {
        // Failure is only logged, with no retry or fallback here.
        WLLog.e(WLCGStartService.logTag, "kmw static_config error = " + errCode + " msg =" + errMsg);
    }
}
