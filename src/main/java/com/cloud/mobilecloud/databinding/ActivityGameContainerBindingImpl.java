/*
 * Tracks pending rebinds with a single dirty flag, though the layout binds no variables, so
 * executeBindings only clears the flag. The constructor maps the view tree, clears the root's tag
 * and calls invalidateAll, which leaves one pending rebind until the runtime runs executeBindings.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public class ActivityGameContainerBindingImpl extends ActivityGameContainerBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Holds -1 only until invalidateAll in the constructor sets it to 1; executeBindings resets it
     * to 0, which is what hasPendingBindings checks.
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any variable id and stores nothing.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These ids take slots 1 and 2 of the array from mapBindings, with slot 0 for the root, so
        // the array size is 3; neither child view is kept afterwards.
        sparseIntArray.put(R.id.game_running_container, 1);
        sViewsWithIds.put(R.id.game_loading_container, 2);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public ActivityGameContainerBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        super(dataBindingComponent, view);
        this.mDirtyFlags = -1L;
        ((FrameLayout) ViewDataBinding.mapBindings(dataBindingComponent, view, 3, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds)[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Called outside the lock so the rebind request does not run while holding this binding's
        // monitor.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }
}
