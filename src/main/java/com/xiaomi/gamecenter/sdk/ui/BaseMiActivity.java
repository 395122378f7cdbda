package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.entry.MiAppEntry;

import app.hook.InvokeResult;
import app.hook.PatchManager2;
import app.hook.PatchProvider;

import app.net.Logger2;

import resource.ResourceLookup;

/**
 * Base screen with no title bar in fullscreen. A root layout holds a title strip above the
 * subclass content.
 */
public abstract class BaseMiActivity extends Activity {
    public static float density;
    public Intent intent;
    public MiAppEntry appEntry;
    public RelativeLayout rootLayout;

    public RelativeLayout titleLayout;

    public RelativeLayout.LayoutParams getContentLayoutParams() {
        InvokeResult invokeResult = PatchManager2.invoke((Object[]) new Object[0], this, null, false, 1117, new Class[0], RelativeLayout.LayoutParams.class);
        if (invokeResult.success) {
            return (RelativeLayout.LayoutParams) invokeResult.value;
        }
        return new RelativeLayout.LayoutParams(-1, -1);
    }

    public abstract View createContentView();

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchManager2.invoke((Object[]) new Object[]{bundle}, this, null, false, 1112, new Class[]{Bundle.class}, Void.TYPE).success) {
            return;
        }
        // FEATURE_NO_TITLE has to be requested before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(1);
        super.onCreate(bundle);
        Logger2.debugWithTag("MiGameSDK.BaseMiActivity", "onCreate");
        if (!PatchManager2.invoke((Object[]) new Object[]{new Byte((byte) 1)}, this, (PatchProvider) null, false, 1115, new Class[]{Boolean.TYPE}, Void.TYPE).success) {
            // 1024 is FLAG_FULLSCREEN.
            getWindow().setFlags(1024, 1024);
        }
        // 3 keeps the soft keyboard hidden when the window opens.
        getWindow().setSoftInputMode(3);
        // This field is static and overwritten by every instance. It must be set before the title
        // height below uses it.
        density = getApplicationContext().getResources().getDisplayMetrics().density;
        Intent startIntent = getIntent();
        this.intent = startIntent;
        // appEntry stays null when the Intent carries no extras.
        if (startIntent.getExtras() != null) {
            this.appEntry = (MiAppEntry) this.intent.getExtras().getParcelable("app");
        }
        if (!PatchManager2.invoke((Object[]) new Object[0], this, null, false, 1113, new Class[0], Void.TYPE).success) {
            getWindowManager().getDefaultDisplay().getWidth();
            getWindowManager().getDefaultDisplay().getHeight();
        }
        if (!PatchManager2.invoke((Object[]) new Object[0], this, (PatchProvider) null, false, 1114, new Class[0], Void.TYPE).success) {
            this.rootLayout = new RelativeLayout(this);
            this.rootLayout.setBackgroundColor(-1184275);
            this.titleLayout = new RelativeLayout(this);
            // The content's BELOW rule reuses this id, so both must use the same hashCode.
            this.titleLayout.setId(this.titleLayout.hashCode());
            this.titleLayout.setFocusable(true);
            this.titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -2));
            this.titleLayout.setGravity(16);
            try {
                // A missing "img_title" drawable leaves the strip without a background instead of
                // failing onCreate.
                this.titleLayout.setBackgroundResource(ResourceLookup.getDrawableId(this, "img_title"));
            } catch (Exception unused) {
            }
            if (!PatchManager2.invoke((Object[]) new Object[]{new Byte((byte) 0)}, this, (PatchProvider) null, false, 1118, new Class[]{Boolean.TYPE}, Void.TYPE).success) {
                this.titleLayout.setVisibility(8);
            }
            // 76 / 1.5 is about 50.67 dp, truncated to int. Density 3.0 gives 152 px and 2.0 gives
            // 101 px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, (int) (density * ((float) (76 / 1.5d))));
            this.rootLayout.addView(this.titleLayout, layoutParams);
            RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -1);
            // Centered in the parent and placed below the title strip.
            layoutParams2.addRule(13);
            layoutParams2.addRule(3, this.titleLayout.hashCode());
            this.rootLayout.addView(createContentView(), layoutParams2);
        }
        // Subclasses may touch rootLayout in getContentLayoutParams, so it must already exist when
        // this runs.
        setContentView(this.rootLayout, getContentLayoutParams());
    }

    @Override
    public final void onStart() {
        if (PatchManager2.invoke((Object[]) new Object[0], this, null, false, 1119, new Class[0], Void.TYPE).success) {
            return;
        }
        // 0 turns off window animations for this screen.
        getWindow().setWindowAnimations(0);
        super.onStart();
    }
}
