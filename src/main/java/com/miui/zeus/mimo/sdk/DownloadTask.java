/*
 * Downloads a file from a URL through the system DownloadManager into the app's external files
 * directory, naming it from a hex digest of the URL, and reports start, progress, pause,
 * completion and failure to an optional InstallListener. start first looks for a file already
 * saved under that digest name and, if found, reports it as finished without downloading.
 * Otherwise it enqueues a request and registers a DownloadProgressObserver. On each content change
 * the observer queries the download's row and maps its status to listener calls. The observer
 * writes the outer task's downloading, downloadId, status and downloadPath fields, and unregisters
 * itself once the download succeeds or fails.
 */
package com.miui.zeus.mimo.sdk;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;


import com.miui.zeus.mimo.sdk.utils.android.AndroidUtils;

import mimo_1011.xorcodec.XorCodec;

@SuppressLint("Range")
public class DownloadTask implements DownloadController {
    /**
     * Full path of the finished file, set only through notifyPathReady, either by tryOpenExisting
     * or on a successful download; null until then.
     */
    public String downloadPath;
    /**
     * Last status code read by the observer, stored after each handled query.
     */
    public int status = DownloadManager.STATUS_PENDING;
    /**
     * False until the first RUNNING status is seen; that first RUNNING triggers the start
     * notification, and later ones report progress.
     */
    public boolean downloading;
    private static final String TAG = XorCodec.decodeString(new byte[]{}, "");
    public static final int MAX_RETRIES = 8;

    private DownloadManager downloadManager;
    /**
     * Zero means no active download; the observer resets it to 0 on success or failure, so cancel
     * then does nothing.
     */
    private long downloadId;
    private InstallListener listener;
    private String pkgName;
    private Context context;
    private Handler mainHandler;


