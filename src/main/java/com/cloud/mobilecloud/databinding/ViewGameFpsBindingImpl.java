/*
 * Concrete binding for view_game_fps. Ten child ids map to slots 1 to 10 of an eleven-slot array,
 * with slot 0 holding the root LinearLayoutCompat. The private constructor reorders those slots
 * into the parent's parameter order. The layout declares no variables, so the dirty flags only
 * record that a rebind was requested, and executeBindings resets them without touching any view.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class ViewGameFpsBindingImpl extends ViewGameFpsBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the order of these puts, not the parent's field order. For example,
        // tv_net_delay is slot 7 but the second view argument, so the constructor passes
        // bindings[7] for tvNetDelay and bindings[5] for tvNetFps.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_net_bandwidth, 1);
        sViewsWithIds.put(R.id.view_net_bandwidth, 2);
        sViewsWithIds.put(R.id.tv_strength_level, 3);
        sViewsWithIds.put(R.id.view_strength_level, 4);
        sViewsWithIds.put(R.id.tv_net_fps, 5);
        sViewsWithIds.put(R.id.view_net_fps, 6);
        sViewsWithIds.put(R.id.tv_net_delay, 7);
        sViewsWithIds.put(R.id.view_net_delay, 8);
        sViewsWithIds.put(R.id.view_net_delay2, 9);
        sViewsWithIds.put(R.id.tv_packet_loss, 10);
    }

    public long dirtyFlags = -1L;

    public ViewGameFpsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 is the root slot plus the ten ids above; adding an id without raising it would
        // overflow the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ViewGameFpsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (com.cloud.mobilecloud.widget.AutoSizeTextview) bindings[1]
            , (com.cloud.mobilecloud.widget.AutoSizeTextview) bindings[7]
            , (com.cloud.mobilecloud.widget.AutoSizeTextview) bindings[5]
            , (com.cloud.mobilecloud.widget.AutoSizeTextview) bindings[10]
            , (com.cloud.mobilecloud.widget.AutoSizeTextview) bindings[3]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[9]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[4]
            );
        ((androidx.appcompat.widget.LinearLayoutCompat) bindings[0]).setTag(null);
        // This runs after the root's tag is cleared and links this binding to the root view.
        // invalidateAll then queues a binding pass that changes nothing.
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
            // sets the flags to 0.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables; any id returns true and nothing is stored.
        return true;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (count 0), so this never triggers a rebind.
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
