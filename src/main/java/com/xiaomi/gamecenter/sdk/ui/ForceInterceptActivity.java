/*
 * Activity that shows a ForceInterceptView describing a CrashNotice passed in its Intent, and
 * keeps the back key from closing it. BaseMiActivity.onCreate calls createContentView, which
 * stores the view in interceptView. This class's onCreate then attaches a ForceInterceptCallback
 * and fills the view's title, content and link from the notice. Each override first calls
 * PatchManager2.invoke with a numeric id and skips its own body when the result reports success.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.xiaomi.gamecenter.sdk.protocol.result.SdkInitResult;

import java.util.Objects;

import callback.ForceInterceptCallback;

import app.hook.InvokeResult;
import app.hook.PatchManager2;

import resource.ResourceLookup;

public class ForceInterceptActivity extends BaseMiActivity {
    /**
     * Fixed at 0 in the static block; ForceInterceptView reads it when opening a link.
     */
    public static final int defaultFlag;
    /**
     * Assigned by createContentView during super.onCreate; null before that.
     */
    public ForceInterceptView interceptView; //强制拦截的视图

    static {
        defaultFlag = 0;
    }

    @Override
    public final void onResume() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 1130, new Class[0], Void.TYPE).success) {
            return;
        }
        super.onResume();
    }

    @Override
    public final RelativeLayout.LayoutParams getContentLayoutParams() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 1127, new Class[0], RelativeLayout.LayoutParams.class);
        if (invokeResult.success) {
            return (RelativeLayout.LayoutParams) invokeResult.value;
        }
        // rootLayout already exists here because BaseMiActivity builds it before asking for these
        // parameters; this override recolors it with a resource color found by name.
        this.rootLayout.setBackgroundColor(getResources().getColor(ResourceLookup.getColorId(this, "text_color_black_60")));
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    @Override
    public final View createContentView() {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 1128, new Class[0], View.class);
        if (invokeResult.success) {
            return (View) invokeResult.value;
        }
        // The instance placed in the layout is the one kept in interceptView, so later code in
        // onCreate works on the view on screen.
        ForceInterceptView forceInterceptView = new ForceInterceptView(this);
        this.interceptView = forceInterceptView;
        return forceInterceptView;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        if (PatchManager2.invoke(new Object[]{bundle}, this, null, false, 1126, new Class[]{Bundle.class}, Void.TYPE).success) {
            return;
        }
        // Must run first: it builds the layout and, through createContentView, assigns the
        // interceptView used below.
        super.onCreate(bundle);
        InvokeResult invokeResult = PatchManager2.invoke(new Object[0], this, null, false, 1129, new Class[0], View.class);
        if (invokeResult.success) {
            View view = (View) invokeResult.value;
        } else {
            // The listener is attached only when the invoke with id 1129 does not report success;
            // the callback is given this activity.
            this.interceptView.setListener(new ForceInterceptCallback(this));
        }
        // The notice is optional; without the extra nothing below runs.
        SdkInitResult.CrashNotice crashNotice = (SdkInitResult.CrashNotice) getIntent().getSerializableExtra("crashNotice");
        if (crashNotice != null) {
            ForceInterceptView forceInterceptView = this.interceptView;
            // Throws NullPointerException if interceptView was never set.
            Objects.requireNonNull(forceInterceptView);
            if (!PatchManager2.invoke(new Object[]{crashNotice}, forceInterceptView, null, false, 1138, new Class[]{SdkInitResult.CrashNotice.class}, Void.TYPE).success) {
                forceInterceptView.titleView.setText(crashNotice.getCrashTitle());
                forceInterceptView.contentView.setText(crashNotice.getCrashContent());
                forceInterceptView.url = crashNotice.getCrashContentUrl();
                // Example: a null or "" link hides the action button, while any non-empty link
                // string shows it.
                if (TextUtils.isEmpty(forceInterceptView.url)) {
                    forceInterceptView.actionButton.setVisibility(View.GONE);
                } else {
                    forceInterceptView.actionButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        InvokeResult invokeResult = PatchManager2.invoke(new Object[]{new Integer(keyCode), keyEvent}, this, null, false, 1132, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (invokeResult.success) {
            return ((Boolean) invokeResult.value).booleanValue();
        }
        // Returning true consumes the back key, so back cannot close the notice.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void onDestroy() {
        if (PatchManager2.invoke(new Object[0], this, null, false, 1131, new Class[0], Void.TYPE).success) {
            return;
        }
        super.onDestroy();
    }
}
