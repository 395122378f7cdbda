/*
 * Lifecycle listener that keeps SDK overlays attached to whichever activity is in front. On resume
 * it moves the float window and the message view into the new activity's content container and
 * records the activity in GameSdk.topActivityRef. While a notice with interception 1 is stored,
 * resume also opens ForceInterceptActivity. On pause it dismisses the login timeout dialog and
 * pauses the float window. On exit it clears AntiSdkFacade's top activity and releases the message
 * receiver and the sensor listener. Each body, and many steps inside it, run only when their
 * PatchManager2.invoke reports no success.
 */
package app.patch2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.LoginDialogManager;
import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;
import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.MiMessageManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.message.SDKMessageManager;

import java.lang.ref.WeakReference;
import java.util.Objects;

import zenvario.control.AntiSdkFacade;
import app.hook.PatchManager2;
import app.lifecycle.AppLifecycleListener;
import app.message.MessageShowTask;
import app.session.IntentLauncher;
import app.timer.TimerManager;
import pay.helper.UiUtils;

public final class SdkLifecycleListener implements AppLifecycleListener {
    public SdkLifecycleListener() {
    }

    @Override // app.lifecycle.AppLifecycleListener
    public final void onExit() {
        if (!PatchManager2.invoke(new Object[0], this, null, false, 201, new Class[0], Void.TYPE).success) {
            AntiSdkFacade.setTopActivity((Activity) null);
            SDKMessageManager sDKMessageManager = SDKMessageManager.getInstance();
            Objects.requireNonNull(sDKMessageManager);
            if (!PatchManager2.invoke(new Object[0], sDKMessageManager, null, false, 1547, new Class[0], Void.TYPE).success) {
                Context context = sDKMessageManager.context;
                // The receiver is unregistered only when both context and receiver are set, and is
                // then nulled. A second onExit therefore skips this step instead of unregistering
                // the same receiver twice, which would throw IllegalArgumentException.
                if (!(context == null || sDKMessageManager.receiver == null)) {
                    context.unregisterReceiver(sDKMessageManager.receiver);
                    sDKMessageManager.receiver = null;
                }
            }
            FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
            Objects.requireNonNull(floatWindowManager);
            if (!PatchManager2.invoke(new Object[0], floatWindowManager, null, false, 1380, new Class[0], Void.TYPE).success) {
                if (floatWindowManager.sensorManager != null) {
                    floatWindowManager.sensorManager.unregisterListener(floatWindowManager.sensorListener);
                }
            }
            Objects.requireNonNull(TimerManager.getInstance());
        }
    }

    @Override // app.lifecycle.AppLifecycleListener
    public final void onPause(Activity activity) {
        if (!PatchManager2.invoke(new Object[]{activity}, this, null, false, 200, new Class[]{Activity.class}, Void.TYPE).success) {
            LoginDialogManager.instance.dismissTimeOutDialog();
            FloatWindowManager.getInstance().pause();
        }
    }

    @Override // app.lifecycle.AppLifecycleListener
    public final void onResume(Activity activity) {
        if (!PatchManager2.invoke(new Object[]{activity}, this, null, false, 199, new Class[]{Activity.class}, Void.TYPE).success) {
            FloatWindowManager floatWindowManager = FloatWindowManager.getInstance();
            Objects.requireNonNull(floatWindowManager);
            if (!PatchManager2.invoke(new Object[]{activity}, floatWindowManager, null, false, 1382, new Class[]{Activity.class}, Void.TYPE).success) {
                // The float view is detached from its old parent before the container is replaced,
                // because a view can belong to only one parent. It is shown in the new container
                // only when IntentLauncher.enabled is set, a float view exists and
                // GameSdk.floatEnabled is set.
                if (floatWindowManager.container != null) {
                    UiUtils.removeFromParent(FloatWindowManager.floatView);
                }
                // The container is looked up by that fixed id in the decor view of the resumed
                // activity, and it is replaced on every resume so the overlays follow the front
                // activity.
                floatWindowManager.container = (FrameLayout) activity.getWindow().getDecorView().findViewById(16908290);
                if (IntentLauncher.enabled && FloatWindowManager.floatView != null && GameSdk.floatEnabled) {
                    floatWindowManager.show();
                }
            }
            MiMessageManager miMessageManager = MiMessageManager.getInstance();
            Objects.requireNonNull(miMessageManager);
            if (!PatchManager2.invoke(new Object[]{activity}, miMessageManager, null, false, 1529, new Class[]{Activity.class}, Void.TYPE).success) {
                // The message view is moved the same way. Showing it is queued with post on the
                // new container through MessageShowTask, and that step is skipped when
                // PatchManager2 id 1530 reports success.
                if (miMessageManager.container != null && miMessageManager.msgView != null) {
                    UiUtils.removeFromParent(miMessageManager.msgView);
                }
                miMessageManager.container = (FrameLayout) activity.getWindow().getDecorView().findViewById(16908290);
                if (miMessageManager.msgView != null && GameSdk.floatEnabled && !PatchManager2.invoke(new Object[0], miMessageManager, null, false, 1530, new Class[0], Void.TYPE).success) {
                    miMessageManager.container.post(new MessageShowTask(miMessageManager));
                }
            }
            // This is refreshed on every resume, so SdkInitTask finds the current front activity;
            // the weak reference lets a destroyed activity be collected.
            GameSdk.topActivityRef = new WeakReference<>(activity);
            // ForceInterceptActivity itself is excluded, so resuming it does not start another
            // copy. Every other activity is redirected for as long as GameSdk.crashNotice has
            // interception 1.
            if (!activity.getLocalClassName().equals("com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity") && GameSdk.crashNotice != null && GameSdk.crashNotice.getInterception() == 1) {
                SdkInitResult.CrashNotice crashNotice = GameSdk.crashNotice;
                if (!PatchManager2.invoke(new Object[]{activity, ForceInterceptActivity.class, crashNotice}, null, null, true, 165, new Class[]{Context.class, Class.class, SdkInitResult.CrashNotice.class}, Void.TYPE).success && !PatchManager2.invoke(new Object[]{activity, ForceInterceptActivity.class, crashNotice}, null, null, true, 156, new Class[]{Context.class, Class.class, SdkInitResult.CrashNotice.class}, Void.TYPE).success) {
                    Intent intent = new Intent(activity, ForceInterceptActivity.class);
                    intent.putExtra("crashNotice", crashNotice);
                    // The added flag bits apply to this intent only; the one started in
                    // CrashNoticeDisplayTask carries none.
                    intent.addFlags(4194304);
                    activity.startActivity(intent);
                }
            }
        }
    }

    /**
     * Events and messages are ignored by this listener.
     */
    @Override // app.lifecycle.AppLifecycleListener
    public final void onEvent(String str) {
    }

    @Override // app.lifecycle.AppLifecycleListener
    public final void onMessage(String str) {
    }
}
