/*
 * Supplies the concrete binding for layout_float_window. It collects the layout's tagged views
 * into an array, hands them to LayoutFloatWindowBinding, and keeps a dirty flag that the rebind
 * cycle sets and clears. No variables are stored and no fields are observed, so executing bindings
 * only resets the flag.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobilecloud.R;

public class LayoutFloatWindowBindingImpl extends LayoutFloatWindowBinding {

    /**
     * Maps each view ID to its slot in the array that mapBindings fills, with slot 0 left for the
     * root. For example, iv_arrow is in slot 4, so bindings[4] is the view the constructor casts
     * to ImageView for ivArrow.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_icon, 1);
        sViewsWithIds.put(R.id.iv_game_icon, 2);
        sViewsWithIds.put(R.id.iv_red_dot, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
    }

    public LayoutFloatWindowBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and returns an array of 5 slots: index 0 for the
        // root plus indexes 1 through 4 for the four IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private LayoutFloatWindowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (ImageView) bindings[4]
            , (ImageView) bindings[2]
            , (ImageView) bindings[3]
            );
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        // Stores this binding as the root's tag, so the library can later find the binding
        // attached to this view; the root's earlier tag was cleared just before.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x1 and schedules a rebind, so
        // executeBindings runs once after construction.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag means a rebind is still pending; the lock keeps this read
            // consistent with the writes in invalidateAll and executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and reports true for any variableId and value.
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
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
