/*
 * Concrete data binding for the loading-time layout. The public constructor gathers the inflated
 * root's views into an array, and the private one hands six of them to the superclass by index,
 * clears the root's tag, and marks all bindings dirty. The layout binds no variables, so
 * setVariable ignores its argument and executeBindings only clears the dirty flag.
 * hasPendingBindings reports true until that clear runs.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public class ViewLoadingTimeBindingImpl extends ViewLoadingTimeBinding {

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root, so these run 1 to
     * 6, and the 7 passed to mapBindings covers all seven slots.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_wait_time, 1);
        sViewsWithIds.put(R.id.divider, 2);
        sViewsWithIds.put(R.id.ll_quick_queue, 3);
        sViewsWithIds.put(R.id.iv_quick_queue, 4);
        sViewsWithIds.put(R.id.tv_quick_queue, 5);
        sViewsWithIds.put(R.id.tv_save_time, 6);
    }

    /**
     * Starts with every bit set (-1). invalidateAll in the constructor then narrows it to 0x1, and
     * executeBindings resets it to 0.
     */
    public long dirtyFlags = -1L;

    public ViewLoadingTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    private ViewLoadingTimeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the superclass's parameter order, not array order: the divider at slot 2
        // comes first and tv_wait_time at slot 1 comes last.
        super(bindingComponent, root
                , (View) bindings[2]
                , (ImageView) bindings[4]
                , (LinearLayout) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[6]
                , (TextView) bindings[1]
        );
        ((LinearLayout) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Reports every variable as set, whatever its id, because the layout declares none to
        // check against; the value is dropped.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
