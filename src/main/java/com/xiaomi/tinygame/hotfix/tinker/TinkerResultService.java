/*
 * Handles the patch result that Tinker delivers back to the app. For any non-null result it stops
 * the separate patch service process. A successful result also deletes the raw patch file, and
 * when checkIfNeedKill returns true the app's own process is ended so the patch loads on the next
 * start. The process ends at once if AppForegroundMonitor says the app is in the background;
 * otherwise a one-shot status listener waits for the next change.
 */
package com.xiaomi.tinygame.hotfix.tinker;

import android.content.Context;

import com.tencent.tinker.lib.service.DefaultTinkerResultService;
import com.tencent.tinker.lib.service.PatchResult;
import com.tencent.tinker.lib.util.TinkerLog;

import java.io.File;

import com.tencent.tinker.lib.util.TinkerServiceInternals;

import app.runtime.AppForegroundMonitor;
import app.runtime.AppStatusListener;

public class TinkerResultService extends DefaultTinkerResultService {
    private static final String TAG = "TinkerResultService";

    @Override
    public void onPatchResult(final PatchResult result) {
        // A null result is only logged, so the patch process is not killed and no file is deleted.
        if (result == null) {
            TinkerLog.e(TAG, "DefaultTinkerResultService received null result!!!!");
            return;
        }
        TinkerLog.i(TAG, "DefaultTinkerResultService received a result:%s ", result.toString());
        Context context = getApplicationContext();
        // The patch service process is killed for every non-null result, successful or not.
        TinkerServiceInternals.killTinkerPatchServiceProcess(context);
        if (result.isSuccess) {
            // The raw patch is deleted only on success, so a failed result leaves it on disk.
            deleteRawPatchFile(new File(result.rawPatchFilePath));
            if (checkIfNeedKill(result)) {
                AppForegroundMonitor monitor = AppForegroundMonitor.instance;
                if (monitor.inBackground) {
                    TinkerLog.i(TAG, "app in background, just restart process.");
                    restart();
                } else {
                    TinkerLog.i(TAG, "app in foreground, waiting for background restart.");
                    // The listener removes itself on its first status change, so it fires at most
                    // once; if that change is not to the background, no restart happens.
                    monitor.registerAppStatusChangedListener(new AppStatusListener() {
                        @Override
                        public void onAppStatusChanged(boolean isBackground) {
                            AppForegroundMonitor.instance.unregisterAppStatusChangedListener(this);
                            if (isBackground) {
                                restart();
                            }
                        }
                    });
                }
            } else {
                TinkerLog.i(TAG, "I have already install the newly patch version!");
            }
        }
    }

    /**
     * Ends the current process rather than relaunching it; the patched code is loaded when the
     * process next starts.
     */
    private void restart() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
