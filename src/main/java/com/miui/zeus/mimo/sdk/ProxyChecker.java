/*
 * Checks whether a proxy server at a given host and port answers correctly. A request to a URL
 * built from the host, port and PROBE_TAG must return exactly the PROBE_PAYLOAD bytes.
 * probeWithRetry runs this check on a single-thread executor with growing timeouts. writeProbe and
 * matchesTag serve the other side, letting a server recognize the probe tag and write the expected
 * reply to a socket.
 */
package com.miui.zeus.mimo.sdk;

import com.xiaomi.ad.videocache.ProxyCacheException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.Socket;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import mimo_1011.xorcodec.XorCodec;

public class ProxyChecker {

    private static final String PROBE_TAG = XorCodec.decodeString(new byte[]{}, "");
    private static final String PROBE_PAYLOAD = XorCodec.decodeString(new byte[]{}, "");

    private final String host;
    private final ExecutorService executor;
    private final int port;

    public ProxyChecker(String host, int port) {
        this.executor = Executors.newSingleThreadExecutor();
        this.host = Preconditions.checkNotNull(host);
        this.port = port;
    }

    /**
     * Static accessor that ProbeTask uses to reach the private probe.
     */
    public static boolean probe(ProxyChecker proxyChecker) throws ProxyCacheException {
        return proxyChecker.probeSource();
    }

    /**
     * Reads one buffer of exactly the payload's length from offset 0 and compares it byte for
     * byte. Any exception counts as a failed probe, and the source is closed in every case.
     */
    private boolean probeSource() throws ProxyCacheException {
        String buildProbeUrl = buildProbeUrl();
        HttpSource httpUrlSource = new HttpSource(buildProbeUrl);
        try {
            byte[] bytes = PROBE_PAYLOAD.getBytes();
            httpUrlSource.seek(0L);
            byte[] response = new byte[bytes.length];
            httpUrlSource.read(response);
            return Arrays.equals(bytes, response);
        } catch (Exception e) {
            return false;
        } finally {
            httpUrlSource.close();
        }
    }

    /**
     * Asks the default ProxySelector which proxies apply to the probe URL. A malformed URL is
     * turned into an IllegalStateException.
     */
    private List<Proxy> selectProxies() {
        try {
            return ProxySelector.getDefault().select(new URI(buildProbeUrl()));
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean matchesTag(String tag) {
        return PROBE_TAG.equals(tag);
    }

    public boolean probeWithRetry(int attempts, int initialTimeout) {
        Preconditions.checkArgument(attempts >= 1);
        Preconditions.checkArgument(initialTimeout > 0);
        int timeout = initialTimeout;
        // The timeout doubles after every failed attempt
        for (int attempt = 0; attempt < attempts; attempt++) {
            try {
                // Each attempt waits at most the current timeout, so 3 attempts with
                // initialTimeout 70 wait 70, 140 and then 280 ms. A timeout or task exception just
                // moves on to the next attempt.
                if (this.executor.submit(new ProbeTask()).get(timeout, TimeUnit.MILLISECONDS).booleanValue()) {
                    return true;
                }
            } catch (Exception e) {
            }
            timeout *= 2;
        }
        return false;
    }

    public class ProbeTask implements Callable<Boolean> {
        private ProbeTask() {
        }

        @Override
        public Boolean call() throws Exception {
            return probe(ProxyChecker.this);
        }
    }

    public void writeProbe(Socket socket) throws IOException {
        OutputStream outputStream = socket.getOutputStream();
        outputStream.write(XorCodec.decodeString(new byte[]{}, "").getBytes());
        outputStream.write(PROBE_PAYLOAD.getBytes());
    }

    private String buildProbeUrl() {
        Locale locale = Locale.US;
        Object[] objArr = {this.host, Integer.valueOf(this.port), PROBE_TAG};
        return String.format(locale, XorCodec.decodeString(new byte[]{}, ""), objArr);
    }
}
