/*
 * Hosts a VerifyIDWebFragment and turns its verification result into a login analytics report and
 * a notice to the pending LifecycleCallbacks held by RealNameVerifier. onCreate reads launch
 * values from the "_bundle_info" extra. If that extra is missing, the pending callbacks get
 * onStart, the list is cleared and the activity finishes. On cancel the callbacks also get
 * onStart; on success they get onFinish; both paths then call clearPendingCallbacks and finish.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.xiaomi.gamecenter.sdk.web.VerifyIDWebFragment;

import app.patch2.LifecycleCallback;
import app.executor2.ThreadPools;
import app.hook.PatchManager2;
import app.net.Logger2;
import app.realname.RealNameVerifier;
import sdk.tracking.AnalyticsHelper;
import sdk.tracking.LoginEvent;
import ui.ActivityTask;
import login.web.VerifyCallback;

import java.util.ArrayList;

public class MiVerifyActivity
        extends Activity
{
    public String actionType;
    public String from;
    public String openId;
    public String session;
    public String uId;
    /**
     * Assigned only in onCreate after the bundle check, and onBackPressed reads it without a null
     * check.
     */
    public VerifyIDWebFragment webFragment;

    public MiVerifyActivity() {}

    @Override
    public final void onBackPressed()
    {
        if (PatchManager2.proxy(new Object[0], this, null, false, 1213, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // While actionType is "visitorNoTimeLeft", back is ignored entirely, so the back key
        // cannot close this screen.
        if (TextUtils.equals("visitorNoTimeLeft", actionType)) {
            return;
        }
        if (this.webFragment.keyListener != null) {
            // Rather than finishing, back is forwarded to the fragment's key listener as a
            // synthetic ACTION_UP (1) of KEYCODE_BACK (4).
            KeyEvent event = new KeyEvent(1, 4);
            VerifyIDWebFragment fragment = this.webFragment;
            fragment.keyListener.onKey(fragment.getView(), 4, event);
        }
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        if (PatchManager2.proxy(new Object[]{bundle}, this, null, false, 1212, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(bundle);
        // The parameter is reused for the launch extras; saved instance state is not read after
        // super.onCreate.
        bundle = getIntent().getBundleExtra("_bundle_info");
        if (bundle == null)
        {
            Logger2.debugWithTag("MiGameSDK", "MiVerifyActivity拉起参数错误");
            // Without launch extras, the waiting callbacks are released with onStart, the same
            // signal a cancel sends, so no caller waits on a screen that never opens.
            ArrayList<LifecycleCallback> listeners = RealNameVerifier.pendingCallbacks;
            if (listeners != null) {
                for (LifecycleCallback listener : listeners) {
                    if (listener != null) {
                        listener.onStart();
                    }
                }
                RealNameVerifier.clearPendingCallbacks();
            }
            finish();
            return;
        }
        actionType = bundle.getString("_actionType");
        from = bundle.getString("from");
        uId = bundle.getString("_uId");
        session = bundle.getString("_session");
        openId = bundle.getString("_openId");

        FrameLayout rootLayout = new FrameLayout(this);
        // Only launches from "verifyTask" get a colored backdrop at 0.6 alpha; all other launches
        // get a fully transparent one (color 0).
        if (TextUtils.equals("verifyTask", from))
        {
            rootLayout.setBackgroundColor(-12303292);
            rootLayout.setAlpha(0.6F);
        }
        else
        {
            rootLayout.setBackgroundColor(0);
        }
        rootLayout.setOnFocusChangeListener(new FocusChangeListener());
        setContentView(rootLayout);

        webFragment = new VerifyIDWebFragment();
        // The whole launch bundle, including _actionType, from, _uId, _session and _openId,
        // becomes the fragment's arguments.
        webFragment.setArguments(bundle);
        webFragment.callback = new VerifyCallback()
        {
            public void onVerifyCancel()
            {
                if (PatchManager2.proxy(new Object[0], this, null, false, 1218, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                MiVerifyActivity activity = MiVerifyActivity.this;
                // Two nested proxy checks guard only the background ActivityTask; the analytics
                // report and callback release below run even when either check is supported.
                if (!PatchManager2.proxy(new Object[]{activity}, null, null, true, 1215, new Class[]{MiVerifyActivity.class}, Void.TYPE).isSupported) {
                    if (!PatchManager2.proxy(new Object[0], activity, null, false, 1214, new Class[0], Void.TYPE).isSupported) {
                        ThreadPools.getInstance().cachedExecutor.execute(new ActivityTask(activity));
                    }
                }
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                // Cancel is reported with event number 2027 and success, below, with 2028.
                builder.num = 2027;
                AnalyticsHelper.reportLogin(builder.build());
                ArrayList<LifecycleCallback> listeners = RealNameVerifier.pendingCallbacks;
                if (listeners != null) {
                    for (LifecycleCallback listener : listeners) {
                        if (listener != null) {
                            listener.onStart();
                        }
                    }
                    RealNameVerifier.clearPendingCallbacks();
                }
                finish();
            }

            public void onVerifySuccess()
            {
                if (PatchManager2.proxy(new Object[0], this, null, false, 1217, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                LoginEvent.LoginEventBuilder builder = new LoginEvent.LoginEventBuilder();
                builder.num = 2028;
                AnalyticsHelper.reportLogin(builder.build());
                ArrayList<LifecycleCallback> listeners = RealNameVerifier.pendingCallbacks;
                if (listeners != null) {
                    for (LifecycleCallback listener : listeners) {
                        if (listener != null) {
                            listener.onFinish();
                        }
                    }
                    RealNameVerifier.clearPendingCallbacks();
                }
                finish();
            }
        };
        // The fragment is added into android.R.id.content, the frame that also holds rootLayout;
        // commitAllowingStateLoss lets the add go through even after state has been saved.
        getFragmentManager().beginTransaction()
                .add(android.R.id.content, this.webFragment, "VerifyWebView").commitAllowingStateLoss();
    }
}
