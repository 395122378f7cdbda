/*
 * Concrete binding for the game loading layout. A static table gives eleven view ids slots 1 to
 * 11, and the public constructor has mapBindings collect the inflated views into a 12-entry array.
 * The private constructor casts those views into the superclass fields. With no variables, its
 * binding cycle only toggles a dirty flag: invalidateAll sets it to 1 and executeBindings clears
 * it.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class FragmentGameLoadingBindingImpl extends FragmentGameLoadingBinding  {

    // Maps view ids to their slot in the bindings array.
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root ConstraintLayout, so table values start at 1 and the array needs 12
        // entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_game_bg, 1);
        sViewsWithIds.put(R.id.game_loading_view, 2);
        sViewsWithIds.put(R.id.quick_queue_tip_view, 3);
        sViewsWithIds.put(R.id.ll_time, 4);
        sViewsWithIds.put(R.id.loadingBuyVipView, 5);
        sViewsWithIds.put(R.id.tbv_tip, 6);
        sViewsWithIds.put(R.id.tv_env, 7);
        sViewsWithIds.put(R.id.ll_app_download, 8);
        sViewsWithIds.put(R.id.ll_remain_time, 9);
        sViewsWithIds.put(R.id.fl_prepare_content, 10);
        sViewsWithIds.put(R.id.menu_btn, 11);
    }

    public FragmentGameLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentGameLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass constructor order, not slot order. Slot 0 goes first as
        // rootLayout, then slot 2 as gameLoadingView and slot 1 as gameBgImage.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.cloud.mobilecloud.widget.GameLoadingView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.cloud.mobilecloud.widget.LoadingDownLoadView) bindings[8]
            , (com.cloud.mobilecloud.widget.LoadingRemainTimeView) bindings[9]
            , (com.cloud.mobilecloud.widget.LoadingTimeView) bindings[4]
            , (com.cloud.mobilecloud.widget.LoadingBuyVipView) bindings[5]
            , (com.cloud.mobilecloud.widget.MenuButton) bindings[11]
            , (com.cloud.mobilecloud.widget.LoadingQuickQueueTipView) bindings[3]
            , (com.cloud.mobilecloud.widget.textbanner.CloudTextBannerView) bindings[6]
            , (android.widget.TextView) bindings[7]
        );
        // Clears the root layout's tag after mapping, then ties the root view to this binding
        // before the first rebind is requested.
        this.rootLayout.setTag(null);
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

    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
