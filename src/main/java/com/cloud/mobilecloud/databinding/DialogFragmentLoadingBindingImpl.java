/*
 * Concrete binding for dialog_fragment_loading. It resolves the root and two child views into a
 * three-slot array but keeps only tv_dialog_content. The layout declares no variables, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty bit.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobilecloud.R;

public class DialogFragmentLoadingBindingImpl extends DialogFragmentLoadingBinding  {

    /**
     * pb_loading takes slot 1 and tv_dialog_content takes slot 2; slot 0 is the root.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pb_loading, 1);
        sViewsWithIds.put(R.id.tv_dialog_content, 2);
    }

    public DialogFragmentLoadingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the array length: one root slot plus two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private DialogFragmentLoadingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[2] is tv_dialog_content, per the map above.
        super(bindingComponent, root
            , (TextView) bindings[2]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Tags the root with this binding, so later lookups on the same view can find it.
        setRootTag(root);
        // Sets the dirty bit and schedules the first, empty bind pass.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The lock keeps this write from racing with executeBindings clearing the flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // The flag starts as all ones and becomes 0x1 after invalidateAll, so this returns
            // true until executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any variable id without storing it and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only resets the flags; no view is touched.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
