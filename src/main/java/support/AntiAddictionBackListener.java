package support;

import android.view.View;

import com.xiaomi.gamecenter.sdk.ui.MiPayAntiActivity;

/** The back button of the payment refused for anti-addiction: closes the notice. */
public final class AntiAddictionBackListener implements View.OnClickListener {
    public final MiPayAntiActivity activity;

    public AntiAddictionBackListener(MiPayAntiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
