/*
 * Supplies the concrete binding behind CloudMiActivityWebviewBinding. A static table maps each
 * view id to a slot index. mapBindings fills an array of eight slots, with the root at 0 and the
 * seven views at 1 to 7, and the constructor passes the slots to the superclass as typed views.
 * The layout has no variables or observed fields, so the dirty flag only records a pending rebind,
 * which executeBindings clears.
 */
package com.zennorio.webview.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennorio.webview.R;

public class CloudMiActivityWebviewBindingImpl extends CloudMiActivityWebviewBinding {

    /**
     * Maps view id to slot index; 0 is not used here, because that slot holds the root.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.backIv, 2);
        sViewsWithIds.put(R.id.titleTv, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.ll_fail_view, 5);
        sViewsWithIds.put(R.id.iv_status, 6);
        sViewsWithIds.put(R.id.tv_error, 7);
    }

    /**
     * Non-zero means a rebind is pending; it starts with all bits set and invalidateAll narrows it
     * to bit 1.
     */
    public long mDirtyFlags = -1L;

    public CloudMiActivityWebviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private CloudMiActivityWebviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot index must match sViewsWithIds, e.g. R.id.webView maps to 4, so bindings[4] is
        // the FixWebView.
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.welbenia.common.widget.FixWebView) bindings[4]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        // Tags the root with this binding so a later bind on the same view can find it.
        setRootTag(root);
        // Marks everything dirty and schedules a rebind pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // The dirty flag is read and written under this lock because rebinds may run on another
        // thread.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings to run later rather than running it now.
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings resets the flag to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any variable id without storing anything and reports it as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the pending flag; there are no expressions to apply.
            mDirtyFlags = 0;
        }
    }
}
