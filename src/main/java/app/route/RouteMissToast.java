/*
 * Runnable that shows a long toast, using the Utils.getApp() application context, naming the path
 * and group of a Postcard that matched no route.
 */
package app.route;

import android.widget.Toast;

import com.alibaba.android.arouter.facade.Postcard;
import com.blankj.utilcode.util.Utils;

public final class RouteMissToast implements Runnable {
    public RouteMissToast(Postcard postcard) {
        this.postcard = postcard;
    }

    @Override
    public final void run() {
        Toast.makeText(Utils.getApp(), "There's no route matched!\n"
                + " Path = [" + this.postcard.getPath() + "]\n"
                + " Group = [" + this.postcard.getGroup() + "]", Toast.LENGTH_LONG
        ).show();
    }

    public final Postcard postcard;
}
