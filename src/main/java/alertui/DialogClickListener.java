package alertui;

import android.view.View;

import com.xiaomi.gamecenter.sdk.anti.ui.MiAntiAlertActivity;

import app.watch.MiAntiSdkManager;
import zenvario.control.AntiSdkFacade;

/**
 * The alert's OK button. With click type 1 the player may go on: as with back, the package's
 * block is lifted and the time report starts again. Any other click type ends the game through
 * the exit callback the game registered. The alert closes either way.
 */
public final class DialogClickListener implements View.OnClickListener {
    public final MiAntiAlertActivity activity;

    public DialogClickListener(MiAntiAlertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String packageName = activity.getPackageName();
        if (activity.clickType == 1) {
            AntiSdkFacade.removeEntry(packageName);
            AntiSdkFacade.sendEvent(packageName);
        } else if (MiAntiSdkManager.instance.reportCallback != null) {
            MiAntiSdkManager.instance.reportCallback.exitGame();
        }
        activity.finish();
    }
}
