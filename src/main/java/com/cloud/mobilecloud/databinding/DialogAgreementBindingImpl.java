/*
 * Maps the agreement dialog's views into a six-slot array, passes three of them up as the cancel,
 * confirm and content fields, and clears the root ConstraintLayout's tag. A single dirty flag
 * records whether a rebind is pending: invalidateAll sets it in the constructor and
 * executeBindings clears it, since the layout has no variables to bind.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public class DialogAgreementBindingImpl extends DialogAgreementBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * -1 only until the constructor's invalidateAll sets 1; executeBindings writes 0.
     */
    public long mDirtyFlags;

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Accepts any variable id without storing anything.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Slots 1 and 5, the title and close views, are mapped but never stored in a field.
        sparseIntArray.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_content, 2);
        sViewsWithIds.put(R.id.bt_confirm, 3);
        sViewsWithIds.put(R.id.bt_cancel, 4);
        sViewsWithIds.put(R.id.iv_close, 5);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public DialogAgreementBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Six slots: slot 0 for the root plus the five registered ids.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 6, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Takes the views mapped once by mapBindings so they can be handed to the superclass.
    private DialogAgreementBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Slots are chosen by id, not by position in the superclass signature: slot 4 is
        // bt_cancel, slot 3 bt_confirm and slot 2 tv_content.
        super(dataBindingComponent, view, (TextView) bindings[4], (TextView) bindings[3], (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((ConstraintLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Leaves a pending rebind so hasPendingBindings is true until executeBindings runs.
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
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // With no observable fields, a field change never requests a rebind.
        return false;
    }
}
