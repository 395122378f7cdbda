package com.obrevo.http;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Records, for each URL requested through its client, how long the DNS lookup took and which IP
 * the connection went to.
 */
public class ParseIpEventListener extends EventListener {

    private final Map<String, Long> dnsStartTimes = new ConcurrentHashMap<>();
    private final Map<String, Long> dnsTimes = new ConcurrentHashMap<>();
    private final Map<String, String> connectIps = new ConcurrentHashMap<>();

    private static String urlOf(Call call) {
        return call.request().url().toString();
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        dnsStartTimes.put(urlOf(call), System.currentTimeMillis());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        String url = urlOf(call);
        Long start = dnsStartTimes.remove(url);
        if (start != null) {
            dnsTimes.put(url, System.currentTimeMillis() - start);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        InetAddress address = inetSocketAddress.getAddress();
        connectIps.put(urlOf(call), address != null ? address.getHostAddress() : inetSocketAddress.getHostString());
    }

    /** The IP the request to url connected to, or "" when none is known. */
    public String getConnectIP(String url) {
        String ip = url == null ? null : connectIps.get(url);
        return ip == null ? "" : ip;
    }

    /** Milliseconds the DNS lookup of url took, 0 when it was not looked up (e.g. a cached or IP host). */
    public long getParseDnsTime(String url) {
        Long time = url == null ? null : dnsTimes.get(url);
        return time == null ? 0 : time;
    }
}
