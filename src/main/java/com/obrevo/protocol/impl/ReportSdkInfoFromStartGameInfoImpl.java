/*
 * Filters start-game info by code: only codes 6077, 6079, 6319, 6105 and 6067 are passed to
 * ErrorReporter with the app context, and every other code is ignored.
 */
package com.obrevo.protocol.impl;

import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;

import protocol.ReportSdkInfoProtocol;
import report.ErrorReporter;

public class ReportSdkInfoFromStartGameInfoImpl implements ReportSdkInfoProtocol {
    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("ReportFromGameInfo");

    @Override
    public void report(int code, String json) {
        if (code == 6077
                || code == 6079
                || code == 6319
                || code == 6105
                || code == 6067
        ) {
            WLLog.d(TAG, "code=" + code);

            String msg = json;
            // Code 6319 alone gets the prefix "reStartGame " before the JSON.
            if (code == 6319) {
                msg = "reStartGame " + json;
            }
            ErrorReporter.Holder.INSTANCE.report(WLCGStartService.appContext, code, msg);
        }
    }

}
