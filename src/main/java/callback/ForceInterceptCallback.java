package callback;

import com.xiaomi.gamecenter.sdk.ui.ForceInterceptActivity;

import intercept.InterceptListener;

/** The force-intercept activity as the listener of its notice view. */
public final class ForceInterceptCallback implements InterceptListener {
    public final ForceInterceptActivity activity;

    public ForceInterceptCallback(ForceInterceptActivity activity) {
        this.activity = activity;
    }
}
