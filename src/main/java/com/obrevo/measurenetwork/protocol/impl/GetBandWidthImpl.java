/*
 * Measures download bandwidth by fetching a configured URL with OkHttp, reading until a byte cap
 * or time cap, and converting bytes per elapsed millisecond into Mbps. getBandwidth is the entry
 * point. It picks the main, backup or last URL from the time since the previous call, sets
 * startBWTime, calls calculateBandwidth, and then saves the URL, result and start time for the
 * next call. calculateBandwidth retries once after a socket timeout, reads the EagleId header,
 * reports DNS time and total time to a speed-mark service, and posts diagnostic reports for
 * timeouts, negative values and URL switches. The client, listener, retry flag and last-probe
 * values are unsynchronized instance fields shared by successive calls.
 */
package com.obrevo.measurenetwork.protocol.impl;

import android.text.TextUtils;

import com.obrevo.http.ParseIpEventListener;
import com.obrevo.measurenetwork.MeasureNetworkFactory;
import com.obrevo.measurenetwork.entity.BandWidthEntity;
import com.obrevo.measurenetwork.entity.BandWidthErrorEntity;
import com.obrevo.measurenetwork.entity.MeasureBandwidthConfigEntity;
import com.obrevo.measurenetwork.protocol.GetBandwidthProtocol;
import com.obrevo.measurenetwork.protocol.TestSpeedMarkProtocol;
import com.obrevo.utils.WLCGCommonUtils;
import com.obrevo.utils.WLCGConfigUtils;
import com.obrevo.utils.WLCGFileUtils;
import com.obrevo.utils.WLCGGsonUtils;
import com.obrevo.utils.WLCGResUtils;
import com.obrevo.utils.WLCGTAGUtils;
import com.obrevo.utils.log.WLLog;
import com.obrevo.utils.prototol.WLCGProtocolService;
import com.obrevo.wlcgsdk.R;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取带宽协议的实现
 *
 */

public class GetBandWidthImpl implements GetBandwidthProtocol {

    public static final String TAG = WLCGTAGUtils.INSTANCE.buildLogTAG("BandWidth");
    /**
     * This is the time getBandwidth was entered, not when it finished. Zero means no probe yet,
     * which makes the first interval larger than any configured one.
     */
    public long lastGetBandwidthTime = 0; //上一次测试带宽的时间戳，单位毫秒
    public String lastBandUrl = ""; //上一次测试带宽的地址
    public double lastBandWidth = 0.0; //上一次计算出来的带宽
    public boolean changeCdnAddress = false; //标记是否切换测带宽地址
    /**
     * Set before the one retry and cleared after every non-recursive pass, so each top-level probe
     * retries at most once.
     */
    public boolean isReDownLoad = false;  //传输带宽已经超时, 判定是否要重试 ,只重试一次
    public String uuid;

    /**
     * Elapsed time is measured from this point, so consumeTime includes connecting, any retry and
     * reading.
     */
    public long startBWTime; //计算带宽开始时间毫秒

    /**
     * getBandwidth resets this to "" for each probe, so an absent header leaves it empty.
     */
    public String mEagleId = "";
    public OkHttpClient mDownloadClient;

    public ParseIpEventListener mParseIpEventListener;

    /**
     * Builds the listener and client once and then reuses them. The listener must be the one
     * attached to the client, because it is later asked for the DNS time and connected IP by URL.
     */
    private OkHttpClient createDownloadOKhttp() {
        if (mParseIpEventListener == null) {
            mParseIpEventListener = new ParseIpEventListener();
        }
        if (mDownloadClient == null) {
            mDownloadClient = new OkHttpClient.Builder()
                    //连接尽量是短连接
                    .connectTimeout(500, TimeUnit.MILLISECONDS)
                    //传输带宽超时不能超过2s
                    .readTimeout(2, TimeUnit.SECONDS)
                    .followSslRedirects(false)
                    .eventListener(mParseIpEventListener)
                    .build();
        }
        return mDownloadClient;
    }

    /**
     * Takes the value of the first header whose name equals "EagleId" exactly, with matching case.
     * Every header is logged at debug level along the way.
     */
    private void parseEagleId(Headers headers) {
        if (null == headers) {
            return;
        }
        Set<String> names = headers.names();
        if (null == names) {
            return;
        }
        for (String name : names) {
            String value = headers.get(name);
            WLLog.debug_d(TAG, "parseEagleId: name=" + name + " " + value);
            if (TextUtils.equals(name, "EagleId")) {
                mEagleId = headers.get(name);
                return;
            }
        }
    }

    public GetBandWidthImpl() {
        WLLog.d(TAG, "create");
        this.lastGetBandwidthTime = 0;
        this.lastBandUrl = "";
    }

