/*
 * Runs a local proxy for media URLs. It binds a ServerSocket on a free port and installs a proxy
 * selector bypass for that host and port. An accept thread then hands each connection to an
 * 8-thread pool. Each connection's URL is decoded and either answered as a reachability probe or
 * passed to the VideoProxyManager kept for that URL in sessions. getProxyUrl picks between a
 * cached file URI, a proxied URL and the original URL. Builder assembles the ProxyConfig that
 * every session shares.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mimo_1011.xorcodec.XorCodec;

public class MediaProxyServer {
    /**
     * Host placed in every URL built by buildProxyUrl.
     */
    private static final String hostName = XorCodec.decodeString(new byte[]{}, "");
    /**
     * Guards check-then-put and iterate-then-clear sequences on sessions, which the concurrent map
     * alone does not make atomic.
     */
    private final Object lock = new Object();

    private final ProxyConfig config;

    private final ExecutorService socketProcessor = Executors.newFixedThreadPool(8);

    private final Map<String, VideoProxyManager> sessions = new ConcurrentHashMap<>();

    private final ProxyChecker proxyChecker;

    private final int port;

    private final ServerSocket serverSocket;

    private final Thread acceptThread;

    public static final class Builder {
        /**
         * Default limit for the size-based cleaner: 536870912 bytes, that is 512 MiB.
         */
        private static final long defaultCacheSize = 536870912;

        private File cacheDir;

        private FileConsumer cleaner;

        private KeyValueStore2 downloader;

        private StringMapper keyGenerator;

        private HeadersProvider requestParser;

        public Builder(Context context) {
            this.downloader = PlayerFactory.createWithContext(context);
            this.cacheDir = CacheDirFactory.create(context);
            this.cleaner = new MaxSizeFileFilter(defaultCacheSize);
            this.keyGenerator = new FileNameResolver();
            this.requestParser = new DefaultRequestParser();
        }

        public static ProxyConfig getConfig(Builder builder) {
            return builder.createConfig();
        }

        public MediaProxyServer build() {
            return new MediaProxyServer(getConfig(this));
        }

        private ProxyConfig createConfig() {
            return new ProxyConfig(this.cacheDir, this.keyGenerator, this.cleaner, this.downloader, this.requestParser);
        }

        public Builder setCacheDir(File file) {
            this.cacheDir = Preconditions.checkNotNull(file);
            return this;
        }

        public Builder setCleaner(FileConsumer fileConsumer) {
            this.cleaner = Preconditions.checkNotNull(fileConsumer);
            return this;
        }

        public Builder setKeyGenerator(StringMapper keyGenerator) {
            this.keyGenerator = Preconditions.checkNotNull(keyGenerator);
            return this;
        }

        public Builder setRequestParser(HeadersProvider RequestParser) {
            this.requestParser = Preconditions.checkNotNull(RequestParser);
            return this;
        }

        /**
         * setCountLimit, setCacheSize and setCleaner all replace the same cleaner, so only the
         * last call applies.
         */
        public Builder setCountLimit(int count) {
            this.cleaner = new MaxCountFileCheck(count);
            return this;
        }

        public Builder setCacheSize(long cacheSize) {
            this.cleaner = new MaxSizeFileFilter(cacheSize);
            return this;
        }
    }

    public MediaProxyServer(Context context) {
        this(Builder.getConfig(new Builder(context)));
    }

    public File getCacheFile(String url) {
        // The path is the cache dir joined with the key generator's name for the URL; hasCache and
        // getProxyUrl both look files up through here.
        return new File(this.config.cacheDir, this.config.keyGenerator.transform(url));
    }

    private MediaProxyServer(ProxyConfig config) {
        this.config = Preconditions.checkNotNull(config);
        try {
            InetAddress byName = InetAddress.getByName(XorCodec.decodeString(new byte[]{}, ""));
            // Port 0 lets the system choose a free port, read back on the next line; up to 8
            // connections may wait to be accepted.
            this.serverSocket = new ServerSocket(0, 8, byName);
            this.port = this.serverSocket.getLocalPort();
            HostBypassProxySelector.install(XorCodec.decodeString(new byte[]{}, ""), this.port);
            CountDownLatch countDownLatch = new CountDownLatch(1);
            this.acceptThread = new Thread(new AcceptLoopStarter(countDownLatch));
            this.acceptThread.start();
            // Waits until the accept thread is about to enter its loop, so the probe checker
            // exists only once accepting has begun.
            countDownLatch.await();
            this.proxyChecker = new ProxyChecker(XorCodec.decodeString(new byte[]{}, ""), this.port);
        } catch (IOException | InterruptedException e) {
            // On a lookup, bind or wait failure the pool is shut down and construction fails with
            // an IllegalStateException wrapping the cause.
            this.socketProcessor.shutdown();
            throw new IllegalStateException(XorCodec.decodeString(new byte[]{}, ""), e);
        }
    }

    public VideoProxyManager getSession(String url) {
        VideoProxyManager videoProxyManager;
        // Holding the lock ensures only one manager is created per URL when several sockets ask
        // for it at once.
        synchronized (this.lock) {
            videoProxyManager = this.sessions.get(url);
            if (videoProxyManager == null) {
                videoProxyManager = new VideoProxyManager(url, this.config);
                this.sessions.put(url, videoProxyManager);
            }
        }
        return videoProxyManager;
    }

    private void processSocket(Socket socket) {
        try {
            try {
                ResponseContentInfo parse = ResponseContentInfo.read(socket.getInputStream());
                String decodeUrl = IoUtils.decodeUrl(parse.content);
                // Probe requests are answered here without creating a session.
                if (this.proxyChecker.matchesTag(decodeUrl)) {
                    this.proxyChecker.writeProbe(socket);
                } else {
                    getSession(decodeUrl).processRequest(parse, socket);
                }
            } catch (Exception unused) {
            }
        } finally {
            // Runs whether serving succeeded or threw, so every accepted socket gets closed.
            closeSocket(socket);
        }
    }

    private void closeSocket(Socket socket) {
        closeQuietly(socket);
    }

    private void closeQuietly(Socket socket) {
        try {
            if (!socket.isClosed()) {
                socket.close();
            }
        } catch (Exception unused) {
        }
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean useCache) {
        // Uncached, or with useCache false, the proxied URL is returned only if the proxy answers
        // a probe, else the original URL. A cached file is first passed to the configured cleaner,
        // errors ignored, then returned as a file URI.
        if (!useCache || !hasCache(url)) {
            return isAvailable() ? buildProxyUrl(url) : url;
        }
        File cacheFile = getCacheFile(url);
        deleteQuietly(cacheFile);
        return Uri.fromFile(cacheFile).toString();
    }

    private void deleteQuietly(File file) {
        try {
            this.config.cleaner.accept(file);
        } catch (Exception unused) {
        }
    }

    public boolean isAvailable() {
        ProxyChecker proxyChecker = this.proxyChecker;
        if (proxyChecker == null) {
            return false;
        }
        // Runs the probe with fixed arguments 3 and 70 on each getProxyUrl call that misses the
        // cache.
        return proxyChecker.probeWithRetry(3, 70);
    }

    public boolean hasCache(String url) {
        Preconditions.checkNotNull(url, XorCodec.decodeString(new byte[]{}, ""));
        return getCacheFile(url).exists();
    }

    // Accepts connections until the thread is interrupted or the server socket fails.
    private void acceptLoop() {
        while (true) {
            try {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                // accept blocks and is not woken by an interrupt; shutdown closes the server
                // socket, and the resulting exception ends the loop.
                this.socketProcessor.submit(new SocketHandler(this.serverSocket.accept()));
            } catch (Exception unused) {
                return;
            }
        }
    }

    /**
     * Removes the listener from every current session, then releases and drops all sessions.
     */
    public void addGlobalListener(DownloadCallback2 downloadCallback2) {
        Preconditions.checkNotNull(downloadCallback2);
        synchronized (this.lock) {
            for (VideoProxyManager session : this.sessions.values()) {
                session.unregisterListener(downloadCallback2);
            }
        }
        releaseSessions();
    }

    public void addListener(DownloadCallback2 downloadCallback2, String url) {
        Preconditions.checkAllNotNull(downloadCallback2, url);
        synchronized (this.lock) {
            // getSession takes the same lock again, which Java monitors allow, so lookup, creation
            // and registration happen as one step.
            getSession(url).registerListener(downloadCallback2);
        }
    }

    public void addListenerForSession(DownloadCallback2 downloadCallback2, String url, String fileName) {
        Preconditions.checkAllNotNull(downloadCallback2, url);
        synchronized (this.lock) {
            // fileName only applies when a new session is created; an existing session for the URL
            // is reused unchanged.
            getOrCreateSession(url, fileName).registerListener(downloadCallback2);
        }
    }

    private VideoProxyManager getOrCreateSession(String url, String fileName) {
        VideoProxyManager videoProxyManager;
        synchronized (this.lock) {
            videoProxyManager = this.sessions.get(url);
            if (videoProxyManager == null) {
                videoProxyManager = new VideoProxyManager(url, this.config, fileName);
                this.sessions.put(url, videoProxyManager);
            }
        }
        return videoProxyManager;
    }

    public void removeListener(DownloadCallback2 downloadCallback2, String url) {
        Preconditions.checkAllNotNull(downloadCallback2, url);
        synchronized (this.lock) {
            getSession(url).unregisterListener(downloadCallback2);
        }
    }

    public void invalidateSession(String url) {
        // Read without the lock; an unknown URL does nothing.
        VideoProxyManager videoProxyManager = this.sessions.get(url);
        if (videoProxyManager != null) {
            videoProxyManager.setDeleteOnClose(url);
        }
    }

    public void shutdown() {
        // Sessions are released before the downloader is cleared; closing the server socket last
        // is what unblocks accept.
        releaseSessions();
        this.config.downloader.clear();
        this.acceptThread.interrupt();
        try {
            if (!this.serverSocket.isClosed()) {
                this.serverSocket.close();
            }
        } catch (Exception unused) {
        }
    }

    private void releaseSessions() {
        synchronized (this.lock) {
            for (VideoProxyManager session : this.sessions.values()) {
                session.release();
            }
            // After clearing, the next getSession for any URL builds a fresh manager.
            this.sessions.clear();
        }
    }

    private String buildProxyUrl(String url) {
        // Locale.US keeps the port in ASCII digits; the arguments are host, port and the encoded
        // target URL.
        return String.format(Locale.US, XorCodec.decodeString(new byte[]{}, ""), new Object[]{hostName, Integer.valueOf(this.port), IoUtils.encodeUrl(url)});
    }

    /**
     * Static bridges let the inner Runnable classes call the private accept and socket methods.
     */
    public static void runAcceptLoop(MediaProxyServer server) {
        server.acceptLoop();
    }

    public static void handleSocket(MediaProxyServer server, Socket socket) {
        server.processSocket(socket);
    }

    public final class AcceptLoopStarter implements Runnable {

        private final CountDownLatch latch;

        public AcceptLoopStarter(CountDownLatch countDownLatch) {
            this.latch = countDownLatch;
        }

        @Override
        public void run() {
            // Counts down before looping, which releases the constructor's await.
            this.latch.countDown();
            MediaProxyServer.runAcceptLoop(MediaProxyServer.this);
        }
    }

    public final class SocketHandler implements Runnable {

        private final Socket socket;

        public SocketHandler(Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            MediaProxyServer.handleSocket(MediaProxyServer.this, this.socket);
        }
    }

    /**
     * Sums client counts under the lock so sessions cannot change mid-sum.
     */
    private int countClients() {
        int count;
        synchronized (this.lock) {
            count = 0;
            for (VideoProxyManager session : this.sessions.values()) {
                count += session.getClientCount();
            }
        }
        return count;
    }
}
