/*
 * Relaunches the app from a login failure dialog. It clears the login-in-progress flag, restarts
 * the launch activity from the top activity, closes the dialog and the floating window, and marks
 * the SDK as logged out. A successful PatchManager2.invoke call replaces all of these steps.
 */
package app.patch2;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.hook.PatchManager2;
import zenvario.control.AntiSdkFacade;
import com.xiaomi.gamecenter.sdk.GameSdk;
import com.xiaomi.gamecenter.sdk.LoginDialogManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.FloatWindowManager;

public final class RestartClickListener implements View.OnClickListener
{
    public final Context context;
    public final LoginDialogManager dialog;
    public final boolean markLogout;
    public final boolean restartAfter;

    @Override
    public final void onClick(View v)
    {
        LoginDialogManager dialogManager = dialog;
        Context ctx = context;
        // The flags become ints so that they can be packed as bytes in the invoke argument array
        // and tested below.
        int markLogoutInt = this.markLogout ? 1 : 0;
        int restartAfterInt = restartAfter ? 1 : 0;
        if (PatchManager2.invoke(new Object[]{ctx, new Byte((byte) markLogoutInt),
            new Byte((byte) restartAfterInt), v}, dialogManager, null,
            false, 318, new Class[]{Context.class, boolean.class,
                boolean.class, View.class}, void.class).success)
        {
            return;
        }

        try
        {
            // An exception here is ignored, so failing to clear the flag does not stop the
            // restart.
            GameSdk.loginStatus.inProgress = false;
        }  catch (Exception ignored)
        {
        }

        // This is null when the package has no launcher activity. In that case nothing is started,
        // but the dialog and float window are still closed below.
        Intent launchIntent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (launchIntent != null) {
            // CLEAR_TOP finishes any activities above an existing instance of the launch activity
            // instead of stacking a new copy.
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The launch goes through the top activity rather than ctx, and nothing starts when
            // there is no top activity.
            if (AntiSdkFacade.getTopActivity() != null) {
                AntiSdkFacade.getTopActivity().startActivity(launchIntent);
            }
        }

        dialog.failureDialog.dismiss();
        FloatWindowManager.getInstance().hide();
        GameSdk.loggedIn = false;
        // GameSdk.reloginRequested is set only when both flags are true and the cloud-service check returns false.
        if (markLogoutInt != 0 && restartAfterInt != 0) {
            if (!DeviceInfo2.isMiuiCloudServicePresent(ctx)) {
                GameSdk.reloginRequested = true;
            }
        }
    }

    public RestartClickListener(LoginDialogManager dialog, Context context, boolean markLogout, boolean restartAfter)
    {
        this.dialog = dialog;
        this.context = context;
        this.markLogout = markLogout;
        this.restartAfter = restartAfter;
    }
}
