/*
 * Runs on the logger's executor after a LogWriter finishes. It reads identifiers from the writer's
 * AppInfoProvider, resolves a process id, and passes the collected text to
 * RuntimeLogUploader.uploadLog. It removes the writer's file once that call reports success.
 */
package app.image2;

import app.util2.AppUtils;

import java.io.File;

public final class FileUploadTask implements Runnable {
    public final String content;
    public final LogWriter logWriter;
    public final String signature;
    public final boolean truncated;

    @Override
    public void run() {
        int processId;
        LogWriter writer = this.logWriter;
        String content = this.content;
        String signature = this.signature;
        boolean truncated = this.truncated;
        String oaid = writer.infoProvider.getOAID();
        String userAgent = writer.infoProvider.getUserAgent();
        String gameId = writer.infoProvider.getGameId();
        String fuid = writer.infoProvider.getFuid();
        String versionName = writer.infoProvider.getVersionName();
        int[] ids;
        // With no context, or when no process ids are found, the id sent is 0; otherwise the first
        // id returned is used.
        if (writer.infoProvider.getContext() == null || (ids = AppUtils.findProcessIds(writer.infoProvider.getContext(), writer.infoProvider.getContext().getPackageName())) == null) {
            processId = 0;
        } else {
            processId = ids[0];
        }
        // The file is deleted only on a true result, so a failed upload leaves it on disk.
        if (RuntimeLogUploader.uploadLog(content, "", writer.logType, signature, false, truncated, oaid, userAgent, gameId, versionName, fuid, processId)) {
            new File(writer.filePath).delete();
        }
    }

    public FileUploadTask(LogWriter writer, String content, String signature, boolean truncated) {
        this.logWriter = writer;
        this.content = content;
        this.signature = signature;
        this.truncated = truncated;
    }
}
