/*
 * Builds an SDK request with action "sdkConfig"/"obtain" at version 5.0.0. buildRequest gathers
 * client details from the current packet and the trace context into a JSON object. It stores that
 * object's string under "ap_req" in extParams, logs the merged map and hands off to
 * BaseRequest.buildRequest. If gathering fails, the exception is recorded and the request is still
 * built, just without "ap_req".
 */
package app.payment;

import android.content.Context;

import com.xiaomi.mipush.sdk.v_2;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import info.ClientInfo;
import log.ErrorLog;
import logging.TraceLogger;
import packet.Packet;
import provider.PacketProvider;
import request.BaseRequest;
import trace.TraceContext;

public final class SdkConfig extends BaseRequest {
    @Override
    public final String getVersion() {
        return "5.0.0";
    }

    @Override
    public final boolean isSdkRequest() {
        return true;
    }

    @Override
    public final JSONObject getAction() throws JSONException {
        return BaseRequest.buildAction("sdkConfig", "obtain");
    }

    @Override
    public final String buildRequest(TraceContext traceContext, HashMap<String, String> params, HashMap<String, String> extParams) throws JSONException {
        Context context;
        // Filled only after the whole JSON object is built, so an exception partway through leaves
        // it empty and no partial data reaches extParams.
        HashMap additions = new HashMap();
        try {
            Packet packet = PacketProvider.current();
            JSONObject jSONObject = new JSONObject();
            // A null trace context is allowed; every field read from it below has a fallback.
            if (traceContext != null) {
                context = traceContext.context;
            } else {
                context = null;
            }
            // Fall back to the application context when the trace context has none
            if (context == null) {
                context = v_2.l().a.getApplicationContext();
            }
            String fuValue = com.alipay.sdk.m.u.a_2.d(traceContext, context);
            String oiValue = ClientInfo.getOi(traceContext, context);
            // With no current packet the query goes out as an empty string.
            jSONObject.put("ap_q", packet != null ? packet.getQuery() : "");
            jSONObject.put("ap_link_token", traceContext != null ? traceContext.linkToken : "");
            jSONObject.put("u_pd", String.valueOf(com.alipay.sdk.m.u.a_2.t()));
            jSONObject.put("u_lk", String.valueOf(com.alipay.sdk.m.u.a_2.p(com.alipay.sdk.m.u.a_2.l())));
            // Without a trace context the page info is sent as "_".
            jSONObject.put("u_pi", String.valueOf(traceContext != null ? traceContext.pageInfo : "_"));
            jSONObject.put("u_fu", fuValue);
            jSONObject.put("u_oi", oiValue);
            additions.put("ap_req", jSONObject.toString());
            // The trace event joins the query and the u_fu value with "|", e.g. query "q" and fu
            // "x" log "q|x".
            TraceLogger.recordEvent(traceContext, "biz", "ap_q", (packet != null ? packet.getQuery() : "") + "|" + fuValue);
        } catch (Exception e) {
            // Recording instead of rethrowing keeps the request going even when client details
            // can't be read.
            TraceLogger.recordException(traceContext, "biz", "APMEx1", e);
        }
        // extParams must be non-null; an existing "ap_req" entry is overwritten by the one built
        // here.
        extParams.putAll(additions);
        ErrorLog.log("mspl", "cf " + extParams);
        return super.buildRequest(traceContext, params, extParams);
    }
}
