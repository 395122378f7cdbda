/*
 * Runnable that shows a short toast reading "AppId error!!!" on the stored context, unless
 * PatchManager2.invoke reports the call handled; a toast needs a Looper thread such as the UI
 * thread.
 */
package app.patch2;

import android.content.Context;
import android.widget.Toast;

import app.hook.PatchManager2;

public final class AppIdErrorToast implements Runnable {
    public final Context context;

    public AppIdErrorToast(Context context) {
        this.context = context;
    }

    @Override
    public final void run() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 192, new Class[0], Void.TYPE).handled) {
            return;
        }

        Toast.makeText(this.context, "AppId错误！！！", Toast.LENGTH_SHORT).show();
    }

}
