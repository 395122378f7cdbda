/*
 * Records one log session to a file and then hands its text off for upload. run writes a header,
 * then drains queue, writing each line encrypted to the file and keeping a plain copy in memory.
 * It stops once finished is true and the queue is empty, or once the copy would reach 4 MiB. The
 * copy then goes to a FileUploadTask if RuntimeLogger is initialized.
 */
package app.image2;

import android.text.TextUtils;
import android.util.Base64;

import com.xiaomi.gamecenter.sdk.onlinelog.RuntimeLogger;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class LogWriter implements Runnable {
    public AppInfoProvider infoProvider;
    public String filePath;
    public boolean finished = false;
    public String logType;
    public LinkedBlockingQueue<String> queue = new LinkedBlockingQueue<>();

    public LogWriter(String filePath, String logType, AppInfoProvider appInfoProvider) {
        this.filePath = filePath;
        this.logType = logType;
        this.infoProvider = appInfoProvider;
    }

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        String format = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        // The header has three lines: the encrypted timestamp, the version name in plain text, and
        // an encrypted "type=" line. The in-memory copy starts with only the timestamp.
        appendToFile(this.filePath, encrypt(format) + System.lineSeparator());
        String versionName = this.infoProvider.getVersionName();
        appendToFile(this.filePath, new StringBuilder(versionName).append(System.lineSeparator()).toString());
        appendToFile(this.filePath, encrypt(new StringBuilder("type=").append(this.logType).toString()) + System.lineSeparator());
        sb.append(format);
        sb.append(System.lineSeparator());
        boolean truncated = false;
        String signature = "";
        while (true) {
            if (this.finished && this.queue.size() == 0) {
                break;
            } else if (truncated) {
                break;
            } else {
                String line = null;
                try {
                    // The 100 ms timeout lets the loop recheck finished even when no lines arrive;
                    // an interrupt just yields a null line, which is skipped.
                    line = this.queue.poll(100, TimeUnit.MILLISECONDS);
                } catch (InterruptedException unused) {
                }
                if (!TextUtils.isEmpty(line)) {
                    if (line != null) {
                        long length = (long) line.length();
                        // The limit counts characters of the in-memory copy, header included.
                        // Example: at 4194300 characters a 10-character line gives 4194310, so it
                        // is not written, truncated is set, and any lines still queued are
                        // dropped.
                        if (((long) sb.length()) + length < 4194304) {
                            appendToFile(this.filePath, encrypt(line) + System.lineSeparator());
                            sb.append(line);
                            sb.append(System.lineSeparator());
                        } else {
                            truncated = true;
                        }
                    } else {
                        truncated = true;
                    }
                    // Runs for every non-empty line, so signature ends as the classification of
                    // the last line taken, including one rejected for size.
                    signature = RuntimeLogUploader.classifyLine(line, false);
                }
            }
        }
        RuntimeLogger runtimeLogger = RuntimeLogger.instance;
        // Without an initialized logger the file is deleted instead of uploaded.
        if (runtimeLogger.initialized) {
            String collected = sb.toString();
            if (!TextUtils.isEmpty(collected)) {
                runtimeLogger.taskExecutor.execute(new FileUploadTask(this, collected, signature, truncated));
                return;
            }
            return;
        }
        new File(this.filePath).delete();
    }

    /**
     * Returns the Base64 form, without line breaks, of the line's DES encryption under a key built
     * from a fixed string. On any exception it returns the line unchanged, so a file can mix
     * encoded and plain lines.
     */
    public final String encrypt(String line) {
        try {
            DESKeySpec keySpec = new DESKeySpec("RuntimeLogWriter".getBytes("UTF-8"));
            SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return Base64.encodeToString(cipher.doFinal(line.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception unused) {
            return line;
        }
    }

    /**
     * Callers pass this.filePath as path. Text is written only while the file is under 4194304
     * bytes, checked before the write, so one write can push it past the limit and later text is
     * then dropped.
     */
    public final void appendToFile(String path, String text) {
        Writer writer = null;
        try {
            File file = new File(this.filePath);
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(path, true);
            if (file.length() < 4194304) {
                writer.write(text);
            }
            try {
                writer.close();
            } catch (IOException unused) {
            }
        } catch (IOException e) {
            // I/O failures are swallowed after closing the writer, so a lost line leaves no trace;
            // other throwables are rethrown after closing.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException unused2) {
                }
            }
        } catch (Throwable e) {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException unused3) {
                }
            }
            throw e;
        }
    }
}
