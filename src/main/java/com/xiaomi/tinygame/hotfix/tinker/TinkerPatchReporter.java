/*
 * Forwards Tinker's patch-apply callbacks to the app's failure reporting and success statistics.
 * Every override first calls the DefaultPatchReporter version, so Tinker's own handling runs
 * before anything here. A failure becomes a fixed code string, which is passed to the static
 * ExceptionUtils.listener cast to InstallFailureReporter. When that listener is null nothing is
 * reported, and a value that no switch case matches is dropped. A successful apply instead builds
 * a Message for HotfixManager.sendReport, and this also happens only while the listener is set.
 */
package com.xiaomi.tinygame.hotfix.tinker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

import com.tencent.tinker.loader.shareutil.SharePatchInfo;
import com.tencent.tinker.lib.util.TinkerLog;
import com.xiaomi.tinygame.environment.EnvironmentManager;
import com.xiaomi.tinygame.hotfix.HotfixManager;
import com.xiaomi.tinygame.hotfix.InstallFailureReporter;
import com.xiaomi.tinygame.hotfix.ExceptionUtils;

import java.io.File;
import java.util.List;

import com.tencent.tinker.lib.reporter.DefaultPatchReporter;

public class TinkerPatchReporter extends DefaultPatchReporter {
    private static final String TAG = "HotfixPatchReporter";

    public TinkerPatchReporter(Context context) {
        super(context);
    }


    /**
     * Only delegates to the parent, so nothing is reported when the patch service starts.
     */
    @Override
    public void onPatchServiceStart(Intent intent) {
        super.onPatchServiceStart(intent);
    }

    @Override
    public void onPatchResult(final File patchFile, final boolean success, final long cost) {
        super.onPatchResult(patchFile, success, cost);
        // Success is reported only when the failure listener is set as well, so with no listener
        // the cost is never sent from here.
        if (success && ExceptionUtils.listener != null) {
            TinkerLog.d("HotfixManager", "hotfix success,will report,costTime:" + cost);
            // The extra log line with the process id is written only when EnvironmentManager
            // reports debug enabled.
            if(EnvironmentManager.INSTANCE.isDebugEnabled()) {
                TinkerLog.d("HotfixManager", "report success by remote,pid:"+android.os.Process.myPid());

            }
            // The report message uses what = 1 and carries the apply time in its data bundle under
            // cost_time; for example, a cost of 850 is sent as cost_time 850.
            Message message = Message.obtain();
            message.what = 1;
            Bundle args = new Bundle();
            args.putLong("cost_time",cost);
            message.setData(args);
            HotfixManager.sendReport(message);
        }

        // Every unsuccessful result is reported under the single code APPLIED_UPGRADE_FAIL,
        // without the patch file or the cost.
        if (!success && ExceptionUtils.listener != null) {
            ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_UPGRADE_FAIL");
        }

        // This logging runs for both outcomes, after any report has been sent.
        TinkerLog.i("Tinker.SampleTinkerReport", "hp_report report apply cost = %d", cost);

        // A negative cost is only logged here, and on success it has already gone out in the
        // bundle above.
        if (cost < 0) {
            TinkerLog.e("Tinker.SampleTinkerReport", "hp_report report apply cost failed, invalid cost");
        }
    }

    @Override
    public void onPatchTypeExtractFail(File patchFile, File extractTo, String filename, int fileType) {
        super.onPatchTypeExtractFail(patchFile, extractTo, filename, fileType);

        // Maps the file type to a code: 5 to lib, 1 to patch file, 3 to dex and 6 to resource
        // extraction; any other type reaches only the parent and is not reported here.
        switch (fileType) {
            case 5:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_LIB_EXTRACT");
                }
                break;
            case 1:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_PATCH_FILE_EXTRACT");
                }
                break;
            case 3:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_DEX_EXTRACT");
                }
                break;
            case 6:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_RESOURCE_EXTRACT");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPatchVersionCheckFail(File patchFile, SharePatchInfo oldPatchInfo, String patchVersion) {
        super.onPatchVersionCheckFail(patchFile, oldPatchInfo, patchVersion);
        // A version check failure is reported with one fixed code; the old patch info and the new
        // version string are not included.
        if (ExceptionUtils.listener != null) {
            ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_VERSION_CHECK_FAILED");
        }
    }

    @Override
    public void onPatchException(File patchFile, final Throwable e) {
        super.onPatchException(patchFile, e);

        // The whole stack trace of the exception is appended to the reported text, so this report
        // carries the trace rather than a short code.
        if (ExceptionUtils.listener != null) {
            ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("Tinker Exception:apply tinker occur exception " + ExceptionUtils.getStackTraceString(e));
        }
    }

    @Override
    public void onPatchDexOptFail(File patchFile, List<File> dexFiles, Throwable throwable) {
        super.onPatchDexOptFail(patchFile, dexFiles, throwable);

        // The message is matched by substring in order, so a message containing both phrases is
        // reported as the existence failure; anything else falls through to the stack-trace
        // report.
        if (ExceptionUtils.getMessageOrEmpty(throwable).contains("checkDexOptExist failed")){
            if (ExceptionUtils.listener != null) {
                ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("CHECK_DEX_OAT_EXIST_FAIL");
            }
        } else if (ExceptionUtils.getMessageOrEmpty(throwable).contains("checkDexOptFormat failed")) {
            if (ExceptionUtils.listener != null) {
                ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("CHECK_DEX_OAT_FORMAT_FAIL");
            }
        } else {
            // The fallback reports the same text prefix as onPatchException, followed by the
            // dex-opt throwable's stack trace.
            if (ExceptionUtils.listener != null) {
                ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("Tinker Exception:apply tinker occur exception " + ExceptionUtils.getStackTraceString(throwable));
            }
        }
    }

    @Override
    public void onPatchPackageCheckFail(File patchFile, int errorCode) {
        super.onPatchPackageCheckFail(patchFile, errorCode);
        // The raw error code is logged before it is mapped, so codes with no case still leave a
        // trace in the log.
        TinkerLog.i("Tinker.SampleTinkerReport", "hp_report package check failed, error = %d", errorCode);
        // Each code from -1 to -9 maps to one PACKAGE_CHECK code; for example, -7 is reported as
        // PACKAGE_CHECK_TINKER_ID_NOT_EQUAL, while zero, positive or other codes send nothing.
        switch (errorCode) {
            case -1:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_SIGNATURE_FAIL");
                }
                break;
            case -2:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_PACKAGE_META_NOT_FOUND");
                }
                break;
            case -6:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_PATCH_TINKER_ID_NOT_FOUND");
                }
                break;
            case -5:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_APK_TINKER_ID_NOT_FOUND");
                }
                break;
            case -7:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_TINKER_ID_NOT_EQUAL");
                }
                break;
            case -3:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_DEX_META_CORRUPTED");
                }
                break;
            case -4:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_LIB_META_CORRUPTED");
                }
                break;
            case -8:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_RESOURCE_META_CORRUPTED");
                }
                break;
            case -9:
                if (ExceptionUtils.listener != null) {
                    ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("PACKAGE_CHECK_TINKERFLAG_NOT_SUPPORT");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onPatchInfoCorrupted(File patchFile, String oldVersion, String newVersion) {
        super.onPatchInfoCorrupted(patchFile, oldVersion, newVersion);
        // Corrupted patch info is reported with a fixed code, and the old and new version strings
        // go only to the parent.
        if (ExceptionUtils.listener != null) {
            ((InstallFailureReporter) ExceptionUtils.listener).reportInstallFailure("APPLIED_INFO_CORRUPTED");
        }
    }
}
