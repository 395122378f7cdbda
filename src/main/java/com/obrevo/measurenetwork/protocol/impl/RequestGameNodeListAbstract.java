/*
 * Base for requesting a game's node list. request() stores the caller's listener, params and ids,
 * sets up a retry helper and a settings store, then passes the params' uuid to the subclass's
 * doRequest. Subclasses get a lazily built HTTP client from getHttpRequest. They report outcomes
 * through reportDot (event 6140) and reportCDNVersionInfo (event 6625), both sent through
 * MeasureNetworkFactory.
 */
package com.obrevo.measurenetwork.protocol.impl;

import android.content.Context;

import com.obrevo.http.CustomizeHttpRequestImpl;
import com.obrevo.http.HttpRequestProtocol;
import com.obrevo.http.ParseIpEventListener;
import com.obrevo.http.TimeOutDns;
import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.entity.CDNInfoEntity;
import com.obrevo.measurenetwork.entity.CDNInfoType;
import com.obrevo.measurenetwork.entity.GameNodeDot;
import com.obrevo.measurenetwork.entity.MeasureNetworkParamsEntity;
import com.obrevo.measurenetwork.listener.RequestGameNodeListListener;
import com.obrevo.storage.StorageProtol;
import com.obrevo.storage.WLStorageFactory;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.WLCGTryAgainUtils;

public abstract class RequestGameNodeListAbstract {
    public String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG(this.getClass().getSimpleName());
    public RequestGameNodeListListener mRequestGameNodeListListener;
    public MeasureNetworkParamsEntity mMeasureNetworkParamsEntity;
    public StorageProtol mStorageProtol;
    public CustomizeHttpRequestImpl mCustomizeHttpRequest;
    public WLCGTryAgainUtils mFailWLCGTryAgainUtils;
    public ParseIpEventListener mParseIpEventListener;
    //DNS解析超时时间 2s
    public final long DNS_TIME_OUT = 2000;
    //HTTP请求超时时间 2s
    public final long HTTP_TIME_OUT = 2000;
    public String mInstantId;
    public String mGameId;

    /**
     * Called by request() after every field is set, so implementations can rely on the listener,
     * params, ids, storage and retry helper being present.
     */
    public abstract void doRequest(String uuid);

    public String getExtraReportInfo() {
        return "instanceId=" + mInstantId + ",gameId=" + mGameId;
    }

    /**
     * The client and listener are built once per object and then reused; every HTTP phase gets a 2
     * s timeout, and DNS lookups are capped at 2 s.
     */
    public HttpRequestProtocol getHttpRequest() {
        if (mParseIpEventListener == null) {
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mCustomizeHttpRequest == null) {
            mCustomizeHttpRequest = new CustomizeHttpRequestImpl.Builder()
                    .setTimeout_connect(HTTP_TIME_OUT)
                    .setTimeout_wirte(HTTP_TIME_OUT)
                    .setTimeout_read(HTTP_TIME_OUT)
                    .setDns(new TimeOutDns(DNS_TIME_OUT))
                    .setListener(mParseIpEventListener)
                    .create();
        }
        return mCustomizeHttpRequest;
    }

    public void reportCDNVersionInfo(String nodeId, String instanceId, String extraInfo, CDNInfoType cdnInfoType) {
        CDNInfoEntity cdnInfoEntity = new CDNInfoEntity(nodeId, instanceId, extraInfo, cdnInfoType.getType());
        MeasureNetworkFactory.getInstance().dotInfo(6625, WLCGGsonUtils.toJSONString(cdnInfoEntity));
    }

    public void reportDot(int code, String msg, String url, String execInfo) {
        GameNodeDot gameNodeDot = new GameNodeDot();
        gameNodeDot.setCode(code);
        gameNodeDot.setMsg(msg);
        gameNodeDot.setUrl(url);
        gameNodeDot.setFailInfo(execInfo);
        // The connected IP can be added only after getHttpRequest has created the listener. It is
        // added only for the four request-phase codes listed below, and is looked up by the
        // request url.
        if (mParseIpEventListener != null) {
            //请求阶段失败
            if (code == -1241
                    || code == -1242
                    || code == -1251
                    || code == -1252) {
                gameNodeDot.setIp(mParseIpEventListener.getConnectIP(url));
            }
        }
        MeasureNetworkFactory.getInstance().dotInfo(6140, WLCGGsonUtils.toJSONString(gameNodeDot));
    }

    /**
     * params must not be null, since its uuid is read to start the request; each call overwrites
     * the fields stored by the previous one.
     */
    public void request(Context context, String instanceId, String gameId, MeasureNetworkParamsEntity params,
                        RequestGameNodeListListener listener) {
        this.mRequestGameNodeListListener = listener;
        this.mMeasureNetworkParamsEntity = params;
        this.mInstantId = instanceId;
        this.mGameId = gameId;
        // A new retry helper is made on every request, so retry state does not carry over between
        // requests.
        this.mFailWLCGTryAgainUtils = new WLCGTryAgainUtils(TAG, 1);
        mStorageProtol = WLStorageFactory.getInstance().getStorageProtocol(context, "wlcg_sdk_setting");
        doRequest(this.mMeasureNetworkParamsEntity.getUuid());
    }
}
