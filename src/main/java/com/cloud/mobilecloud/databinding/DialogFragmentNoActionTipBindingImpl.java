/*
 * Binds the views of the no-action tip dialog layout. The constructor has mapBindings walk the
 * inflated tree once, keeps five views as the base class's fields and type-checks three more. The
 * layout declares no variables, so the only state is the dirty-flag word. It starts with every bit
 * set; invalidateAll narrows it to one bit and asks for a rebind, executeBindings clears it
 * without touching any view, and hasPendingBindings reports whether it is nonzero.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cloud.mobilecloud.R;

public class DialogFragmentNoActionTipBindingImpl extends DialogFragmentNoActionTipBinding  {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root,
        // so ids start at 1, and the size passed below is 9, one more than the highest slot, 8.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.cl_root, 1);
        sViewsWithIds.put(R.id.tv_dialog_title, 2);
        sViewsWithIds.put(R.id.fl_content, 3);
        sViewsWithIds.put(R.id.tv_dialog_content, 4);
        sViewsWithIds.put(R.id.ll_bottom, 5);
        sViewsWithIds.put(R.id.tv_left_button, 6);
        sViewsWithIds.put(R.id.tv_right_button, 7);
        sViewsWithIds.put(R.id.iv_close, 8);
    }

    public DialogFragmentNoActionTipBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }
    private DialogFragmentNoActionTipBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // in the order of the binding's fields: icon, left and right button, subtitle (the
        // dialog's title line), title (its content line)
        super(bindingComponent, root
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Views without fields; the casts still check their types
        ConstraintLayout clRoot = (ConstraintLayout) bindings[1];
        FrameLayout flContent = (FrameLayout) bindings[3];
        LinearLayoutCompat llBottom = (LinearLayoutCompat) bindings[5];
        ((FrameLayout) bindings[0]).setTag(null);
        // The root's layout tag has just been cleared. The binding is now recorded on the root
        // view, and the first rebind is requested.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        // Synchronized, so a thread that later calls hasPendingBindings sees the new value.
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
     * There are no expressions to evaluate, so clearing the flags is the whole pass and no view
     * changes.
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
