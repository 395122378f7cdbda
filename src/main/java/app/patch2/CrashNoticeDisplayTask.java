/*
 * Runnable that opens ForceInterceptActivity for a crash notice over a given activity; SdkInitTask
 * queues it onto that activity's UI thread. Three PatchManager2.invoke calls come first: one for
 * the whole run, then two static ones keyed to the activity and the notice. The Intent is started
 * only when all three report no success.
 */
package app.patch2;

import android.app.Activity;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import app.hook.PatchManager2;

public final class CrashNoticeDisplayTask implements Runnable {
    public final Activity activity;
    public final SdkInitResult.CrashNotice notice;

    public CrashNoticeDisplayTask(Activity activity, SdkInitResult.CrashNotice crashNotice) {
        this.activity = activity;
        this.notice = crashNotice;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 194, new Class[0], Void.TYPE).success) {
            Activity activity = this.activity;
            SdkInitResult.CrashNotice crashNotice = this.notice;
            if (!PatchManager2.invoke(new Object[]{activity, crashNotice}, null, null, true, 174, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).success && !PatchManager2.invoke(new Object[]{activity, crashNotice}, null, null, true, 151, new Class[]{Activity.class, SdkInitResult.CrashNotice.class}, Void.TYPE).success) {
                Intent intent = new Intent(activity, ForceInterceptActivity.class);
                // The notice goes in the "crashNotice" extra, the same key
                // SdkLifecycleListener.onResume uses, so ForceInterceptActivity finds it under one
                // name whichever path opened it.
                intent.putExtra("crashNotice", crashNotice);
                activity.startActivity(intent);
            }
        }
    }
}
