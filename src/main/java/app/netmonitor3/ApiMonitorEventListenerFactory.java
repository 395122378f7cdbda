/*
 * Builds a new ApiMonitorEventListener for every OkHttp call from the shared lists, resolver and
 * flags. shouldMonitor is decided when each listener is built, so list changes affect only later
 * calls.
 */
package app.netmonitor3;

import java.util.HashSet;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * EventListener工厂(本质：为每个请求初始化一个EventListener)
 *
 */
public final class ApiMonitorEventListenerFactory implements EventListener.Factory {

    /**
     * Null by default; listeners then use the URL's encoded path.
     */
    public UrlPathResolver urlPathResolver;
    public HashSet whiteList = new HashSet();
    public HashSet blackList = new HashSet();
    public boolean logConnectAddress;
    public boolean keepRequest;

    public ApiMonitorEventListenerFactory(boolean logConnectAddress, boolean keepRequest){
        this.logConnectAddress = logConnectAddress;
        this.keepRequest = keepRequest;
    }

    @Override
    public EventListener create(Call call) {
        return new ApiMonitorEventListener(call, whiteList, blackList, urlPathResolver, logConnectAddress, keepRequest);
    }

}