    /**
     * Keeps the application context rather than the caller's, so the task and its observer do not
     * hold the calling component.
     */
    public DownloadTask(Context context) {
        this.context = context.getApplicationContext();
        this.downloadManager = (DownloadManager) this.context.getSystemService(XorCodec.decodeString(new byte[]{}, ""));
        downloading = false;
        // Handed to each observer so its onChange callbacks, and therefore the listener calls, run
        // on the main thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Call setListener first; otherwise the early failure and the already-downloaded shortcut
     * report to no one.
     */
    public void start(String url, String filename) {
        // Needs an external files directory and a URL
        if (FileUtils.getExternalFilesDir(context) == null || TextUtils.isEmpty(url)) {
            if (this.listener != null) {
                // -100 is the failure signal, the same value failDownload sends.
                this.listener.onDownloadProgress(this, -100);
            }
            return;
        }
        // When the digest-named file already exists, the listener gets onDownloadFinished and no
        // request is enqueued.
        if (tryOpenExisting(url)) return;

        Uri fileUri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(fileUri);
        // An empty filename falls back to the current time in milliseconds as the title, but
        // pkgName keeps the raw value, which is later passed to onDownloadStart.
        request.setTitle(TextUtils.isEmpty(filename) ? String.valueOf(System.currentTimeMillis()) : filename);
        pkgName = filename;
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        // Set the destination within the application-specific directory on external storage
        request.setDestinationInExternalFilesDir(context, XorCodec.decodeString(new byte[]{}, ""), new StringBuilder().append(DigestUtils.stringDigestHex(url)).append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());

        // The returned id is what cancel removes and what the observer filters its query by.
        downloadId = downloadManager.enqueue(request);

        // Register a ContentObserver to monitor download progress
        DownloadProgressObserver observer = new DownloadProgressObserver(downloadId, new StringBuilder().append(DigestUtils.stringDigestHex(url)).append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString());
        // Descendant notifications are on, so unrelated changes also reach the observer; its id
        // filter keeps them from affecting this task.
        context.getContentResolver().registerContentObserver(Uri.parse(XorCodec.decodeString(new byte[]{}, "")), true, observer);
    }

    @Override
    public void cancel() {
        // Removes the enqueued download only while an id is held; the observer then finds no row
        // and stops notifying.
        if (downloadId != 0) {
            downloadManager.remove(downloadId);
        }
    }

    public void openDownloadedFile() {
        // downloadPath is null until a file has been reported ready; only a path that passes
        // isValidUrl is opened.
        if (FileIoUtils.isValidUrl(downloadPath)) {
            AndroidUtils.openFile(context, downloadPath);
        }
    }

    public void setListener(InstallListener listener) {
        this.listener = listener;
    }

    /**
     * Sends a whole percentage from 0 to 100 to the listener's onInstallProgress.
     */
    private void notifyProgress(int progress) {
        if (this.listener != null) {
            this.listener.onInstallProgress(this, progress);
        }
    }

    /**
     * Invoked for the PAUSED status and reported as onDownloadPaused.
     */
    private void notifyFinished() {
        if (this.listener != null) {
            this.listener.onDownloadPaused(this);
        }
    }

    private void notifyStarted() {
        if (this.listener != null) {
            this.listener.onDownloadStart(pkgName);
        }
    }

    private void notifyPathReady(String path) {
        // The path is stored before the callback so the listener can read it from the task it
        // receives.
        this.downloadPath = path;
        if (this.listener != null) {
            this.listener.onDownloadFinished(this);
        }
    }

    @Override
    public void onStartDownload() {

    }

    @Override
    public void onPauseDownload() {

    }

    /**
     * Builds the same digest-based file name that start uses as the download destination, joins it
     * to the external files directory with a fixed separator, and reports it as ready when
     * FileIoUtils accepts it.
     */
    private boolean tryOpenExisting(String url){
        String fileName = new StringBuilder().append(DigestUtils.stringDigestHex(url)).append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{}, "")).toString();
        String baseDirPath = FileUtils.getExternalFilesDir(context);
        if(baseDirPath != null) {
            String downloadPath = new StringBuilder().append(baseDirPath).append(mimo_1011.xorcodec.XorCodec.decodeString(new byte[]{76}, "")).append(fileName).toString();
            if(FileIoUtils.isValidUrl(downloadPath)){
                notifyPathReady(downloadPath);
                return true;
            }
        }
        return false;
    }

    /**
     * Inner class, so it reads and updates the enclosing task's state directly; its own
     * downloadPath holds only the file name, not the full path.
     */
    public class DownloadProgressObserver extends ContentObserver {
        private long downloadId;
        private String downloadPath;

        public DownloadProgressObserver(long downloadId, String downloadPath) {
            super(getMainHandler(DownloadTask.this));
            this.downloadId = downloadId;
            this.downloadPath = downloadPath;
        }

        @Override
        public void onChange(boolean selfChange, Uri uri) {
            super.onChange(selfChange, uri);
            checkDownloadStatus();
        }

        /**
         * Reads current bytes, total bytes and status from the download's row, then maps the
         * status to listener calls.
         */
        private void checkDownloadStatus() {
            Cursor cursor = null;
            try {
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                cursor = getDownloadManager(DownloadTask.this).query(query);
                // No row, for example after cancel removed the download, means nothing is notified
                // and status is left unchanged.
                if (cursor != null && cursor.moveToFirst()) {
                    long currentBytes = cursor.getLong(cursor.getColumnIndex(XorCodec.decodeString(new byte[]{}, "")));
                    long totalBytes = cursor.getLong(cursor.getColumnIndex(XorCodec.decodeString(new byte[]{}, "")));
                    int status = cursor.getInt(cursor.getColumnIndex(XorCodec.decodeString(new byte[]{}, "")));
                    SdkLogger.debug(getTag(), XorCodec.decodeString(new byte[]{}, ""), status);
                    switch (status) {
                        case DownloadManager.STATUS_PENDING:
                            break;
                        case DownloadManager.STATUS_PAUSED:
                            notifyFinished();
                            break;
                        case DownloadManager.STATUS_RUNNING:
                            SdkLogger.debug(getTag(), XorCodec.decodeString(new byte[]{}, ""));
                            // The first RUNNING callback only marks the download as started;
                            // progress is reported from the second one on.
                            if (DownloadTask.this.downloading) {
                                SdkLogger.debug(getTag(), XorCodec.decodeString(new byte[]{}, ""), currentBytes, XorCodec.decodeString(new byte[]{}, ""), totalBytes);
                                // The total can be unknown or zero early on, so progress is
                                // skipped then rather than dividing by zero.
                                if (totalBytes > 0) {
                                    // Multiplying in long before dividing keeps precision, for
                                    // example 2,500,000 of 10,000,000 bytes gives 25.
                                    notifyProgress((int) ((100 * currentBytes) / (totalBytes)));
                                }
                            } else {
                                DownloadTask.this.downloading = true;
                                notifyStarted();
                            }
                            break;
                        case DownloadManager.STATUS_SUCCESSFUL:
                            // Clearing the id and flag here makes later cancel calls no-ops and
                            // lets a new start begin fresh.
                            DownloadTask.this.downloading = false;
                            DownloadTask.this.downloadId = 0;
                            SdkLogger.info(getTag(), XorCodec.decodeString(new byte[]{}, ""));
                            String baseDirPath = FileUtils.getExternalFilesDir(context);
                            if(baseDirPath != null) {
                                // The full path is the external files directory, a fixed separator
                                // and the digest-based file name the observer was built with; if
                                // the directory is unavailable no path is reported, though the
                                // observer is still unregistered.
                                DownloadTask.this.downloadPath = baseDirPath + XorCodec.decodeString(new byte[]{}, "") + downloadPath;
                                notifyPathReady(DownloadTask.this.downloadPath);
                            }
                            // Unregistering stops further callbacks for a finished download.
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                        case DownloadManager.STATUS_FAILED:
                            DownloadTask.this.downloading = false;

                            DownloadTask.this.downloadId = 0;
                            // Reports failure with -100 and then unregisters, so a failed download
                            // produces no further callbacks.
                            failDownload();
                            context.getContentResolver().unregisterContentObserver(this);
                            break;
                    }
                    // Any status value is stored, including ones no case handles.
                    DownloadTask.this.status = status;
                }
            } catch (Exception e) {
                // Query or column errors are only logged; the cursor is still closed in the
                // finally block.
                SdkLogger.warn(getTag(), XorCodec.decodeString(new byte[]{}, ""), e);
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Exception e) {
                        SdkLogger.warn(getTag(), XorCodec.decodeString(new byte[]{}, ""), e);
                    }
                }
            }
        }
    }

    /**
     * Static accessors expose the task's private state and callbacks; the observer's constructor
     * uses getMainHandler, and its status check uses getDownloadManager.
     */
    public static DownloadManager getDownloadManager(DownloadTask task) {
        return task.downloadManager;
    }

    public static Context getContext(DownloadTask task) {
        return task.context;
    }

    public static Handler getMainHandler(DownloadTask task) {
        return task.mainHandler;
    }

    public static void notifyFinishedStatic(DownloadTask task) {
        task.notifyFinished();
    }

    public static void notifyStartedStatic(DownloadTask task) {
        task.notifyStarted();
    }

    public static void notifyProgressStatic(DownloadTask task, int currentBytes) {
        task.notifyProgress(currentBytes);
    }

    public static void notifyPathReadyStatic(DownloadTask task, String downloadPath) {
        task.notifyPathReady(downloadPath);
    }

    public static void failDownloadStatic(DownloadTask task){
        task.failDownload();
    }

    /**
     * Logs the failure and sends -100 through onDownloadProgress, the same signal start uses when
     * its preconditions fail.
     */
    private void failDownload() {
        SdkLogger.error(TAG, XorCodec.decodeString(new byte[]{}, ""));
        if (this.listener != null) {
            this.listener.onDownloadProgress(this, -100);
        }
    }

    public static String getTag(){
        return TAG;
    }
}
