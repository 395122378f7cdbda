package com.xiaomi.gamecenter.sdk.log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's runtime log: when enabled, each line is appended, on one background thread, to the
 * file named after its log tag in logDir.
 */
public final class SdkLogWriter {
    public static final SdkLogWriter instance = new SdkLogWriter();

    public boolean enabled;
    public File logDir;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public void write(final String tag, final String line) {
        final File dir = this.logDir;
        if (!this.enabled || dir == null || tag == null) {
            return;
        }
        this.executor.execute(new Runnable() {
            @Override
            public void run() {
                dir.mkdirs();
                try (FileWriter writer = new FileWriter(new File(dir, tag), true)) {
                    writer.write(line);
                    writer.write('\n');
                } catch (IOException ignored) {
                }
            }
        });
    }
}
