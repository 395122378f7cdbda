/*
 * Starts the patch manager, but only in the app's main process. init builds a PatchManager with an
 * app-key provider and with a listener that turns update and patch results into analytics events.
 * It reads the current process name from /proc and stops unless that name equals the package name.
 * In the main process it creates the tracker, posts a setup task to the background thread, creates
 * three directories under the cache directory, and hands the manager to its executor as a
 * PatchTask. Like init, each callback first offers its call to PatchManager2.invoke and skips its
 * own body when that call succeeds.
 */
package app.patch2;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import app.hook.AppInfo2;
import app.hook.BackgroundThread;
import app.hook.InvokeResult;
import app.hook.PatchListener;
import app.hook.PatchManager;
import app.hook.PatchManager2;
import app.hook.PatchTask;
import app.hook.TrackerHolder;
import app.net.DebugModeConfig;
import app.net.Logger2;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import text.TextBuilder;

public final class PatchInitializer
{
public static void init(Context context, String gid)
{
    if (PatchManager2.invoke(new Object[]{context, gid}, null, null,
        true, 222, new Class[]{Context.class, String.class}, void.class).success)
    {
      return;
    }
    PatchManager patchManager = new PatchManager();
    AppInfo2 info = new AppInfo2() {
        @Override
        public final String getAppKey()
        {
            InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null,
                false, 224, new Class[0], String.class);
            if (invokeResult.success)
            {
                return (String) invokeResult.value;
            }
            // testMode is read on every call rather than once at init, so a later change to it
            // switches the returned key.
            if (DebugModeConfig.testMode)
            {
                return "YOUR_TEST_APP_KEY";
            }
            return "YOUR_APP_KEY";
        }
    };

    PatchListener listener = new PatchListener() {


        @Override
        public final void onUpdateResult(boolean success, String message)
        {
            if (PatchManager2.invoke(new Object[]{new Byte(success ? (byte) 1 : 0), message}, this, null,
                false, 236, new Class[]{boolean.class, String.class}, void.class).success)
            {
                return;
            }

            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.eventName = "EVENT_UPDATE";
            // Update results map to 8113 for success and 8114 for failure, and patch results use
            // 8116 and 8117 under the same event name. num alone therefore tells update from patch
            // and success from failure.
            builder.num = success ? 8113 : 8114;
            AnalyticsHelper.reportLogin(builder.build());
        }
        @Override
        public final void onPatchResult(boolean success, String message)
        {
            if (PatchManager2.invoke(new Object[]{new Byte(success ? (byte) 1 : 0), message},
                this, null, false, 238, new Class[]{boolean.class, String.class}, void.class).success)
            {
                return;
            }
            LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
            builder.eventName = "EVENT_UPDATE";
            builder.num = success ? 8116 : 8117;
            AnalyticsHelper.reportLogin(builder.build());
        }

        @Override
        public final void log(String str)
        {
            // The patch receives the tag as well as the message, matching the fallback's
            // debugWithTag call.
            if (PatchManager2.invoke(new Object[]{"MiPatchManager", str},
                this, null, false, 226, new Class[]{String.class, String.class},
                void.class).success)
            {
            return;
        }
        Logger2.debugWithTag("MiPatchManager", str);
    }
    };
    // With a null context all setup is skipped and the complaint is only logged.
    if (context != null)
    {
        // application context
        Context app =context.getApplicationContext();
        // The manager keeps the application context, not the context the caller passed in.
        patchManager.context = app;
        patchManager.listener = listener;
        patchManager.config = info;
        String pkg = context.getPackageName();
        int pid = Process.myPid();
        String curProcess;
        try
        {
            File file = new File("/proc/" + pid + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(file));
            // /proc/<pid>/cmdline ends the name with a NUL byte, and trim removes it along with
            // any other control characters. The main process then reads back exactly its package
            // name, such as "com.example.game", while a secondary process reads something like
            // "com.example.game:push".
            curProcess = reader.readLine().trim();
            reader.close();
        }
        catch (Throwable throwable)
        {
            Log.e("MiPatchManager", "get process info failed");
            // This also catches the NullPointerException from an empty file. Falling back to the
            // package name lets the check below pass, so init carries on as if in the main
            // process.
            curProcess = context.getPackageName();
        }
        // Any other process returns here with nothing started.
        if (pkg.equals(curProcess) == false)
        {
            return;
        }
        patchManager.log(TextBuilder.of("start patch : ")
            .append(context.getPackageName()).toString());
        AppInfo2 appInfo = patchManager.config;
        OneTrack previousTracker = TrackerHolder.tracker;
        // The tracker held in TrackerHolder is replaced by a new SDK-mode instance, and its custom
        // privacy policy is marked accepted right after.
        TrackerHolder.tracker = OneTrack.createInstance(context,
            new Configuration.Builder().setAppId("YOUR_ONETRACK_APP_ID").setMode(OneTrack.Mode.SDK)
                .setUseCustomPrivacyPolicy(true).build());
        OneTrack.setDebugMode(false);
        TrackerHolder.tracker.setCustomPrivacyPolicyAccepted(true);

        // getInstance is called before BackgroundThread.handler is read. When the handler is still
        // null, the task is not posted and init carries on.
        BackgroundThread.getInstance();
        com.google.android.exoplayer2.offline.f_2 task =
            new com.google.android.exoplayer2.offline.f_2(context, appInfo, 1);
        Handler handler = BackgroundThread.handler;
        if (handler != null)
        {
            handler.post(task);
        }
        StringBuilder cacheBuilder = new StringBuilder().append(context.getCacheDir().getAbsoluteFile());
        String baseDir = androidx.room.f_2.a(cacheBuilder, File.separator, "MiPatchManager");
        // The three directories sit side by side under baseDir as download, patch and patch_out,
        // and each field stores whatever ensureDir returns.
        patchManager.patchDir = patchManager.ensureDir(baseDir + File.separator + "download");
        patchManager.dexDir = patchManager.ensureDir(baseDir + File.separator + "patch");
        patchManager.optimizedDir = patchManager.ensureDir(baseDir + File.separator + "patch_out");
        // The task is queued only after all three directories are assigned, and it is built from
        // the fully configured manager.
        patchManager.executor.execute(new PatchTask(patchManager));
        return;
    }
    patchManager.log("init params should not be null");
}
}
