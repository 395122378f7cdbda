/*
 * Collects runtime log lines through a queue, appends each one DES-encrypted and Base64-encoded to
 * a file, and hands the plain text to an upload task when collection ends. enqueue trims and
 * queues lines. run writes a header and drains the queue until finished is set and the queue is
 * empty, or until about 4 MiB of text is buffered. It then builds a tag and submits the upload to
 * SdkLogWriter's executor. The file is deleted after a successful upload, or straight away when
 * SdkLogWriter is disabled.
 */
package app.net;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import com.xiaomi.gamecenter.sdk.log.SdkLogWriter;

//runtimelog的生成和加密，以及上传后的删除
public final class RuntimeLogWriter implements Runnable {
    /**
     * Unbounded, so offer in enqueue never blocks or rejects a line.
     */
    public LinkedBlockingQueue<String> logQueue = new LinkedBlockingQueue<String>();
    public String logPath;
    public String uploadIndex; //该Log的类型 用于该log的上传接口
    public String uid;
    /**
     * Set by other code to end collection; run keeps draining until the queue is also empty.
     */
    public boolean finished = false;

    public RuntimeLogWriter(String logPath, String logType, String uid) {
        this.logPath = logPath;
        this.uploadIndex = logType;
        this.uid = uid;
    }

    public final void enqueue(String log) {
        if (PatchManager2.invoke(new Object[]{log}, this, null, false, 897, new Class[]{String.class}, void.class).success) {
            return;
        }
        String value = log;
        // Lines over 1024 characters are cut down; a 3000-character line keeps characters 0
        // through 1023.
        if (log.length() > 1024) {
            value = log.substring(0, 1024);
        }
        logQueue.offer(value);
    }

    @Override
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 898, new Class[0], void.class).success) {
            return;
        }
        StringBuilder buffer = new StringBuilder();
        String timestamp = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
        String uploadIndexStr = "uploadIndex=" + uploadIndex;
        // Header: the encrypted upload index, then the encrypted start time, then the session id
        // in plain text.
        appendLine(logPath, encrypt(uploadIndexStr) + "\n");
        appendLine(logPath, encrypt(timestamp) + "\n");
        appendLine(logPath, SdkContext.sessionId + "\n");
        buffer.append(uploadIndexStr).append("&&").append(timestamp).append("&&");

        List<MonitorTagData> oldTags = new LinkedList<MonitorTagData>();
        boolean truncated = false;
        String lastTag = "";
        String oldStep = "";
        // Runs while collection is open or lines remain, and stops once the buffer limit is hit. A
        // poll that times out after 100 ms yields null and just loops again.
        while ((!finished || logQueue.size() != 0) && !truncated) {
            String log = null;
            try {
                log = logQueue.poll(100, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                // ignore
            }

            if (TextUtils.isEmpty(log)) {
                continue;
            }

            MonitorTagData tagData = LogFormatter.parseTag(log);
            if (tagData != null) {
                oldTags.add(tagData);
            }

            // The limit counts buffered characters, not file bytes. In the file, each accepted
            // line is preceded by an encrypted fuid line holding the current user id.
            if (buffer.length() < 4 * 1024 * 1024L) {
                appendLine(logPath, encrypt("fuid:" + SdkContext.userId) + "\n");
                appendLine(logPath, encrypt(log) + "\n");
                buffer.append(log).append("&&");
            } else {
                // The line that hits the limit is neither written nor buffered, but its tag was
                // already collected above and it still feeds the step and tag below.
                truncated = true;
            }

            // oldStep and lastTag are folded over each line taken from the queue, so after the
            // loop they reflect the whole stream as LogFormatter computes it.
            oldStep = LogFormatter.merge(oldStep, log);

            lastTag = LogFormatter.nextTag(log, false);

        }

        //全部上传，根据上传结果，删除log
        if (!TextUtils.isEmpty(uploadIndex)) {
            // The upload index is appended with an underscore: lastTag "pay" with index "3"
            // becomes "pay_3", and an empty lastTag becomes just the index.
            if (TextUtils.isEmpty(lastTag)) {
                lastTag = uploadIndex;
            } else {
                lastTag = lastTag + "_" + uploadIndex;
            }
        }
        // Copied into final locals so the upload task captures the values as they stood when
        // collection ended.
        final String finalTag = lastTag;
        final List<MonitorTagData> oldTagsFinal = oldTags;
        final String oldstepfinal = oldStep;
        final boolean needtruncated = truncated;
        SdkLogWriter writer = SdkLogWriter.instance;
        if (writer.enabled) {
            final String content = buffer.toString();
            if (!TextUtils.isEmpty(content)) {
                writer.executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        if (PatchManager2.invoke(new Object[0], this, null, false, 903, new Class[0], void.class).success) {
                            return;
                        }
                        // The truncation flag is passed on as needdelete, except that a merged
                        // step of Login_succeed always passes false.
                        boolean needdelete = needtruncated;
                        if (TextUtils.equals("Login_succeed", oldstepfinal)) {
                            needdelete = false;
                        }
                        //网络上传文件成功后，删除文件
                        if (LogFormatter.upload(content, oldTagsFinal, oldstepfinal, uid, finalTag, Long.toString(SdkContext.userId), false, needdelete, uploadIndex)) {
                            if (!PatchManager2.invoke(new Object[]{RuntimeLogWriter.this}, null, null, true, 902,
                                    new Class[]{RuntimeLogWriter.class}, void.class).success) {
                                deleteLogFile();
                            }
                        }
                    }
                });
            }
        } else {
            //关闭上传时，删除本地文件
            deleteLogFile();
        }
    }

    public final void appendLine(String logFile, String text) {
        if (PatchManager2.invoke(new Object[]{logFile, text}, this, null, false, 899,
                new Class[]{String.class, String.class}, void.class).success) {
            return;
        }
        FileWriter fw = null;
        try {
            // The existence check uses the logPath field while the write uses the logFile
            // argument; run always passes logPath, so both refer to one file.
            File file = new File(logPath);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode and closed in finally; an IO error drops the text silently.
            fw = new FileWriter(logFile, true);
            fw.write(text);
        } catch (IOException ex) {
            // ignore
        } finally {
            try {
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException ex1) {
                // ignore
            }
        }
    }

    public final String encrypt(String log) {
        InvokeResult result = PatchManager2.invoke(new Object[]{log}, this, null, false, 901,
                new Class[]{String.class}, String.class);
        if (result.success) {
            return (String) result.value;
        }
        String value;
        try {
            // DESKeySpec builds the key from the first 8 bytes of the fixed string's UTF-8
            // encoding; Cipher.getInstance("DES") uses the provider's default mode and padding.
            DESKeySpec dks = new DESKeySpec("RuntimeLogWriter".getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey key = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] data = cipher.doFinal(log.getBytes("UTF-8"));
            value = Base64.encodeToString(data, Base64.NO_WRAP);

        } catch (Exception e) {

            // If encryption fails for any reason, the line is stored as plain text, so one file
            // may mix encrypted and plain lines.
            value = log;
        }
        return value;
    }

    public final void deleteLogFile() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 900, new Class[0], void.class).success) {
            return;
        }
        File file = new File(logPath);
        // The result of delete is ignored, so a missing file is not an error.
        file.delete();
    }
}
