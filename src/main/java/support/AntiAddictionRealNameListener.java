package support;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.MiPayAntiActivity;

import app.patch2.LifecycleCallback;
import app.realname.RealNameVerifier;

/**
 * The real-name button of the payment refused for anti-addiction: opens the identity verification
 * of a payment limit (action "payLimit", code 4010, as the pay-limit notice does); the page closes
 * when the verification can't start, ends or fails. The payment is not retried from here.
 */
public final class AntiAddictionRealNameListener implements View.OnClickListener, LifecycleCallback {
    public final MiPayAntiActivity activity;

    public AntiAddictionRealNameListener(MiPayAntiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        RealNameVerifier.launchVerify(activity, "payLimit", 4010, this);
    }

    @Override
    public void onStart() {
        activity.finish();
    }

    @Override
    public void onFinish() {
        activity.finish();
    }

    @Override
    public void onError() {
        activity.finish();
    }
}