    /**
     * 发送下载请求到服务器并且计算带宽
     *
     * @param url            url地址
     * @param maxBytesKb     本次读取最大的数据总量，单位KB
     * @param readTimeout    读取数据包的最大用时，单位毫秒
     * @return 带宽测试结果
     */
    private BandWidthEntity calculateBandwidth(String url, int maxBytesKb, int readTimeout) {
        double bandWidth = 0.0f; //带宽(Mbps)
        String msgResult = "";
        // The start value -1200 means "no response"; it is kept if execute throws.
        int errorCode = -1200;
        int totalRecvSize = 0;
        long currentTime;
        long startRecvTime = 0;
        long endRecvTime = 0;
        Request request = new Request.Builder().url(url).build();
        Response response = null;
        try {
            // execute is synchronous and blocks the calling thread until the response headers
            // arrive or a timeout fires.
            response = createDownloadOKhttp().newCall(request).execute();
        } catch (java.net.SocketTimeoutException timeoutE){
            timeoutE.printStackTrace();
            if (!isReDownLoad) {
                isReDownLoad = true;
                WLLog.e(TAG, "测带宽超时执行重试.....");
                JSONObject dot = new JSONObject();
                try {
                    dot.put("url", url);
                    dot.put("msg", timeoutE.getLocalizedMessage());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                MeasureNetworkFactory.getInstance().dotInfo(6126, dot.toString());
                //测带宽超时，只重试一次
                return calculateBandwidth(url, maxBytesKb, readTimeout);
            } else {
                msgResult = "getBandwidth response is null，SocketTimeoutException：" + WLCGCommonUtils.getStackFromException(timeoutE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            msgResult = "getBandwidth response is null：" + WLCGCommonUtils.getStackFromException(e);
        }

        // Clearing the flag lets the next probe retry again; on the retry path the inner call
        // clears it first.
        isReDownLoad = false;

        if (response == null) {
            errorCode = -1200;
        } else {
            errorCode = response.code();
            parseEagleId(response.headers());
        }

        // Only a 200 response has its body timed; any other status just closes the body.
        if (errorCode == 200) {
            WLLog.d(TAG, "start calculateBandwidth");
            startRecvTime = System.currentTimeMillis();
            InputStream inputStream = null;
            try {
                int bufferSize = 1024;
                byte[] buffer = new byte[bufferSize];
                int readSize = 0;
                if (response.body() != null) {
                    inputStream = response.body().byteStream();
                }
                if (inputStream != null) {
                    while ((readSize = inputStream.read(buffer)) > 0) {
                        totalRecvSize += readSize;
                        // Both caps are checked only after a read returns. The byte cap can be
                        // overshot by up to 1023 bytes, and a read stalled on a slow server can
                        // run past readTimeout until the client's 2-second socket timeout.
                        if (totalRecvSize >= maxBytesKb * 1000 || (System.currentTimeMillis() - startRecvTime) > readTimeout) {
                            break;
                        }
                    }
                    endRecvTime = System.currentTimeMillis();

                    //Mbps单位换算 ((totalRecvSize * 8.0/1000)/(endRecvTime-startRecvTime)) * 1000 /1000
                    double bandwidthTemp = ((totalRecvSize * 8.0 / 1000) / (endRecvTime - startRecvTime)) * 1000;

                    // HALF_DOWN rounding to two decimals, so 10.125 becomes 10.12.
                    bandWidth = new BigDecimal(bandwidthTemp / 1000).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                } else {
                    // No stream means code 200, a bandwidth of 0.0 and a null message, which
                    // getMsg reports as "".
                    msgResult = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Bytes already counted still produce a result with status 200; only a failure
                // with no bytes, or no elapsed time, becomes -1201.
                endRecvTime = System.currentTimeMillis();
                long tempTime = endRecvTime - startRecvTime;
                if (totalRecvSize > 0 && tempTime > 0) {
                    WLLog.e(TAG, "计算带宽时发生异常，根据已经读到的字节数计算带宽...");
                    double bandwidthTemp = ((totalRecvSize * 8.0 / 1000) / (tempTime)) * 1000;
                    bandWidth = new BigDecimal(bandwidthTemp / 1000).setScale(2, BigDecimal.ROUND_HALF_DOWN).doubleValue();
                } else {
                    errorCode = -1201;
                    msgResult = "getBandwidth has exception in read：" + WLCGCommonUtils.getStackFromException(e);
                }
            } finally {
                WLCGFileUtils.closeIo(inputStream);
            }
        } else if (response != null) {
            msgResult = "getBandwidth response code=" + errorCode;
            if (response.body() != null) {
                response.body().close();
            }
        }
        currentTime = System.currentTimeMillis();
        // Measured from startBWTime, which getBandwidth must set before this method is called.
        int consumeTime = (int) (currentTime - startBWTime);
        TestSpeedMarkProtocol markProtocol = WLCGProtocolService.getService(TestSpeedMarkProtocol.class);
        // The DNS time and total time are reported only when a TestSpeedMarkProtocol service is
        // registered.
        if (markProtocol != null) {
            markProtocol.bandwidthDnsTime(WLCGConfigUtils.genJOSNObj(uuid, "GetBandWidthImpl:" + url, null, String.valueOf(mParseIpEventListener.getParseDnsTime(url)), WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_bandwidth_parse_cdn_time), null));
            markProtocol.bandwidthTime(WLCGConfigUtils.genJOSNObj(uuid, "GetBandWidthImpl:" + url, null, String.valueOf(consumeTime), WLCGResUtils.INSTANCE.getString(R.string.obrevo_game_speed_bandwidth_time), null));
        }

        // Negative values can come only from the wall clock moving backwards. They are reported as
        // code 6136 with all raw timings, and the result is still returned unchanged.
        if (consumeTime < 0 || bandWidth < 0) {
            WLLog.e(TAG, "calculateBandwidth:带宽或者耗时存在负数.....");
            BandWidthErrorEntity bandWidthErrorEntity = new BandWidthErrorEntity();
            bandWidthErrorEntity.setStartBWTime(startBWTime);
            bandWidthErrorEntity.setStartRecvTime(startRecvTime);
            bandWidthErrorEntity.setEndRecvTime(endRecvTime);
            bandWidthErrorEntity.setCurrentTime(currentTime);
            bandWidthErrorEntity.setTotalRecvSize(totalRecvSize);
            bandWidthErrorEntity.setConsumeTime(consumeTime);
            bandWidthErrorEntity.setBandWidth(bandWidth);
            MeasureNetworkFactory.getInstance()
                    .dotInfo(6136, WLCGGsonUtils.toJSONString(bandWidthErrorEntity));
        }
        BandWidthEntity bandWidthEntity = new BandWidthEntity();
        bandWidthEntity.setBandWidth(bandWidth);
        bandWidthEntity.setErrorCode(errorCode);
        bandWidthEntity.setMsg(msgResult);
        bandWidthEntity.setConsumeTime(consumeTime);
        bandWidthEntity.setUrl(url);
        // The IP is looked up by URL in the shared listener, which recorded it while the
        // connection was made.
        bandWidthEntity.setIp(mParseIpEventListener.getConnectIP(url));
        bandWidthEntity.setEagleId(mEagleId);
        return bandWidthEntity;
    }

    /**
     * @param url        带宽测试地址
     * @param bandWidth  带宽数据 (Mbps)
     * @description 把带宽信息, 切换前后CDN地址，报给paas server
     */
    private void report2PaasServer(String url, double bandWidth) {
        // Runs before getBandwidth updates the last-probe fields, so lastCdnUrl and lastBandWidth
        // describe the previous probe. A JSONException is only printed, and the partly built
        // object is still sent as code 6127.
        JSONObject dot = new JSONObject();
        try {
            dot.put("cdnUrl", url);
            dot.put("bandWidth", bandWidth);
            dot.put("lastCdnUrl", this.lastBandUrl);
            dot.put("lastBandWidth", this.lastBandWidth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MeasureNetworkFactory.getInstance().dotInfo(6127, dot.toString());
    }

    /**
     * Chooses the probe URL and then records this probe's URL, bandwidth and start time, even when
     * it failed.
     */
    @Override
    public BandWidthEntity getBandwidth(String uuid) {
        this.uuid = uuid;
        WLLog.d(TAG, "start check bandWidth");

        long currentTime = System.currentTimeMillis();
        long intervalTime = currentTime - lastGetBandwidthTime;

        mEagleId = "";
        changeCdnAddress = false;
        MeasureBandwidthConfigEntity configEntity = MeasureNetworkFactory.getInstance().getMeasureBandwidthConfigEntity();
        String targetUrl = configEntity.getBandwidthUrl();//默认使用主地址

        // Example with a 60,000 ms interval: a call 20 s after a probe on the main URL uses the
        // backup, and a call 20 s after a probe on the backup uses the main URL. A call after more
        // than 60 s reuses the last URL, or the main URL when there is none yet.
        if (intervalTime <= configEntity.getBandwidthIntervalMS()) {
            //小于间隔时间，切换到与上一次不同的测带宽地址
            WLLog.d(TAG, "will change bandWidth url");
            targetUrl = TextUtils.equals(lastBandUrl, configEntity.getBandwidthUrl()) ? configEntity.getBandwidthUrlBackup() : configEntity.getBandwidthUrl();
            changeCdnAddress = true;
        } else {
            if (!TextUtils.isEmpty(lastBandUrl)) {
                //大于间隔时间，使用上一次测带宽的地址
                targetUrl = lastBandUrl;
            }
        }

        startBWTime = System.currentTimeMillis();
        BandWidthEntity bandWidthEntity = calculateBandwidth(targetUrl, configEntity.getBandwidthMaxByteData(), configEntity.getBandwidthReadTimeoutMS());
        // Only a switched URL is reported, with the new and previous bandwidth.
        if (changeCdnAddress) {
            report2PaasServer(targetUrl, bandWidthEntity.getBandWidth());
        }
        WLLog.d(TAG, "bandWidthEntity=" + bandWidthEntity.toString());

        //保存本次记录
        lastBandUrl = targetUrl;
        lastBandWidth = bandWidthEntity.getBandWidth();
        // Stores the time taken at entry, not after the probe, so the probe's own duration counts
        // toward the next interval.
        lastGetBandwidthTime = currentTime;
        return bandWidthEntity;
    }
}
