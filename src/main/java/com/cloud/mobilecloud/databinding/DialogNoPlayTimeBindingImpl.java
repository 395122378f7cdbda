/*
 * Concrete binding for dialog_no_play_time, with no variables or expressions to evaluate. The
 * constructor maps the tree into nine slots and casts the needed ones into the parent constructor.
 * It then clears the root's tag, records itself on the root and marks itself dirty. The dirty-flag
 * methods share mDirtyFlags under the instance lock, and executeBindings only clears it.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public class DialogNoPlayTimeBindingImpl extends DialogNoPlayTimeBinding  {

    // view id -> index in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Indexes 1 to 8 belong to named children; slot 0 is kept for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_desc, 2);
        sViewsWithIds.put(R.id.iv_unlimited, 3);
        sViewsWithIds.put(R.id.tv_unlimited, 4);
        sViewsWithIds.put(R.id.tv_buy, 5);
        sViewsWithIds.put(R.id.tv_vip_discount, 6);
        sViewsWithIds.put(R.id.tv_down_load, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
    }

    public DialogNoPlayTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root at index 0 plus the highest mapped index, 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private DialogNoPlayTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: slot 8 (iv_close) comes first
        // as closeIcon, then slot 5 (tv_buy) as buyText.
        super(bindingComponent, root
            , (ImageView) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (TextView) bindings[6]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Records this binding on the root, so later lookups on that view return this instance.
        setRootTag(root);
        // Sets the dirty bit so executeBindings runs once after construction.
        invalidateAll();
    }

    /**
     * The lock keeps this write from racing the clear in executeBindings. requestRebind then
     * schedules the pass.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings clears mDirtyFlags.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps no value and returns true for any variableId.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields exist, so a change never calls for a rebind.
        return false;
    }

    /**
     * Only clears the dirty flags; no view is updated here.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Initialized with all bits set; the constructor's invalidateAll replaces this with 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
