// Stand-in for a class of the MiMo ad SDK (vendor SDK, not served by any registry): only the members its callers use.
// The settings of the video proxy: where and under which names files are cached, how the cache is
// kept small, where source facts are stored and which headers requests carry.
package com.miui.zeus.mimo.sdk;

import java.io.File;

public class ProxyConfig {
    public final File cacheDir;
    public final StringMapper keyGenerator;
    public final FileConsumer cleaner;
    public final KeyValueStore2 downloader;
    public final HeadersProvider requestParser;

    public ProxyConfig(File cacheDir, StringMapper keyGenerator, FileConsumer cleaner, KeyValueStore2 downloader,
                       HeadersProvider requestParser) {
        this.cacheDir = cacheDir;
        this.keyGenerator = keyGenerator;
        this.cleaner = cleaner;
        this.downloader = downloader;
        this.requestParser = requestParser;
    }

    public File cacheFileFor(String url) {
        return new File(cacheDir, keyGenerator.transform(url));
    }
}
