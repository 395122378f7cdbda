/*
 * Turns a batch of GameData samples into one report record and hands it off for delayed upload.
 * reportGameData builds a single map with fixed fields, adds game, ISP and default parameters when
 * ReportProtocolService is registered, and stores every sample as a short-keyed map under "dt" as
 * a JSON string. It then wraps the record in a one-element list and serializes that list as the
 * message. createBundle packs the target URL, signing parameter, message and delay into a Bundle.
 * dispatchBundle routes the bundle either to a worker created on first use or to a local
 * broadcast, chosen by ErrorJsonFactory's delivery mode.
 */
package app.callbacks;

import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.obrevo.entities.GameData;
import com.obrevo.entities.WLCGSDKGameParam;
import com.obrevo.protocol.impl.InnerReportSdkDotWorkerImpl;
import com.obrevo.service.WLCGStartService;
import com.obrevo.solid.entity.constant.WLCGSDKUrlConstant;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protocol.GameParamProtocol;
import protocol.ReportProtocolService;
import report.ErrorJsonFactory;

public final class GameDataReporter {

    /**
     * Tag used by every error log in this class.
     */
    public static final String logTag = WLCGTAGUtils.INSTANCE.buildLogTAG("WorkUtils");

    /**
     * Null until the first dispatch in NoHotfix mode; that dispatch creates it and every later
     * NoHotfix bundle reuses the same worker.
     */
    public InnerReportSdkDotWorkerImpl worker;

    /**
     * Lazy-holder idiom: INSTANCE is created when Holder is first accessed, through JVM class
     * initialization.
     */
    public static final class Holder {
        public static final GameDataReporter INSTANCE = new GameDataReporter();
    }

    /**
     * 暂存sdk信息
     *
     * @param gameDataList 游戏数据集合
     */
    public void reportGameData(List<GameData> gameDataList) {
        // Null or empty input only logs and returns, so nothing is built or dispatched.
        if (gameDataList == null || gameDataList.isEmpty()) {
            WLLog.e(logTag, "saveHoldSdkDetailInfo gameDataList is null or empty");
            return;
        }

        //数据上报
        List<Map<String, Object>> body = new ArrayList<>();
        // One record stands for the whole batch; the per-sample data goes into its "dt" entry
        // below.
        Map<String, Object> item = new HashMap<>();
        item.put("rsd", "1");
        //事件id
        item.put("e", "1001");

        // If the service lookup returns null, the record is still sent, but without game, ISP or
        // default parameters; that case is only logged.
        ReportProtocolService reportProtocolService = WLCGProtocolService.getService(ReportProtocolService.class);
        if (reportProtocolService != null) {
            Map<String, String> gameInfo = reportProtocolService.createGameParams(WLCGStartService.appContext);
            //isp信息字段
            Map<String, String> ispInfo = reportProtocolService.createIspEntityParams();
            //defaultParams
            Map<String, String> streamDefaultParams = reportProtocolService.createDefaultParams(WLCGStartService.appContext);
            // putAll overwrites on key collision, so default params win over ISP info, which wins
            // over game info, and any of them can replace "rsd" or "e".
            item.putAll(gameInfo);
            item.putAll(ispInfo);
            item.putAll(streamDefaultParams);
        } else {
            WLLog.e(logTag, "saveHoldSdkDetailInfo: ReportToPaasProtocol is null");
        }
        try {
            // INFO/info marks a normal record; the catch block replaces both values when building
            // "dt" fails.
            item.put("mt", "INFO");
            item.put("ms", "info");
            List<Map<String, Object>> dt = new ArrayList<>();
            for (GameData gameData : gameDataList) {
                Map<String, Object> map = new HashMap<>();
                // Concatenating with "" stores each value in its string form, so a null object
                // becomes the text "null".
                map.put("w", gameData.getBandWidth() + "");
                map.put("f", gameData.getFps() + "");
                map.put("n", gameData.getNetWorkDelay() + "");
                map.put("c", gameData.getCartonTime() + "");
                map.put("d", gameData.getDropFrames() + "");
                map.put("t", gameData.getNowTime() + "");
                map.put("b", gameData.getBitrate() + "");
                map.put("e", gameData.getErrorMsg() + "");
                map.put("sf", gameData.getServerFps() + "");
                map.put("act", gameData.getAudioCatonTime() + "");
                map.put("dt", gameData.getDecodecTime() + "");
                map.put("plr", gameData.getPacketLossRate() + "");
                map.put("plc", gameData.getPacketLossCont() + "");
                map.put("plt", gameData.getPacketLossTime() + "");
                map.put("df", gameData.getDecodeFps() + "");
                map.put("rf", gameData.getRenderFps() + "");
                map.put("nudp", gameData.getNetWorkDelayUDP() + "");
                map.put("aul", gameData.getAudioLost() + "");
                // From here on, values are stored as returned, without string conversion, so their
                // JSON form depends on their types.
                map.put("actl", gameData.getAudioCartonList());
                map.put("vctl", gameData.getCartonTimeList());
                map.put("pln", gameData.getPacketLoss());
                map.put("pt", gameData.getPacketTime());
                map.put("ptl", gameData.getPacketTotal());
                map.put("ran", gameData.getReceiveAudioNum());
                map.put("pan", gameData.getPlayAudioNum());
                map.put("csb", gameData.getCurrentSetBitrate());
                map.put("csf", gameData.getCurrentSetFps());
                map.put("dl", gameData.getDownloadLimitInfo());
                map.put("j", gameData.getJank());
                map.put("bj", gameData.getBigJank());
                map.put("cf", gameData.getCurrentFlow());
                map.put("tf", gameData.getTotalFlow());
                map.put("abs", gameData.getAudioBps());
                map.put("vbs", gameData.getVideoAllBps());
                map.put("vfbs", gameData.getVideoFecBps());
                map.put("vfps", gameData.getVideoFecPacketes());
                map.put("vps", gameData.getVideoPacketes());
                map.put("vpl", gameData.getVideoPacketesLost());
                map.put("vrb", gameData.getVideoRtxBps());
                map.put("vrp", gameData.getVideoRtxPacketes());
                map.put("vsb", gameData.getVideoSrcBps());
                map.put("jt", gameData.getJitter());
                map.put("tj", gameData.getTimeJitter());
                map.put("lpr", gameData.getLastPacketReceived());
                dt.add(map);

            }
            //具体数据
            item.put("dt", WLCGGsonUtils.toJSONString(dt));
        } catch (Exception e) {
            // On any exception the record is still sent, marked WARN, with the raw list serialized
            // into "ms"; "dt" is left out because the put above never ran.
            e.printStackTrace();
            item.put("mt", "WARN");
            item.put("ms", WLCGGsonUtils.toJSONString(gameDataList));
        }
        body.add(item);

        // Sending needs GameParamProtocol; without it, the built record is dropped with no log.
        GameParamProtocol protocol = WLCGProtocolService.getService(GameParamProtocol.class);
        if (protocol != null) {
            WLCGSDKGameParam gameParam = protocol.getSDKGameParam();
            String url = WLCGStartService.reportDomain + WLCGSDKUrlConstant.SEND_DATA_TO_SERVER;
            String tenantKey = gameParam.getTenantKey();
            String message = WLCGGsonUtils.toJSONString(body);
            // The worker tag is the record id followed by "-holdSdkDetailInfo"; with 5 samples the
            // info text is "Temporary Cache sdkDetailInfo5", which createBundle then extends with
            // a timestamp.
            Bundle bundle = createBundle(288, gameParam.getRecordId() + "-" + "holdSdkDetailInfo", url, tenantKey, message, "Temporary Cache sdkDetailInfo" + gameDataList.size(), 3000);
            // Every call sends the same unique name with type "replace"; the receiver reads both
            // keys from the bundle.
            bundle.putString("unique_worker_name", "holdSdkDetailInfo");
            bundle.putString("unique_worker_type", "replace");
            dispatchBundle(bundle);
        }
    }

