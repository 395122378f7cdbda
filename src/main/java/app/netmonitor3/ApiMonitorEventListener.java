/*
 * Collects timing and outcome data for each OkHttp call whose host passes the black and white
 * lists, then hands one success or failure record to the ApiMonitorManager callback. The
 * constructor decides shouldMonitor once and fills the builder with app info and the split URL;
 * when it is false, every event hook passes straight to the superclass. Phase hooks share lastTime
 * as a running mark: start hooks stamp it, and end hooks add now minus lastTime to a phase before
 * moving the mark, so the hooks depend on OkHttp's event order. callEnd and callFailed close the
 * call. Failures go through reportFailure, which the reported flag limits to one attempt per
 * listener, and the manager's failReportTimes map throttles failures per scheme+path across
 * listeners.
 */
package app.netmonitor3;

import android.os.SystemClock;
import android.text.TextUtils;

import app.netmonitor2.ApiMonitorManager;
import com.ellelor.apimonitor.bean.ApiMonitorDataBean;
import com.ellelor.apimonitor.bean.ApiMonitorTag;
import com.ellelor.apimonitor.bean.NetState;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 做请求监控统计用的EventListener
 *
 */
public final class ApiMonitorEventListener extends EventListener {

    /**
     * Tag for debug logging only; it has no effect on what is recorded.
     */
    private static final String QA_EVENT_LISTENER = "QA_EVENT_LISTENER";

    //被监控的请求
    public Call call;
    //只对host在白名单中出现的请求进行监控(白名单为空时不限制)
    public Set<String> whiteList;
    //除了host在黑名单中出现的请求，其它都进行监控
    public Set<String> blackList;
    //是否记录请求连接地址(IP)
    public boolean logConnectAddress;
    //记录最后请求连接地址
    public String connectAddress;
    //是否保留请求实例
    public boolean keepRequest;

    /**
     * 是否应该进行监控
     */
    public boolean shouldMonitor = false;
    /**
     * Accumulates values across events and is built into a bean only when a report is sent.
     */
    public ApiMonitorDataBean.Builder data = new ApiMonitorDataBean.Builder();
    /**
     * Set on each response header event, so the last response of the call decides it; if that last
     * response is still a redirect, callEnd reports nothing.
     */
    public boolean redirected = false;
    /**
     * Set in callStart and used as the base of allDuration in callEnd, callFailed and
     * connectFailed.
     */
    public long startTime = 0;
    /**
     * Running mark shared by every phase hook; each duration is the time since the previous hook
     * moved it.
     */
    public long lastTime = 0;
    /**
     * A separate mark for TLS, so timing the handshake does not move lastTime and the handshake
     * time stays inside the connect duration.
     */
    public long secureStartTime = 0;
    /**
     * 是否停止上报
     */
    public boolean stopReport = false;
    /**
     * 是否已上报
     */
    public boolean reported = false;

