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

    private final String url;
    private final ExecutorService executor;
    private final int port;

    public ProxyChecker(String str, int i) {
        this.executor = Executors.newSingleThreadExecutor();
        this.url = Preconditions.checkNotNull(str);
        this.port = i;
    }

    public static boolean probe(ProxyChecker proxyChecker) throws ProxyCacheException {
        return proxyChecker.probeSource();
    }

    private boolean probeSource() throws ProxyCacheException {
        String buildProbeUrl = buildProbeUrl();
        HttpSource httpUrlSource = new HttpSource(buildProbeUrl);
        try {
            byte[] bytes = PROBE_PAYLOAD.getBytes();
            httpUrlSource.seek(0L);
            byte[] bArr = new byte[bytes.length];
            httpUrlSource.read(bArr);
            return Arrays.equals(bytes, bArr);
        } catch (Exception e) {
            return false;
        } finally {
            httpUrlSource.close();
        }
    }

    private List<Proxy> selectProxies() {
        try {
            return ProxySelector.getDefault().select(new URI(buildProbeUrl()));
        } catch (URISyntaxException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean matchesTag(String str) {
        return PROBE_TAG.equals(str);
    }

    public boolean probeWithRetry(int i, int i2) {
        Preconditions.checkArgument(i >= 1);
        Preconditions.checkArgument(i2 > 0);
        int i3 = i2;
        // The timeout doubles after every failed attempt
        for (int i4 = 0; i4 < i; i4++) {
            try {
                if (((Boolean) this.executor.submit(new ProbeTask()).get((long) i3, TimeUnit.MILLISECONDS)).booleanValue()) {
                    return true;
                }
            } catch (Exception e) {
            }
            i3 *= 2;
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
        Object[] objArr = {this.url, Integer.valueOf(this.port), PROBE_TAG};
        return String.format(locale, XorCodec.decodeString(new byte[]{}, ""), objArr);
    }
}
