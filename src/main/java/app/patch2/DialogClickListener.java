/*
 * Handles clicks for two login dialogs and chooses the branch by a type fixed at construction.
 * Each branch first offers the click to PatchManager2.invoke and runs its own steps only when that
 * call declines.
 */
package app.patch2;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import app.hook.PatchManager2;
import com.xiaomi.gamecenter.sdk.LoginDialogManager;
import com.xiaomi.gamecenter.sdk.utils.IntentUtils;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;

/**
 * One listener serves two dialogs, chosen by type. Type 0 needs a LoginDialogManager owner and a Context extra;
 * any other type needs a LoginCallback and an AlertDialog. Mismatched objects throw
 * ClassCastException on click.
 */
public final class DialogClickListener implements View.OnClickListener
{
    /**
     * 0 selects the LoginDialogManager branch; every other value selects the callback branch.
     */
    public final int type;
    public final Object owner;
    public final Object extra;

    @Override
    public final void onClick(View v)
    {

        switch (this.type)
        {
            case 0:
              LoginDialogManager manager = (LoginDialogManager) this.owner;

                Context context = (Context) this.extra;
                if (PatchManager2.invoke(new Object[]{context, v}, manager, null,
                    false, 317, new Class[]{Context.class, View.class}, void.class)
                    .success)
                {
                    return;
                }
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                builder.num=2206;
                AnalyticsHelper.reportLogin(builder.build());
                // The analytics event is reported before the failure dialog closes. The URL, built
                // from IntentUtils.baseUrl plus parameters derived from the context, is then
                // opened with that same context.
                manager.failureDialog.dismiss();
                IntentUtils.openUrl(context, IntentUtils.baseUrl + IntentUtils.getUrlParams(context));
                break;
            default:
                LoginCallback callback = (LoginCallback) this.owner;
                AlertDialog dialog = (AlertDialog) this.extra;
                // Unlike case 0, this call passes null as the target and true as the fourth
                // argument, and it puts the callback itself in the argument array.
                if (PatchManager2.invoke(new Object[]{callback, dialog, v}, null, null,
                    true, 1636, new Class[]{LoginCallback.class, AlertDialog.class,
                        View.class}, void.class).success)
                {
                    return;
                }

                ((LoginCallback) this.owner).onLoginResult(-18008, null);
                // By this point the callback has already received -18008 with null data. The
                // dialog is dismissed only if it is still showing.
                if (dialog.isShowing())
                {
                    dialog.dismiss();
                }
        }
    }

    /**
     * The first argument becomes owner and the second extra. What classes they must be depends on
     * type, and nothing is checked until onClick casts them.
     */
    public DialogClickListener(Object a, Object b, int type)
    {
        this.type = type;
        this.owner = a;
        this.extra = b;
    }
}