    /**
     * The lists are used only here to decide shouldMonitor; changing them later does not affect a
     * listener that already exists.
     */
    public ApiMonitorEventListener(Call call, Set<String> whiteList, Set<String> blackList, UrlPathResolver urlPathResolver, boolean logConnectAddress, boolean keepRequest) {
        this.call = call;
        this.whiteList = whiteList;
        this.blackList = blackList;
        this.logConnectAddress = logConnectAddress;
        this.keepRequest = keepRequest;
        if (call == null || call.request() == null || call.request().url() == null) {
            //没有对应的call不再做监听
            if (ApiMonitorManager.debug) {
                ApiMonitorManager.getInstance().logError("初始化:call为null,或请求url为null");
            }
            // Returning here leaves shouldMonitor false, so every hook of this listener only calls
            // the superclass.
            return;
        }

        HttpUrl url = call.request().url();

        // The black list wins over the white list. With black {"a.com"} and an empty white list,
        // "b.com" is monitored and "a.com" is not; with white {"b.com"}, "c.com" is skipped. An
        // empty host is never monitored.
        String host = url.host();
        //host不在黑名单中，且在白名单中(白名单为空时不限制)才监控
        shouldMonitor = !TextUtils.isEmpty(host)
                && ((blackList == null || blackList.size() == 0) || !blackList.contains(host))
                && ((whiteList == null || whiteList.size() == 0) || whiteList.contains(host));

        //先绑定链接的基本数据
        if (shouldMonitor) {
            //基本信息
            data.appId = ApiMonitorManager.getInstance().appId;
            data.userId = ApiMonitorManager.getInstance().userId;
            data.appVersionCode = ApiMonitorManager.getInstance().appVersionCode;
            Objects.requireNonNull(ApiMonitorManager.getInstance());
            data.sdkVersionCode = 2;
            data.channel = ApiMonitorManager.getInstance().channel;
            // Wall-clock time taken when the listener is created, while all durations use the
            // monotonic elapsedRealtime.
            data.dateTime = System.currentTimeMillis();

            //保留请求实例
            if(keepRequest){
                // Any exception is swallowed and leaves okHttpRequest unset, so a failed rebuild
                // never stops monitoring.
                try {
                    //克隆Request实例
                    Request newRequest = call.request().newBuilder().build();
                    data.okHttpRequest = newRequest;
                }catch (Exception e){}
            }

            //url地址 - 拆分保存
            data.scheme = url.scheme();
            data.host = url.host();
            // A non-positive port leaves data.port at the builder's default.
            if (url.port() > 0) {
                data.port = url.port();
            }
            // A resolver can return a normalized path so that similar URLs share one entry; when
            // it returns null, the raw encoded path is used, e.g. "/user/42". Scheme plus this
            // path later forms the key for failure throttling.
            String path = null;
            if (urlPathResolver != null) {
                path = urlPathResolver.getUrlPath(url);
            }
            if (path == null) {
                path = url.encodedPath();
            }
            data.path = path;


            if (ApiMonitorManager.debug) {
                // Logs the raw encodedPath even when the resolver supplied a different path.
                ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "初始化:数据塞入：scheme=" + url.scheme() + "  host=" + url.host()+"  port="+url.port()+"  path="+url.encodedPath());
            }
        } else {
            if (ApiMonitorManager.debug) {
                ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "初始化:根据黑/白名单，不需要被监控的请求");
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        // The same guard opens every monitored hook: unmonitored calls go straight to the
        // superclass.
        if (!shouldMonitor) {
            //不应该被监控
            super.callEnd(call);
            return;
        }

        //记录数据
        this.lastTime = SystemClock.elapsedRealtime();

        //如果是重定向，那么不做请求成功的操作
        if (redirected) {
            // An intermediate redirect records nothing here; only the lastTime stamp is kept.
            super.callEnd(call);
            return;
        }

        // Total time from callStart to now, e.g. start 1000 and end 1450 give 450.
        data.setAllDuration(this.lastTime - this.startTime);
        data.isSuccess = true;
        // The address from connectionAcquired is added only when no IP was recorded yet, so an
        // address that connectEnd already added is not listed twice.
        if (!TextUtils.isEmpty(connectAddress)) {
            if (data.ips == null || data.ips.isEmpty()) {
                data.addIp(connectAddress);
            }
        }
        // Cleared so that a later event cannot reuse a stale address.
        connectAddress = null;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "callEnd:请求完成");
        }

        // No status, or any status outside 200..299, is treated as a failure: 204 succeeds, while
        // 304 and 500 go to reportFailure.
        if (data.netCode == null || data.netCode < 200 || data.netCode >= 300) {
            reportFailure();
        } else {
            //清空错误信息
            data.errorMsg = null;
            data.errorMsgDesc = null;
            // A STOP_REPORT tag or a negative total suppresses the success report.
            if (!stopReport && data.allDuration >= 0) {
                //成功
                if (ApiMonitorManager.debug) {
                    ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "successReport:请求链路完全成功上报");
                }
                ApiMonitorManager manager = ApiMonitorManager.getInstance();
                ApiMonitorDataBean bean = data.build();
                Objects.requireNonNull(manager);
                if (manager.callback != null) {
                    //成功后清除该接口的失败上报记录
                    String key = bean.getScheme() + bean.getPath();
                    synchronized (manager.failReportLock) {
                        manager.failReportTimes.remove(key);
                    }
                    manager.callback.onSuccessReport(bean, manager.netState);
                }
            }
        }
        super.callEnd(call);
    }

    /**
     * 上报错误消息
     */
    public void reportFailure() {
        // reported is set before any check, so even a suppressed or throttled first attempt blocks
        // every later call.
        if (reported) {
            return;
        }
        reported = true;

        // Skipped entirely when the request carries STOP_REPORT or the total duration is negative.
        if (!stopReport && data.allDuration >= 0) {
            if (ApiMonitorManager.debug) {
                ApiMonitorManager.getInstance().logError("failReport:请求链路失败上报");
            }
            ApiMonitorManager manager = ApiMonitorManager.getInstance();
            ApiMonitorDataBean bean = data.build();
            Objects.requireNonNull(manager);
            if (manager.callback != null) {
                //同一接口3秒内只上报一次失败
                String key = bean.getScheme() + bean.getPath();
                long now = SystemClock.elapsedRealtime();
                boolean shouldReport = true;
                synchronized (manager.failReportLock) {
                    if (manager.failReportTimes.containsKey(key) && now - manager.failReportTimes.get(key) < 3000L) {
                        shouldReport = false;
                    } else {
                        manager.failReportTimes.put(key, SystemClock.elapsedRealtime());
                    }
                }
                // callback is read again outside the lock before it is used.
                if (shouldReport && manager.callback != null) {
                    NetState netState = manager.netState;
                    NetState notConnected = NetState.NOT_CONNECTED;
                    // errorMsg holds the exception class name set by callFailed or connectFailed.
                    // Only names listed in netErrorNames, while the manager does not already say
                    // NOT_CONNECTED, get the network-state check.
                    if (netState != notConnected && ApiMonitorManager.netErrorNames.contains(bean.getErrorMsg())) {
                        //距上次记录真实网络状态超过30秒
                        if (SystemClock.elapsedRealtime() - manager.lastRealNetTime > 30000L) {
                            String pingDomain = manager.callback.getPingDomain();
                            if (!TextUtils.isEmpty(pingDomain)) {
                                Executor executor = manager.executor;
                                if (executor != null) {
                                    executor.execute(manager.new PingTask(bean, manager.netState, pingDomain));
                                    return;
                                }
                            }
                            // Used when there is no ping domain or no executor: the report goes
                            // out with the manager's current state.
                            manager.callback.onFailReport(bean, manager.netState);
                        } else {
                            if (ApiMonitorManager.debug) {
                                ApiMonitorManager.getInstance().logInfo("QA_EVENT_NET_MANAGER", "上一次真实网络状态有效A 连接状态:" + manager.lastRealNetConnected);
                            }
                            // A cached result under 30 s old decides the state: connected keeps
                            // the manager's state, otherwise NOT_CONNECTED is reported.
                            if (manager.lastRealNetConnected) {
                                manager.callback.onFailReport(bean, manager.netState);
                            } else {
                                manager.callback.onFailReport(bean, notConnected);
                            }
                        }
                    } else {
                        // Errors that are not network errors, or a state already NOT_CONNECTED,
                        // report the manager's state unchanged.
                        manager.callback.onFailReport(bean, manager.netState);
                    }
                }
            }
        }
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (!shouldMonitor) {
            //不应该被监控
            super.callFailed(call, ioe);
            return;
        }

        //记录数据
        this.lastTime = SystemClock.elapsedRealtime();

        // Same total as callEnd, but the call is marked failed and no status-code check applies.
        data.setAllDuration(this.lastTime - this.startTime);
        data.isSuccess = false;
        if (!TextUtils.isEmpty(connectAddress)) {
            if (data.ips == null || data.ips.isEmpty()) {
                data.addIp(connectAddress);
            }
        }
        connectAddress = null;
        // The class name, e.g. "java.net.SocketTimeoutException", is what reportFailure matches
        // against netErrorNames. A null exception leaves both fields as empty strings.
        String errorMsg = "";
        if (ioe != null) {
            errorMsg = ioe.getClass().getName();
        }
        data.errorMsg = errorMsg;
        String errorMsgDesc = "";
        if (ioe != null) {
            // getMessage may return null, so errorMsgDesc can be null here.
            errorMsgDesc = ioe.getMessage();
        }
        data.errorMsgDesc = errorMsgDesc;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logError("callFailed:请求失败 失败原因= " + errorMsg);
        }

        // Reporting happens before the superclass call, so the throttle and callback run within
        // this hook.
        reportFailure();
        super.callFailed(call, ioe);
    }

    @Override
    public void callStart(Call call) {
        if (!shouldMonitor) {
            //不应该被监控
            super.callStart(call);
            return;
        }
        //请求开始
        this.startTime = SystemClock.elapsedRealtime();
        this.lastTime = startTime;
        // Clears any address left over from earlier events.
        connectAddress = null;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "callStart:请求开始");
        }
        super.callStart(call);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        if (!shouldMonitor) {
            //不应该被监控
            super.connectEnd(call, inetSocketAddress, proxy, protocol);
            return;
        }
        //Socket连接完成
        data.addHandShake(0);//握手耗时先记为0
        long now = SystemClock.elapsedRealtime();
        // Measured from connectStart's mark, TLS included. Example: connectStart at 1000, TLS from
        // 1040 to 1120, connectEnd at 1130 gives connect 130 and handshake 80.
        long duration = now - this.lastTime;
        data.addConnect(duration);
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "connectEnd:连接成功 耗时= " + duration);
        }

        if (logConnectAddress && inetSocketAddress != null) {
            //记录具体连接地址，格式: hostname|address:port
            String hostStr = inetSocketAddress.getHostName() +
                    (inetSocketAddress.getAddress() != null ? "|" + inetSocketAddress.getAddress().getHostAddress() + ":" + inetSocketAddress.getPort() : "");
            connectAddress = hostStr;
            // Added to ips at once and also kept in the field, so callEnd and callFailed do not
            // add it again.
            data.addIp(connectAddress);

            if (ApiMonitorManager.debug) {
                ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "connectEnd:连接成功 具体地址= " + connectAddress);
            }
        }
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        if (!shouldMonitor) {
            //不应该被监控
            super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
            return;
        }
        // Records the duration and the failure but sends no report; the final outcome comes from
        // callEnd or callFailed, which overwrite isSuccess and the duration.
        this.lastTime = SystemClock.elapsedRealtime();
        data.setAllDuration(this.lastTime - this.startTime);
        data.isSuccess = false;
        if (logConnectAddress && inetSocketAddress != null) {
            //记录具体连接地址，格式: hostname|address:port
            String hostStr = inetSocketAddress.getHostName() +
                    (inetSocketAddress.getAddress() != null ? "|" + inetSocketAddress.getAddress().getHostAddress() + ":" + inetSocketAddress.getPort() : "");
            // Kept local, so a failed route adds its own ips entry but does not set the
            // connectAddress field.
            String connectAddress = hostStr;
            data.addIp(connectAddress);

            if (ApiMonitorManager.debug) {
                ApiMonitorManager.getInstance().logError("connectFailed:连接失败 具体地址= " + connectAddress);
            }
        }
        String errorMsg = "";
        if (ioe != null) {
            errorMsg = ioe.getClass().getName();
        }
        data.errorMsg = errorMsg;
        String errorMsgDesc = "";
        if (ioe != null) {
            errorMsgDesc = ioe.getMessage();
        }
        data.errorMsgDesc = errorMsgDesc;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logError("connectFailed:连接失败 失败原因= " + errorMsg);
        }
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        if (!shouldMonitor) {
            //不应该被监控
            super.connectStart(call, inetSocketAddress, proxy);
            return;
        }
        //Socket连接开始
        connectAddress = null;
        data.addDns(0);//DNS耗时先记为0
        // Restarting the mark here keeps any gap before connecting out of the connect duration.
        this.lastTime = SystemClock.elapsedRealtime();

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"connectStart:连接开始");
        }
        super.connectStart(call, inetSocketAddress, proxy);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (!shouldMonitor) {
            //不应该被监控
            super.connectionAcquired(call, connection);
            return;
        }

        //复用连接时DNS、握手、连接耗时记为0
        data.addDns(0);
        data.addHandShake(0);
        data.addConnect(0);

        // Stored only in the field, not in ips; callEnd or callFailed adds it when no IP has been
        // recorded, which covers a pooled connection that had no connectEnd.
        if(logConnectAddress && connection != null && connection.route() != null && connection.route().socketAddress() != null){
            InetSocketAddress inetSocketAddress = connection.route().socketAddress();
            //记录具体连接地址，格式: hostname|address:port
            String hostStr = inetSocketAddress.getHostName() +
                    (inetSocketAddress.getAddress() != null ? "|" + inetSocketAddress.getAddress().getHostAddress() + ":" + inetSocketAddress.getPort() : "");
            connectAddress = hostStr;
        }
        super.connectionAcquired(call, connection);
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        // Passes through with no monitoring.
        super.connectionReleased(call, connection);
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        if (!shouldMonitor) {
            //不应该被监控
            super.dnsEnd(call, domainName, inetAddressList);
            return;
        }
        // DNS time is measured from dnsStart's mark.
        connectAddress = null;
        long now = SystemClock.elapsedRealtime();
        long duration = now - this.lastTime;
        data.addDns(duration);
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "dnsEnd:DNS解析结束 耗时= " + duration);
        }
        super.dnsEnd(call, domainName, inetAddressList);
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (!shouldMonitor) {
            //不应该被监控
            super.dnsStart(call, domainName);
            return;
        }
        //DNS解析开始
        connectAddress = null;
        // Clears the size fields from any earlier exchange, so the sizes reported are those of the
        // latest exchange.
        data.lastRequestHeadLength = null;
        data.lastRequestBodyLength = null;
        data.lastResponseByteLength = null;
        this.lastTime = SystemClock.elapsedRealtime();

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"dnsStart:DNS解析开始");
        }
        super.dnsStart(call, domainName);
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        if (!shouldMonitor) {
            //不应该被监控
            super.requestBodyEnd(call, byteCount);
            return;
        }
        //请求体发送完成
        long now = SystemClock.elapsedRealtime();
        long duration = now - this.lastTime;
        // Body send time is added to the same list as header send time, so a request with a body
        // contributes two entries.
        data.addRequestDataSend(duration);
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"requestBodyEnd:请求体发送成功");
        }
        super.requestBodyEnd(call, byteCount);
    }

    @Override
    public void requestBodyStart(Call call) {
        if (!shouldMonitor) {
            //不应该被监控
            super.requestBodyStart(call);
            return;
        }
        //请求体准备发送
        this.lastTime = SystemClock.elapsedRealtime();

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"requestBodyStart:开始发送请求体");
        }
        super.requestBodyStart(call);
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        if (!shouldMonitor) {
            //不应该被监控
            super.requestHeadersEnd(call, request);
            return;
        }
        //请求标签
        boolean stopReport = false;
        if (request != null) {
            try {
                ApiMonitorTag apiMonitorTag = request.tag(ApiMonitorTag.class);
                if (apiMonitorTag != null && apiMonitorTag == ApiMonitorTag.STOP_REPORT) {
                    stopReport = true;
                }
            }catch (Exception e){
                //捕获tag的异常
            }
        }
        this.stopReport = stopReport;

        //请求头发送完成
        long now = SystemClock.elapsedRealtime();

        long duration = now - this.lastTime;
        // Measured from requestHeadersStart's mark.
        data.addRequestDataSend(duration);
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"requestHeadersEnd:请求头发送成功");
        }
        super.requestHeadersEnd(call, request);
    }

    @Override
    public void requestHeadersStart(Call call) {
        if (!shouldMonitor) {
            //不应该被监控
            super.requestHeadersStart(call);
            return;
        }
        //请求头和请求体(header - request.headers() || body - request.body()) 准备发送
        data.lastRequestHeadLength = 0L;
        data.lastRequestBodyLength = 0L;

        if (call != null && call.request() != null) {
            if (call.request().headers() != null) {
                data.lastRequestHeadLength = call.request().headers().byteCount();
            }

            if (call.request().body() != null) {
                try {
                    long length = call.request().body().contentLength();
                    if (length > 0) {
                        data.lastRequestBodyLength = length;
                    }
                } catch (IOException e) {
                    //体积为-2147483648表示该字段异常(IOException)
                    data.lastRequestBodyLength = -2147483648L;
                    e.printStackTrace();
                }
            }
        }

        // Marks the start of header sending.
        this.lastTime = SystemClock.elapsedRealtime();

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"requestHeadersStart:开始发送请求头");
        }
        super.requestHeadersStart(call);
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (!shouldMonitor) {
            //不应该被监控
            super.responseBodyEnd(call, byteCount);
            return;
        }
        //(流)接收响应体完成
        long now = SystemClock.elapsedRealtime();
        long duration = now - this.lastTime;
        // Accumulated, so bodies from several responses of one call add up, while
        // lastResponseByteLength keeps only the latest count.
        if (data.responseAllByte == null) {
            data.responseAllByte = duration;
        } else {
            data.responseAllByte = data.responseAllByte + duration;
        }
        data.lastResponseByteLength = byteCount;
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"responseBodyEnd:请求体数据接收完成 耗时= " + duration);
        }
        super.responseBodyEnd(call, byteCount);
    }

    @Override
    public void responseBodyStart(Call call) {
        if (!shouldMonitor) {
            //不应该被监控
            super.responseBodyStart(call);
            return;
        }
        //(流)准备接收响应体
        this.lastTime = SystemClock.elapsedRealtime();

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER, "responseBodyStart:开始接收请求体数据");
        }
        super.responseBodyStart(call);
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        if (!shouldMonitor) {
            //不应该被监控
            super.responseHeadersEnd(call, response);
            return;
        }

        // The tag on the response's request overrides the value set in requestHeadersEnd.
        if(response != null){
            //请求标签
            Request request = response.request();
            boolean stopReport = false;
            if(request != null){
                try {
                    ApiMonitorTag apiMonitorTag = request.tag(ApiMonitorTag.class);
                    if (apiMonitorTag != null && apiMonitorTag == ApiMonitorTag.STOP_REPORT) {
                        stopReport = true;
                    }
                }catch (Exception e){
                    //捕获tag的异常
                }
            }
            this.stopReport = stopReport;
        }

        //是否重定向
        if (response != null) {
            // netCode is recorded only for non-redirect responses: a 302 followed by a 200 leaves
            // netCode 200 and redirected false.
            redirected = response.isRedirect();
            //非重定向时才记录netCode
            if (!redirected) {
                data.netCode = response.code();
            }
        }

        long now = SystemClock.elapsedRealtime();
        long duration = now - this.lastTime;
        // Time to the response headers, measured from the last request event and summed over
        // responses. Example: headers done at 2000 and response headers at 2150 add 150.
        if (data.responseFirstByte == null) {
            data.responseFirstByte = duration;
        } else {
            data.responseFirstByte = data.responseFirstByte + duration;
        }
        this.lastTime = now;

        if (ApiMonitorManager.debug) {
            ApiMonitorManager.getInstance().logInfo(QA_EVENT_LISTENER,"开始接收数据");
        }
        super.responseHeadersEnd(call, response);
    }

    @Override
    public void responseHeadersStart(Call call) {
        // Passes through with no monitoring.
        super.responseHeadersStart(call);
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (!shouldMonitor) {
            //不应该被监控
            super.secureConnectEnd(call, handshake);
            return;
        }
        //TLS握手结束
        long now = SystemClock.elapsedRealtime();
        // Handshake time from secureConnectStart's mark; lastTime is left unchanged on purpose.
        long duration = now - this.secureStartTime;
        data.addHandShake(duration);
        this.secureStartTime = now;
        super.secureConnectEnd(call, handshake);
    }

    @Override
    public void secureConnectStart(Call call) {
        if (!shouldMonitor) {
            //不应该被监控
            super.secureConnectStart(call);
            return;
        }
        //TLS握手开始
        this.secureStartTime = SystemClock.elapsedRealtime();
        super.secureConnectStart(call);
    }

}
