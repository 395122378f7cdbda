/*
 * Shows a payment-blocked screen built from intent extras. The image depends on "age" and the text
 * comes from "errMsg". When "errMsgExpand" is non-empty, a quota row shows that text with a
 * progress bar set from "usedPercent". The back and real-name controls get listeners from the
 * support package. If the proxy returns a view, it is shown in place of the inflated layout.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import support.AntiAddictionBackListener;
import support.AntiAddictionRealNameListener;
import app.utils.ResourceUtils2;

public class MiPayAntiActivity extends Activity {
    /**
     * Default for a missing "usedPercent" extra, which leaves the progress bar at 0.
     */
    public static final int defaultValue = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        if (PatchManager2.proxy(new Object[]{savedInstanceState}, this, null, false, 1180, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // A view from the proxy is shown as it is, with none of the extras applied.
        InvokeResult invokeResult = PatchManager2.proxy(new Object[0], this, null, false, 1181, new Class[0], View.class);
        View rootView;
        if (invokeResult.isSupported) {
            rootView = (View) invokeResult.value;
        } else {
            rootView = View.inflate(this, ResourceUtils2.getLayoutId(this, "mio_payment_result_fail_layout"), null);
            ImageView failImg = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_img"));
            TextView failConent = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_conent"));
            LinearLayout failQuota = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_quota"));
            TextView failQuotaMsg = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_quota_msg"));
            ProgressBar failProgressBar = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_progress_bar"));
            Button failBack = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_back"));
            TextView failRealname = rootView.findViewById(ResourceUtils2.getViewId(this, "payment_result_fail_realname"));

            // Both listeners receive this activity, so their actions can act on it.
            failBack.setOnClickListener(new AntiAddictionBackListener(this));
            failRealname.setOnClickListener(new AntiAddictionRealNameListener(this));

            Intent intent = getIntent();
            // An "age" of 1 selects the child image; any other value, including the default 2 for
            // a missing extra, selects the other image.
            failImg.setImageResource(ResourceUtils2.getDrawableId(this, intent.getIntExtra("age", 2) == 1 ? "anti_addiction_child" : "anti_addiction_boy"));
            String errMsg = getIntent().getStringExtra("errMsg");
            String errMsgExpand = getIntent().getStringExtra("errMsgExpand");
            failConent.setText(errMsg);
            // A missing or empty "errMsgExpand" hides the whole quota row, and the progress bar is
            // not set.
            if (TextUtils.isEmpty(errMsgExpand)) {
                failQuota.setVisibility(View.GONE);
            } else {
                failQuota.setVisibility(View.VISIBLE);
                failQuotaMsg.setText(errMsgExpand);
                int usedPercent = getIntent().getIntExtra("usedPercent", defaultValue);
                // A value of 1 is shown as 2, and any other value is used as it is; for example, 1
                // gives 2 and 40 gives 40.
                failProgressBar.setProgress(usedPercent == 1 ? 2 : usedPercent);
            }
        }

        setContentView(rootView);
    }
}
