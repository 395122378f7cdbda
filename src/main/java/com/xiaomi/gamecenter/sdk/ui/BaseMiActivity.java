/*
 * Base for SDK activities. onCreate makes the window untitled and fullscreen, reads the launch
 * Intent and its "app" extra, then builds a root layout. That layout holds a title bar and, below
 * it, the view returned by the subclass's createContentView. The root is installed with the
 * parameters from getContentLayoutParams, which subclasses may override. Each step is skipped when
 * the PatchManager2.invoke guarding it reports success.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import app.net.Logger2;

import resource.ResourceLookup;

public abstract class BaseMiActivity extends Activity {
    /**
     * Static, so it holds the density read by the most recent onCreate and is shared by every
     * instance.
     */
    public static float density;
    public Intent intent;
    /**
     * Null when the launch Intent has no extras.
     */
    public MiAppEntry appEntry;
    public RelativeLayout rootLayout;

    public RelativeLayout titleLayout;

    public RelativeLayout.LayoutParams getContentLayoutParams() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 1117, new Class[0], RelativeLayout.LayoutParams.class);
        if (invokeResult.success) {
            return (RelativeLayout.LayoutParams) invokeResult.value;
        }
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchManager2.invoke(new Object[]{bundle}, this, null, false, 1112, new Class[]{Bundle.class}, Void.TYPE).success) {
            return;
        }
        // requestWindowFeature must come before any content is set, so it runs ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        Logger2.debugWithTag("MiGameSDK.BaseMiActivity", "onCreate");
        if (!PatchManager2.invoke(new Object[]{new Byte((byte) 1)}, this, null, false, 1115, new Class[]{Boolean.TYPE}, Void.TYPE).success) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The soft keyboard stays hidden when the window opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        density = getApplicationContext().getResources().getDisplayMetrics().density;
        Intent startIntent = getIntent();
        this.intent = startIntent;
        if (startIntent.getExtras() != null) {
            this.appEntry = (MiAppEntry) this.intent.getExtras().getParcelable("app");
        }
        if (!PatchManager2.invoke(new Object[0], this, null, false, 1113, new Class[0], Void.TYPE).success) {
            getWindowManager().getDefaultDisplay().getWidth();
            getWindowManager().getDefaultDisplay().getHeight();
        }
        if (!PatchManager2.invoke(new Object[0], this, null, false, 1114, new Class[0], Void.TYPE).success) {
            this.rootLayout = new RelativeLayout(this);
            this.rootLayout.setBackgroundColor(-1184275);
            this.titleLayout = new RelativeLayout(this);
            // Using the hash code as the view id lets the BELOW rule on the content refer to the
            // title bar by the same value.
            this.titleLayout.setId(this.titleLayout.hashCode());
            this.titleLayout.setFocusable(true);
            this.titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            this.titleLayout.setGravity(Gravity.CENTER_VERTICAL);
            // A failed drawable lookup is ignored and the title bar keeps no background.
            try {
                this.titleLayout.setBackgroundResource(ResourceLookup.getDrawableId(this, "img_title"));
            } catch (Exception unused) {
            }
            // The title bar is hidden unless the invoke with id 1118 reports success.
            if (!PatchManager2.invoke(new Object[]{new Byte((byte) 0)}, this, null, false, 1118, new Class[]{Boolean.TYPE}, Void.TYPE).success) {
                this.titleLayout.setVisibility(View.GONE);
            }
            // Height is density times 76/1.5, about 50.67; for density 3.0 that is 152.0, so 152
            // px, and for 2.0 it is 101.33, truncated to 101 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (density * ((float) (76 / 1.5d))));
            this.rootLayout.addView(this.titleLayout, layoutParams);
            RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentParams.addRule(RelativeLayout.BELOW, this.titleLayout.hashCode());
            // Subclass content is created here, inside this onCreate, and so before any subclass
            // code that follows its call to super.onCreate.
            this.rootLayout.addView(createContentView(), contentParams);
        }
        // getContentLayoutParams is called after rootLayout is built, so an override may use
        // rootLayout.
        setContentView(this.rootLayout, getContentLayoutParams());
    }

    @Override
    public final void onStart() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 1119, new Class[0], Void.TYPE).success) {
            return;
        }
        // Clears the window animation style before the activity becomes visible.
        getWindow().setWindowAnimations(0);
        super.onStart();
    }
}
