/*
 * Concrete binding for dialog_no_time_reward_video, with no variables or expressions. The
 * constructor maps the tree into six slots and passes two of them to the parent. It then clears
 * the root's tag, records itself on the root and marks itself dirty. The dirty-flag methods share
 * mDirtyFlags under the instance lock, and executeBindings only resets it.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;
import com.cloud.mobilecloud.widget.SkewRewardTextView;

public class DialogNoTimeRewardVideoBindingImpl extends DialogNoTimeRewardVideoBinding  {

    // view id -> index in the bindings array
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 5 hold named children; slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_bg, 1);
        sViewsWithIds.put(R.id.cl_root, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_count_down, 4);
        sViewsWithIds.put(R.id.rtv_reward, 5);
    }

    public DialogNoTimeRewardVideoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at index 0 plus indexes 1 to 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogNoTimeRewardVideoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 (rtv_reward) and slot 4 (tv_count_down) are passed in the parent's order,
        // rewardText then countDownText.
        super(bindingComponent, root
            , (SkewRewardTextView) bindings[5]
            , (TextView) bindings[4]
            );
        ((FrameLayout) bindings[0]).setTag(null);
        // Records this binding on the root, so a later lookup on that view returns this instance.
        setRootTag(root);
        // Ensures one executeBindings pass after construction.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock that executeBindings also takes, then schedules a rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * True until executeBindings has cleared the flags.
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
     * Accepts any variableId, keeps nothing and returns true.
     */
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
     * Resets the flags only; there are no values to write into the two views.
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    /**
     * All bits set until the constructor's invalidateAll sets it to 0x1.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
