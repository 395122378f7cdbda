/*
 * Concrete binding for dialog_duration_record. It resolves the layout's views into an eight-slot
 * array and passes seven of them to the parent's fields. The layout has no variables or
 * expressions, so the invalidateAll, requestRebind and executeBindings cycle only sets and clears
 * one dirty bit and never writes to the views.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.cloud.mobilecloud.R;
import com.welbenia.common.widget.BaseTitleView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DialogDurationRecordBindingImpl extends DialogDurationRecordBinding  {

    /**
     * Maps each child's resource id to its slot in the bindings array. Slot 0 is reserved for the
     * root, so the mapped slots run from 1 to 7.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fl_root, 1);
        sViewsWithIds.put(R.id.fl_record_duration, 2);
        sViewsWithIds.put(R.id.titleView, 3);
        sViewsWithIds.put(R.id.tv_free_duration_tip, 4);
        sViewsWithIds.put(R.id.srl_main_feed, 5);
        sViewsWithIds.put(R.id.recyclerView, 6);
        sViewsWithIds.put(R.id.view_cover, 7);
    }

    public DialogDurationRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the array length: one root slot plus the seven mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private DialogDurationRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices must match sViewsWithIds. For example, slot 2 (fl_record_duration) goes to the
        // first FrameLayout parameter and slot 1 (fl_root) to the second.
        super(bindingComponent, root
            , (FrameLayout) bindings[2]
            , (FrameLayout) bindings[1]
            , (RecyclerView) bindings[6]
            , (SmartRefreshLayout) bindings[5]
            , (BaseTitleView) bindings[3]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[7]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root view's tag, so later lookups on the same root can find
        // it.
        setRootTag(root);
        // Marks the binding dirty and schedules the first bind pass, which has nothing to write.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // The single bit 0x1 stands for a full rebind. The lock keeps this write from
                // racing with executeBindings clearing the flags.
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
    public final boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts and ignores any variable id and always reports true.
        return variableSet;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flags makes hasPendingBindings return false; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