    /**
     * 创建bundle对象
     */
    public Bundle createBundle(int receiverType, String workerTag, String url, String signInfo, String message, String info, long delay) {
        // These keys are the contract with whichever consumer dispatchBundle picks, so renaming
        // any of them breaks delivery.
        Bundle bundle = new Bundle();
        bundle.putInt("receiver_type", receiverType);
        bundle.putString("worker_tag", workerTag);
        bundle.putString("report_url", url);
        bundle.putString("report_sign_param", signInfo);
        bundle.putString("report_message", message);
        // For example, info "x" becomes "x " followed by the current epoch milliseconds.
        bundle.putString("extra_info", info + " " + System.currentTimeMillis());
        bundle.putLong("worker_delay_time", delay);

        return bundle;
    }

    /**
     * 把bundle分发
     */
    public void dispatchBundle(Bundle bundle) {

        // NoHotfix hands the bundle to the in-process worker; every other mode sends it as the
        // extras of a local broadcast with action "receiver_action".
        switch (ErrorJsonFactory.getDeliveryMode()) {
            case NoHotfix:
                if (worker == null) {
                    worker = new InnerReportSdkDotWorkerImpl();
                }
                worker.offerWorker(bundle);
                break;
            default:
                try {
                    Intent intent = new Intent("receiver_action");
                    intent.putExtras(bundle);
                    // Broadcast failures are logged and not rethrown, so the caller returns
                    // normally; the NoHotfix branch has no such catch.
                    LocalBroadcastManager.getInstance(WLCGStartService.appContext).sendBroadcast(intent);
                } catch (Exception e) {
                    WLLog.e(logTag, "sendBroadcast has exception:", e);
                }
                break;
        }
    }

}
