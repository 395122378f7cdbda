/*
 * Runnable that either fails a node request or starts node speed testing, depending on whether
 * tenant config is ready. When it is not ready, it sends an error to the listener and reports it,
 * choosing the code from initErrorMsg. When it is ready, it passes its three stored arguments to
 * the service's initPingUrls.
 */
package app.callbacks;

import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity._enum.SdkMethodCallType;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.ResultCallBackListener;

import report.ErrorReporter;

/**
 * 配置未就绪时回调获取节点失败并上报，否则开始初始化测速地址
 */
public final class NodePingStarter implements Runnable {

    public final WLCGStartService service;
    public final ResultCallBackListener listener;
    public final boolean initFlag;
    public final SdkMethodCallType callMethodType;

    public NodePingStarter(WLCGStartService service, ResultCallBackListener listener,
                    boolean initFlag, SdkMethodCallType callMethodType) {
        this.service = service;
        this.listener = listener;
        this.initFlag = initFlag;
        this.callMethodType = callMethodType;
    }

    @Override
    public void run() {
        if (!service.tenantConfigReady) {
            // The code defaults to 6116 and becomes 6115 only when initErrorMsg contains "时间". A
            // null or empty message, or one without that word, keeps 6116.
            int errCode = 6116;
            if (WLCGStringUtils.isNotEmpty(service.initErrorMsg) && service.initErrorMsg.contains("时间")) {
                errCode = 6115;
            }
            // The listener gets the message built from initErrorMsg when there is one, and the
            // no-nodes string otherwise.
            listener.error(errCode, WLCGStringUtils.isNotEmpty(service.initErrorMsg) ?
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_failed, service.initErrorMsg)
                    : WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_failed_no_nodes)
            );
            // The report always uses the message built from initErrorMsg, even when it is empty,
            // and carries the same code as the listener error.
            ErrorReporter.ErrorReporterHolder.INSTANCE.report(
                    WLCGStartService.appContext,
                    errCode,
                    WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_get_node_failed, service.initErrorMsg)
            );
            // The message is cleared after use, so a later call reports 6116 unless a new error
            // message is set.
            service.initErrorMsg = "";
        } else {
            WLLog.e("node ping ----》》》", " start  initing... postDelayed");
            service.initPingUrls(initFlag, callMethodType, listener);
        }
    }
}
