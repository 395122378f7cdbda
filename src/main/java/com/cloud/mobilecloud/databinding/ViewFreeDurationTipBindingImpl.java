/*
 * Concrete binding for view_free_duration_tip. sViewsWithIds sends the title id to slot 1 and the
 * list id to slot 2 of a three-slot array whose slot 0 is the root FrameLayout. Only slot 2
 * reaches a parent field. With no variables, invalidateAll just sets a dirty bit and requests a
 * rebind, and executeBindings clears the bit without touching views.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class ViewFreeDurationTipBindingImpl extends ViewFreeDurationTipBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 3 passed to mapBindings is the root plus these two entries, so adding an id
        // needs a larger count.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
    }

    public long dirtyFlags = -1L;

    public ViewFreeDurationTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ViewFreeDurationTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // The title view is mapped by id but has no field in the binding.
        android.widget.TextView tvTitle = (android.widget.TextView) bindings[1];
        ((android.widget.FrameLayout) bindings[0]).setTag(null);
        // This comes after the root FrameLayout's tag is cleared and links the binding to its
        // root. invalidateAll then marks the first pass pending.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero, including the starting -1, means a pass is pending until executeBindings
            // resets it.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
