package app.callbacks;

import com.obrevo.measurenetwork.entity.ServerLineResult;
import com.obrevo.service.WLCGStartService;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGStringUtils;
import com.obrevo.wlcgsdk.R;
import com.eldanex.bridge.listener.ResultCallBackListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import report.ErrorReporter;

/**
 * 处理测速结果：取 ping 最小的节点，缓存后回调给外层；无结果时使用缓存
 */
public final class PingResultCallback implements ResultCallBackListener {

    /**
     * Service whose storage holds the PINGRESULT cache, and whose initErrorMsg feeds the failure
     * messages.
     */
    public final WLCGStartService service;
    /**
     * Outer listener; it gets exactly one success or error per callback received here.
     */
    public final ResultCallBackListener listener;

    /**
     * Reduces a speed-test result to a single node for the outer listener. A non-empty result is
     * parsed for its bandwidth and nodeResult list. The node with the lowest ping is kept, saved
     * with the bandwidth under PINGRESULT in service storage, and then passed on. An error, an
     * unparsable result, an empty node list or an empty result falls back to that saved value, and
     * only without one does the listener get 6116. initSdk removes PINGRESULT on each init.
     */
    public PingResultCallback(WLCGStartService service, ResultCallBackListener listener) {
        this.service = service;
        this.listener = listener;
    }

    @Override
    public void error(int code, String message) {
        // The incoming code is dropped: a cached result turns the error into a success, and
        // otherwise the message is passed on under 6116.
        String cache = service.storage.getString("PINGRESULT");
        if (WLCGStringUtils.isNotEmpty(cache)) {
            listener.success(cache);
        } else {
            listener.error(6116, message);
        }
    }

    @Override
    public void success(String result) {
        if (WLCGStringUtils.isNotEmpty(result)) {
            String bandwidth = null;
            List<ServerLineResult> resultList = null;
            // A parse failure is only printed; resultList stays null and control falls into the
            // cache fallback. A missing bandwidth field comes back from optString as an empty
            // string.
            try {
                JSONObject jsonObject = new JSONObject(result);
                bandwidth = jsonObject.optString("bandwidth");
                JSONArray list = jsonObject.optJSONArray("nodeResult");
                if (null != list) {
                    resultList = WLCGGsonUtils.parseArray(list.toString(), ServerLineResult.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (null != resultList && resultList.size() > 0) {
                // Sorting orders the list in place by ascending ping; pings 80, 35 and 120 put the
                // 35 ms node first.
                Collections.sort(resultList, new PingResultComparator());
                ServerLineResult first = resultList.get(0);

                // Only the best node is kept, saved as {"bandwidth": ..., "nodeResult": {...}}, so
                // the cache and the listener both see that one node.
                Map<String, Object> eldaNexPingTest = new HashMap<>();
                eldaNexPingTest.put("bandwidth", bandwidth);
                eldaNexPingTest.put("nodeResult", first);

                String res = WLCGGsonUtils.toJSONString(eldaNexPingTest);
                // The cache is written before the listener is called, so a failure in a later test
                // can fall back to this node.
                service.storage.save("PINGRESULT", res);
                listener.success(res);
            } else {
                String cache = service.storage.getString("PINGRESULT");
                if (WLCGStringUtils.isNotEmpty(cache)) {
                    listener.success(cache);
                } else {
                    // With no usable results and no cache, the failure is reported and passed on
                    // to the listener as 6116.
                    String failMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_getnode_failed, service.initErrorMsg);
                    ErrorReporter.ErrorReporterHolder.INSTANCE.report(
                            WLCGStartService.appContext,
                            6116,
                            failMsg
                    );
                    listener.error(6116, failMsg);
                }
            }
        } else {
            // A null or empty result gets the same cache fallback, but its failure message uses
            // the cache-failed string.
            String cache = service.storage.getString("PINGRESULT");
            if (WLCGStringUtils.isNotEmpty(cache)) {
                listener.success(cache);
            } else {
                // Empty result with no cache: reported, and passed on to the listener as 6116.
                String failMsg = WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_getnode_failed_cache_failed, service.initErrorMsg);
                ErrorReporter.ErrorReporterHolder.INSTANCE.report(
                        WLCGStartService.appContext,
                        6116,
                        failMsg
                );
                listener.error(6116, failMsg);
            }
        }
    }
}
