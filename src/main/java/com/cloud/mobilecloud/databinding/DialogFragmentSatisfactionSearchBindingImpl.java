/*
 * Builds the satisfaction-search binding from one walk of the inflated tree into a 17-slot array.
 * The constructor casts the rating row, its five ExpressionViews, the root ConstraintLayout and
 * the left button into the base fields. It turns the two include slots into nested feedback
 * bindings when they are present, and type-checks the four dividers and the title. The dirty-flag
 * word is the only state: invalidateAll sets it to 1 and requests a rebind, executeBindings clears
 * it, and hasPendingBindings tests it.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cloud.mobilecloud.R;

public class DialogFragmentSatisfactionSearchBindingImpl extends DialogFragmentSatisfactionSearchBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 2 and 3 are the landscape and portrait include roots. Slot 0 is the root and slot
        // 1 has no id entry, which leaves 4 through 16 for the named views; hence the array size
        // of 17.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_land, 2);
        sViewsWithIds.put(R.id.ic_port, 3);
        sViewsWithIds.put(R.id.cl_root, 4);
        sViewsWithIds.put(R.id.tv_dialog_title, 5);
        sViewsWithIds.put(R.id.cl_evaluate, 6);
        sViewsWithIds.put(R.id.ev_very_bad, 7);
        sViewsWithIds.put(R.id.divider_1, 8);
        sViewsWithIds.put(R.id.ev_no_friend, 9);
        sViewsWithIds.put(R.id.divider_2, 10);
        sViewsWithIds.put(R.id.ev_ordinary, 11);
        sViewsWithIds.put(R.id.divider_3, 12);
        sViewsWithIds.put(R.id.ev_good, 13);
        sViewsWithIds.put(R.id.divider_4, 14);
        sViewsWithIds.put(R.id.ev_surprised, 15);
        sViewsWithIds.put(R.id.tv_left_button, 16);
    }

    public DialogFragmentSatisfactionSearchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, null, sViewsWithIds));
    }
    private DialogFragmentSatisfactionSearchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The rating views are passed in field order, not slot order: good is slot 13, no_friend
        // 9, ordinary 11, surprised 15 and very_bad 7. An include slot is null when that include
        // is absent from the tree, and null is then passed instead of calling bind.
        super(bindingComponent, root
            , (LinearLayout) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (com.cloud.mobilecloud.widget.ExpressionView) bindings[13]
            , (com.cloud.mobilecloud.widget.ExpressionView) bindings[9]
            , (com.cloud.mobilecloud.widget.ExpressionView) bindings[11]
            , (com.cloud.mobilecloud.widget.ExpressionView) bindings[15]
            , (com.cloud.mobilecloud.widget.ExpressionView) bindings[7]
            , bindings[2] != null ? com.cloud.mobilecloud.databinding.LayoutFeedbackLandBinding.bind((android.view.View) bindings[2]) : null
            , bindings[3] != null ? com.cloud.mobilecloud.databinding.LayoutFeedbackPortBinding.bind((android.view.View) bindings[3]) : null
            , (android.widget.TextView) bindings[16]
            );
        // Views without fields; the casts still check their types
        View divider1 = (View) bindings[8];
        View divider2 = (View) bindings[10];
        View divider3 = (View) bindings[12];
        View divider4 = (View) bindings[14];
        TextView tvDialogTitle = (TextView) bindings[5];
        ((FrameLayout) bindings[0]).setTag(null);
        ((ConstraintLayout) bindings[1]).setTag(null);
        // Slots 0 and 1 have just had their tags cleared, slot 1 being the one view with no id in
        // the table. The binding is now stored on the root, and the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions, so clearing the flags is the whole pass; nothing here runs the
     * nested feedback bindings.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
