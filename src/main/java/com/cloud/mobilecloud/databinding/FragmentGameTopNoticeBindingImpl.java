/*
 * Fills the abstract top notice binding from one pass over the inflated tree and tracks a single
 * dirty bit. The constructor resolves eight slots through mapBindings, clears the mapping tags on
 * the root and notice frame, then invalidates. With no variables or observed fields,
 * executeBindings only clears the flag.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class FragmentGameTopNoticeBindingImpl extends FragmentGameTopNoticeBinding  {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ic_install_tip, 2);
        sViewsWithIds.put(R.id.ll_notice_container, 3);
        sViewsWithIds.put(R.id.tv_remain_time, 4);
        sViewsWithIds.put(R.id.tv_payment_recharge, 5);
        sViewsWithIds.put(R.id.ll_notice_wallow_container, 6);
        sViewsWithIds.put(R.id.view_free_reward, 7);
    }

    public FragmentGameTopNoticeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 slots cover indices 0 through 7, matching the highest index in the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentGameTopNoticeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include in slot 2 is wrapped in its own binding when found, else null is passed;
        // slots 6, 5 and 4 are passed out of index order to fit the constructor's parameter order.
        super(bindingComponent, root
            , (com.cloud.mobilecloud.widget.AdjustFrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (bindings[2] != null) ? ViewAppInstallFinishBinding.bind((android.view.View) bindings[2]) : null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (com.cloud.mobilecloud.widget.GameFreeRewardView) bindings[7]
            );
        this.adjustRootLayout.setTag(null);
        this.noticeFrame.setTag(null);
        setRootTag(root);
        // The field initializer set every bit after super returned; this resets the flags to 0x1
        // and schedules the first execution.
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
            // Any set bit, including the initial all-ones value, counts as pending.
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole execution, so hasPendingBindings stays false until
            // the next invalidateAll.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
