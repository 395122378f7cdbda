/*
 * Concrete binding for dialog_loading_exit_game, with no bound variables or expressions.
 * Construction maps the inflated tree into a 16-slot array and casts each needed slot into the
 * parent constructor. It then clears the root's tag, records itself on the root and marks itself
 * dirty. The dirty-flag methods share mDirtyFlags under the instance lock: invalidateAll sets it
 * and asks for a rebind, hasPendingBindings reads it, and executeBindings only clears it because
 * there is nothing to write into the views.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.ExitBuyVipView;

public class DialogLoadingExitGameBindingImpl extends DialogLoadingExitGameBinding  {

    // view id -> index in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is not in this map because mapBindings places the root there itself. The ids here
        // fill slots 1 to 15.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cl_container, 1);
        sViewsWithIds.put(R.id.tv_dialog_title, 2);
        sViewsWithIds.put(R.id.tv_desc, 3);
        sViewsWithIds.put(R.id.ll_btn_layout, 4);
        sViewsWithIds.put(R.id.ll_left, 5);
        sViewsWithIds.put(R.id.iv_game_icon, 6);
        sViewsWithIds.put(R.id.tv_type_name, 7);
        sViewsWithIds.put(R.id.ll_hang_up, 8);
        sViewsWithIds.put(R.id.tv_hang_up, 9);
        sViewsWithIds.put(R.id.ll_create_launcher, 10);
        sViewsWithIds.put(R.id.tv_create_launcher, 11);
        sViewsWithIds.put(R.id.ll_exit, 12);
        sViewsWithIds.put(R.id.tv_exit, 13);
        sViewsWithIds.put(R.id.iv_close, 14);
        sViewsWithIds.put(R.id.exit_buy_view, 15);
    }

    public DialogLoadingExitGameBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, one past the highest index (15) in sViewsWithIds. The null means
        // no included layouts are mapped.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private DialogLoadingExitGameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the parent's parameter order, not slot order: slot 1 (cl_container) goes
        // first as containerLayout, then slot 15 (exit_buy_view). Each cast relies on the view at
        // that id having that type, or it throws ClassCastException here.
        super(bindingComponent, root
            , (ConstraintLayout) bindings[1]
            , (ExitBuyVipView) bindings[15]
            , (FrameLayout) bindings[0]
            , (ImageView) bindings[14]
            , (ImageView) bindings[6]
            , (ConstraintLayout) bindings[4]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[12]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[5]
            , (TextView) bindings[11]
            , (TextView) bindings[3]
            , (TextView) bindings[13]
            , (TextView) bindings[9]
            , (TextView) bindings[7]
            );
        // Clears the root's view tag now that mapBindings has used it to place the root in slot 0.
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so later lookups on that view return this
        // instance instead of building another.
        setRootTag(root);
        // Marks the binding dirty so one pass of executeBindings is scheduled after construction.
        invalidateAll();
    }

    /**
     * Sets a single dirty bit, then schedules executeBindings through requestRebind. The write is
     * locked because executeBindings and hasPendingBindings clear and read the same field.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True from construction until the first executeBindings has run, and again after every
     * invalidateAll.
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
     * Stores nothing and returns true for any variableId.
     */
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Returns false for every change, so no observable change ever triggers a rebind.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets mDirtyFlags to 0; there are no expression values to push into views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the binding counts as dirty before invalidateAll runs. Java
     * runs this initializer after the super constructor returns and before the rest of the
     * constructor body, so invalidateAll then narrows it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
