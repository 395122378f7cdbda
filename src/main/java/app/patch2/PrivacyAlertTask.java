/*
 * Shows an alert titled "SDK integration error" telling the developer that the game must present
 * its own privacy agreement on first launch and call onUserAgreed(Activity) once the user agrees.
 */
package app.patch2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import helper.IntentLauncher;
import app.hook.PatchManager2;

public final class PrivacyAlertTask implements Runnable {
    public final Activity activity;

    public PrivacyAlertTask(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 176, new Class[0], Void.TYPE).handled) {
            return;
        }

        // Building and showing the dialog needs a thread with a Looper, normally the activity's UI
        // thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        builder.setTitle("SDK接入错误");
        builder.setMessage("游戏首次启动需要有隐私协议告知用户搜集相关信息的用途(开发者自己实现)，并且在用户同意后调用MiCommplatform.getInstance().onUserAgreed(Activity);通知SDK用户已经授权");
        // The dialog's only button, "View", opens a web page through IntentLauncher.open with an
        // empty third argument and then dismisses the dialog.
        builder.setPositiveButton("查看", new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                if (PatchManager2.invoke(new Object[]{dialog, new Integer(which)}, this, null, false, 177, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE).handled) {
                    return;
                }

                IntentLauncher.open(PrivacyAlertTask.this.activity, "http://www.gov.cn/xinwen/2020-07/30/content_5531076.htm", "");
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

}
