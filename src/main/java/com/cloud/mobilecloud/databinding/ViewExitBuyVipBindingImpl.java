/*
 * Concrete binding for view_exit_buy_vip. A static table maps five child view ids to slots 1 to 5
 * of the array mapBindings returns, with slot 0 holding the root ConstraintLayout. The private
 * constructor passes those slots to the parent's fields. The layout has no variables, so the dirty
 * flags only record that a rebind was requested, and executeBindings clears them without changing
 * any view.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class ViewExitBuyVipBindingImpl extends ViewExitBuyVipBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot numbers decide the casts below: R.id.bg goes to slot 1 and becomes bgImage, and
        // R.id.tv_top_tips goes to slot 2 and becomes tvTopTips.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bg, 1);
        sViewsWithIds.put(R.id.tv_top_tips, 2);
        sViewsWithIds.put(R.id.stv_info, 3);
        sViewsWithIds.put(R.id.tv_renew, 4);
        sViewsWithIds.put(R.id.tv_vip_discount, 5);
    }

    /**
     * A nonzero value means a binding pass is pending; starting at -1 sets every bit until
     * invalidateAll runs.
     */
    public long dirtyFlags = -1L;

    public ViewExitBuyVipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 6 is the root slot plus the five ids in sViewsWithIds. It must grow if
        // an id is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ViewExitBuyVipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.welbenia.common.widget.SkewTextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            );
        // The root layout's tag is cleared once mapping is done, then setRootTag links this
        // binding to the root. invalidateAll then schedules the first binding pass.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is marked dirty before the rebind request. Because executeBindings
                // just resets the flags, that rebind updates no views.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables; any id returns true and nothing is stored.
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
