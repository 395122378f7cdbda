/*
 * Handles uncaught exceptions: it runs handleCrash on the throwable, then finishes all activities,
 * relaunches the app's launch activity and kills the process. handleCrash has three stages. First,
 * it cleans a loaded Tinker patch when an IllegalAccessError appears in a cause chain that has an
 * XposedBridge stack frame. Second, it matches the crash through DowngradeManager.recordCrash.
 * Third, it counts crashes that happen within ten seconds of application start. A recordCrash
 * match ends handleCrash before the counting stage. The handler reads static references from
 * AppState and HotfixManager, and each path that needs one of them is skipped when it is null.
 */
package app.crash;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.tinker.TinkerApplicationHelper;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.loader.TinkerRuntimeException;
import com.tencent.tinker.loader.shareutil.ShareIntentUtil;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;
import com.xiaomi.tinygame.environment.EnvironmentManager;
import com.xiaomi.tinygame.hotfix.ExceptionUtils;
import com.xiaomi.tinygame.hotfix.HotfixManager;

import app.downgrade.DowngradeManager;
import app.downgrade.DowngradeNode;
import app.log.TinyGameLog;

import java.util.Arrays;
import java.util.List;

/**
 * UncaughtExceptionHandler
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {

  private static final String TAG = "CrashHandler";

  @Override
  public final void uncaughtException(@NonNull Thread t, @NonNull Throwable e) {
    Log.e(TAG, "tinygame uncaught exception:" + e);
    try {
      // Anything thrown here, including the TinkerRuntimeException that handleCrash can raise, is
      // swallowed by the catch below.
      handleCrash(e);
    } catch (final Throwable ignored) {
      // Ignored so the app still restarts below
    }

    com.blankj.utilcode.util.ActivityUtils.finishAllActivities();

    // If the application, its package manager or its launch intent is missing, the process is
    // killed without a relaunch.
    Application application = AppState.application;
    if (application == null) {
      AppState.killProcess();
      return;
    }
    PackageManager pm = application.getPackageManager();
    if (pm == null) {
      AppState.killProcess();
      return;
    }
    Intent launch = pm.getLaunchIntentForPackage(application.getPackageName());
    if (launch == null) {
      AppState.killProcess();
      return;
    }
    try {
      // NEW_TASK is needed to start an activity from an Application context, and CLEAR_TASK with
      // it replaces any existing task, so the app comes back at its launch screen.
      launch.addFlags(
          Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
              | Intent.FLAG_ACTIVITY_CLEAR_TASK);
      application.startActivity(launch);
      // The kill happens only after startActivity returns. If startActivity throws, the catch
      // swallows it and the handler returns without killing the process.
      AppState.killProcess();
    } catch (final Throwable ignored) {
    }
  }

  /**
   * Returns at once on null. Otherwise it may clean the patch, report the crash to
   * DowngradeManager or update a fast-crash counter.
   */
  public final void handleCrash(Throwable e) {
    if (e == null) {
      return;
    }

    boolean isTinkerModify = false;
    ApplicationLike applicationLike = HotfixManager.applicationLike;
    // The Xposed check runs only when HotfixManager holds an ApplicationLike with an Application
    // and Tinker reports a successful load; otherwise a warning is only logged.
    if (applicationLike == null || applicationLike.getApplication() == null) {
      TinkerLog.w("HotfixUncaughtExceptionHandler", "applicationlike is null");
    } else if (TinkerApplicationHelper.isTinkerLoadSuccess(applicationLike)) {
      boolean hasXposed = false;
      // Walks e and then each cause in turn. Once any throwable so far has a frame whose class
      // name contains XposedBridge, hasXposed stays true for deeper causes. Example: e has the
      // bridge frame and e.getCause() is an IllegalAccessError with the pre-verified message, so
      // the second pass sets isTinkerModify.
      for (Throwable ex = e; ex != null; ex = ex.getCause()) {

        if (!hasXposed) {
          StackTraceElement[] stackElements = ex.getStackTrace();
          for (StackTraceElement stackElement : stackElements) {
            String clazz = stackElement.getClassName();
            if (clazz != null && clazz.contains("de.robv.android.xposed.XposedBridge")) {
              hasXposed = true;
              break;
            }
          }
        }

        if (hasXposed
            && ex instanceof IllegalAccessError
            && ex.getMessage() != null
            && ex.getMessage()
            .contains("Class ref in pre-verified class resolved to unexpected implementation")) {
          isTinkerModify = true;
          break;
        }
      }

      // The failure reason reported differs only by VM type. Both branches then kill the other
      // processes, clean the patch and disable Tinker through shared preferences.
      if (isTinkerModify) {
        if (ShareTinkerInternals.isVmArt()) {
          ExceptionUtils.InstallFailureListener listener = ExceptionUtils.listener;
          if (listener != null) {
            listener.reportInstallFailure("CRASH_CAUSE_XPOSED_ART");
          }
        } else {
          ExceptionUtils.InstallFailureListener listener = ExceptionUtils.listener;
          if (listener != null) {
            listener.reportInstallFailure("CRASH_CAUSE_XPOSED_DALVIK");
          }
        }
        TinkerLog.e("HotfixUncaughtExceptionHandler", "have xposed: just clean tinker");
        ShareTinkerInternals.killAllOtherProcess(applicationLike.getApplication());
        TinkerApplicationHelper.cleanPatch(applicationLike);
        ShareTinkerInternals.setTinkerDisableWithSharedPreferences(applicationLike.getApplication());
      }
    } else {
      TinkerLog.w("HotfixUncaughtExceptionHandler", "tinker is not loaded");
    }

    // From here on only the top-level throwable's message, frames and direct cause are used, so
    // deeper causes are never passed to recordCrash.
    final String message = e.getMessage();
    final StackTraceElement[] stackTrace = e.getStackTrace();
    final Throwable cause = e.getCause();

    if (EnvironmentManager.INSTANCE.isDebugEnabled()) {
      TinyGameLog.debug(TAG, "current error message:" + message);
      TinyGameLog.debug(TAG, "current stacks:" + Arrays.toString(stackTrace));
      TinyGameLog.debug(TAG, "current cause:" + cause);
      TinyGameLog.debug(TAG, "current stacktrace:" + Log.getStackTraceString(e));
    }

    boolean disableDowngrade = false;

    final List<DowngradeNode> records = DowngradeManager.rootNodes;
    // Matching is skipped only when all three are absent. Otherwise it checks the message first,
    // then the top-level frames, then the cause's message and frames.
    if (!(TextUtils.isEmpty(message) && stackTrace == null && cause == null)) {
      boolean foundCrash = false;

      if (!TextUtils.isEmpty(message)) {
        // recordCrash gets true with message text and false with class names, and a true result
        // counts as a match.
        if (DowngradeManager.recordCrash(message, true)) {
          foundCrash = true;
        }
      }

      if (stackTrace != null) {
        // Stops at the first class name that recordCrash accepts, so later frames are not passed
        // to it.
        for (final StackTraceElement stack : stackTrace) {
          Log.d("DowngradeManager", "current stack className:" + stack.getClassName());
          if (DowngradeManager.recordCrash(stack.getClassName(), false)) {
            foundCrash = true;
            break;
          }
        }
      }

      if (cause != null) {
        // cause.getMessage() may be null and is passed as it is.
        if (DowngradeManager.recordCrash(cause.getMessage(), true)) {
          foundCrash = true;
        }
        for (final StackTraceElement stack : cause.getStackTrace()) {
          Log.d("DowngradeManager", "current cause stack className:" + stack.getClassName());
          if (DowngradeManager.recordCrash(stack.getClassName(), false)) {
            foundCrash = true;
            break;
          }
        }
      }

      if (foundCrash) {
        disableDowngrade = true;
      }
    }

    // A match ends handling here, so neither fast-crash counter is touched.
    if (disableDowngrade) {
      return;
    }

    final ApplicationLike hotfixApplicationLike = AppState.applicationLike;
    final Application application = AppState.application;
    // Only crashes within 10000 ms of elapsedRealtime after the recorded application start count
    // as fast crashes.
    if (hotfixApplicationLike != null
        && application != null
        && SystemClock.elapsedRealtime() - hotfixApplicationLike.getApplicationStartElapsedTime()
        < 10000) {

      // Count fast crashes of the loaded patch; clean it after three
      final ApplicationLike tinkerPatchApplicationLike = HotfixManager.applicationLike;
      boolean handled = false;
      if (tinkerPatchApplicationLike != null
          && tinkerPatchApplicationLike.getApplication() != null) {
        if (TinkerApplicationHelper.isTinkerLoadSuccess(tinkerPatchApplicationLike)) {
          if (tinkerPatchApplicationLike.getApplication() == null) {
            throw new TinkerRuntimeException("tinkerApplication is null");
          }
          // The counter key is the new patch version in the main process and the old version in
          // other processes. It is set only when both extras are present.
          Intent tinkerResultIntent = tinkerPatchApplicationLike.getTinkerResultIntent();
          String patchVersion = null;
          if (tinkerResultIntent != null) {
            String oldVersion = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                "intent_patch_old_version");
            String newVersion = ShareIntentUtil.getStringExtra(tinkerResultIntent,
                "intent_patch_new_version");
            boolean isInMainProc = ShareTinkerInternals.isInMainProcess(
                tinkerPatchApplicationLike.getApplication());
            if (oldVersion != null && newVersion != null) {
              patchVersion = isInMainProc ? newVersion : oldVersion;
            }
          }

          if (!ShareTinkerInternals.isNullOrNil(patchVersion)) {
            SharedPreferences sp =
                tinkerPatchApplicationLike.getApplication().getSharedPreferences(
                    "tinker_share_config",
                    Context.MODE_MULTI_PROCESS);
            // The counter is kept per patch version in Tinker's shared config. Example: a stored 1
            // becomes 2 and is written back; a stored 2 becomes 3, which reports
            // CRASH_FAST_PROTECT and cleans the patch without writing the count.
            final int fastCrashCount = sp.getInt(patchVersion, 0) + 1;
            if (fastCrashCount >= 3) {
              ExceptionUtils.InstallFailureListener listener = ExceptionUtils.listener;
              if (listener != null) {
                listener.reportInstallFailure("CRASH_FAST_PROTECT");
              }
              TinkerApplicationHelper.cleanPatch(tinkerPatchApplicationLike);
              TinkerLog.e("HotfixUncaughtExceptionHandler",
                  "tinker has fast crash more than %d, we just clean patch!",
                  fastCrashCount);
            } else {
              // commit writes synchronously, which matters here because the process is killed
              // right after this handler returns.
              sp.edit().putInt(patchVersion, fastCrashCount).commit();
              TinkerLog.e("HotfixUncaughtExceptionHandler",
                  "tinker has fast crash %d times", fastCrashCount);
            }
            // handled is set whenever a patch version exists, so the generic counter below is
            // skipped.
            handled = true;
          }
        }
      }

      if (handled) {
        return;
      }

      // Generic fast-crash counter: the values 1 and 2 are stored, and the third fast crash resets
      // it to 0.
      final SharedPreferences sp = application.getSharedPreferences("sp_crash",
          Context.MODE_PRIVATE);
      final int fastCrashCount = sp.getInt("key_fast_crash_count", 0) + 1;
      if (fastCrashCount >= 3) {
        sp.edit().putInt("key_fast_crash_count", 0).commit();
      } else {
        sp.edit().putInt("key_fast_crash_count", fastCrashCount).commit();
      }
    }
  }
}
