/*
 * Concrete binding for the game running layout. A static table gives ten view ids slots 1 to 10,
 * and the public constructor has mapBindings collect the inflated views into an 11-entry array.
 * The private constructor casts nine of those slots into the superclass fields. With no variables
 * or observed fields, invalidateAll sets the dirty flag and executeBindings only clears it.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobilecloud.R;

public class FragmentGameRunningBindingImpl extends FragmentGameRunningBinding {

    // Maps view ids to their slot in the bindings array.
    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 holds the root DrawerLayout, so ids start at 1, and the highest value, 10, sets
        // the array size of 11.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ctl_main, 1);
        sViewsWithIds.put(R.id.fl_game_container, 2);
        sViewsWithIds.put(R.id.fl_transparent, 3);
        sViewsWithIds.put(R.id.fl_game_cover, 4);
        sViewsWithIds.put(R.id.iv_game_cover, 5);
        sViewsWithIds.put(R.id.fl_top_notice_container, 6);
        sViewsWithIds.put(R.id.et_wl_mode, 7);
        sViewsWithIds.put(R.id.view_net_info, 8);
        sViewsWithIds.put(R.id.wv_float_ball, 9);
        sViewsWithIds.put(R.id.fl_drawer_container, 10);
    }

    public FragmentGameRunningBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentGameRunningBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, so slot 1 (ctl_main) comes before the
        // root in slot 0. The four FrameLayout casts, slots 10, 2, 4 and 3, must stay in this
        // order.
        super(bindingComponent, root
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
                , (android.widget.FrameLayout) bindings[10]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.FrameLayout) bindings[4]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (com.cloud.mobilecloud.widget.GameNetInfoView) bindings[8]
                , (com.cloud.mobilecloud.widget.AppWindowView) bindings[9]
        );
        // Clears the root DrawerLayout's tag once mapping has read it, then links the root view to
        // this binding and requests the first rebind.
        this.drawClient.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
