/*
 * Maps the HD-choice dialog into a two-slot array, passes the RecyclerView to the superclass and
 * clears the root FrameLayout's tag. With no variables, the single dirty flag only marks a pending
 * rebind: the constructor sets it through invalidateAll and executeBindings resets it to zero.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;

public class DialogChooseHdBindingImpl extends DialogChooseHdBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 only briefly; invalidateAll in the constructor makes it 1 and executeBindings makes
     * it 0.
     */
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for every variable id while storing nothing.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // recyclerView takes slot 1 of the mapBindings array; slot 0 is the root.
        sparseIntArray.put(R.id.recyclerView, 1);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public DialogChooseHdBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Two slots: the root plus the one registered id.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 2, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Takes the views mapped once by mapBindings so they can be handed to the superclass.
    private DialogChooseHdBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slot 1 is the view found by the recyclerView id, so the cast requires it to be a
        // RecyclerView in the layout.
        super(dataBindingComponent, view, (RecyclerView) bindings[1]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Leaves one rebind pending, which the runtime later clears by running executeBindings.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock that writes the flag, so it sees a whole update from
            // invalidateAll or executeBindings.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
