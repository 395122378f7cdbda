/*
 * Connects the floating-window fragment layout's views to its binding. A static table gives each
 * listed view id a slot, and the public constructor has the base class walk the inflated tree into
 * a 48-entry array. The private constructor then casts chosen slots and hands them to the
 * superclass in that constructor's parameter order. After that it sets the root tag and calls
 * invalidateAll. The binding has no variables or observed fields, so a rebind only clears the
 * dirty flags, and hasPendingBindings reports true from invalidateAll until executeBindings runs.
 */
package com.cloud.mobilecloud.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cloud.mobilecloud.R;

public class FragmentGameFloatwindowNewBindingImpl extends FragmentGameFloatwindowNewBinding  {

    // Maps view ids to their slot in the bindings array.
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root view, so ids start at 1. The highest slot here, 47, is why
        // the array below is sized 48, so a new view needs the next slot and a larger size.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_content, 1);
        sViewsWithIds.put(R.id.tv_change_account, 2);
        sViewsWithIds.put(R.id.tv_exit_game, 3);
        sViewsWithIds.put(R.id.fl_vip, 4);
        sViewsWithIds.put(R.id.cl_status_normal, 5);
        sViewsWithIds.put(R.id.iv_avatar, 6);
        sViewsWithIds.put(R.id.tv_name, 7);
        sViewsWithIds.put(R.id.iv_bg_normal, 8);
        sViewsWithIds.put(R.id.tv_open_vip_desc, 9);
        sViewsWithIds.put(R.id.tv_open_vip, 10);
        sViewsWithIds.put(R.id.tv_vip_discount_normal, 11);
        sViewsWithIds.put(R.id.cl_status_vip, 12);
        sViewsWithIds.put(R.id.iv_avatar_vip, 13);
        sViewsWithIds.put(R.id.tv_name_vip_layout, 14);
        sViewsWithIds.put(R.id.tv_name_vip, 15);
        sViewsWithIds.put(R.id.tv_vip_expire_time, 16);
        sViewsWithIds.put(R.id.tv_renew, 17);
        sViewsWithIds.put(R.id.tv_vip_discount, 18);
        sViewsWithIds.put(R.id.vip_duration, 19);
        sViewsWithIds.put(R.id.vip_divider, 20);
        sViewsWithIds.put(R.id.vip_priority_count, 21);
        sViewsWithIds.put(R.id.count_divider, 22);
        sViewsWithIds.put(R.id.vip_save_time, 23);
        sViewsWithIds.put(R.id.iv_vip_expire, 24);
        sViewsWithIds.put(R.id.ll_game_duration, 25);
        sViewsWithIds.put(R.id.tv_duration, 26);
        sViewsWithIds.put(R.id.tv_duration_record, 27);
        sViewsWithIds.put(R.id.cl_config, 28);
        sViewsWithIds.put(R.id.tv_net_state, 29);
        sViewsWithIds.put(R.id.switch_net, 30);
        sViewsWithIds.put(R.id.group_super_resolution, 31);
        sViewsWithIds.put(R.id.tv_super_resolution, 32);
        sViewsWithIds.put(R.id.iv_beta, 33);
        sViewsWithIds.put(R.id.switch_super_resolution, 34);
        sViewsWithIds.put(R.id.tv_hd_label, 35);
        sViewsWithIds.put(R.id.tv_hd, 36);
        sViewsWithIds.put(R.id.fl_launcher, 37);
        sViewsWithIds.put(R.id.tv_create_launcher, 38);
        sViewsWithIds.put(R.id.pv_game_status, 39);
        sViewsWithIds.put(R.id.cl_message, 40);
        sViewsWithIds.put(R.id.tv_message, 41);
        sViewsWithIds.put(R.id.iv_red_dot, 42);
        sViewsWithIds.put(R.id.tv_qq, 43);
        sViewsWithIds.put(R.id.tv_feedback, 44);
        sViewsWithIds.put(R.id.tv_earning_time, 45);
        sViewsWithIds.put(R.id.view_net_info, 46);
        sViewsWithIds.put(R.id.view_cover, 47);
    }

    public FragmentGameFloatwindowNewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings runs before the private constructor and fills an Object array of 48 entries.
        // Entry n holds the view whose id maps to n, and entry 0 holds the root. The null argument
        // means no included layouts are tracked.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 48, null, sViewsWithIds));
    }
    private FragmentGameFloatwindowNewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view class in the layout, or a ClassCastException is
        // thrown here. The argument order must match the superclass constructor: for example, slot
        // 28 (cl_config) goes first and slot 0, the root FrameLayout, goes fifth.
        super(bindingComponent, root
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.Group) bindings[31]
            , (com.welbenia.common.widget.AvatarView) bindings[6]
            , (com.welbenia.common.widget.AvatarView) bindings[13]
            , (android.widget.ImageView) bindings[42]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.LinearLayout) bindings[25]
            , (com.cloud.mobilecloud.widget.GradientProgressView) bindings[39]
            , (android.widget.Switch) bindings[30]
            , (android.widget.Switch) bindings[34]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.view.View) bindings[47]
            , (com.cloud.mobilecloud.widget.GameNetInfoView) bindings[46]
            , (com.cloud.mobilecloud.widget.VIPRightsView) bindings[19]
            , (com.cloud.mobilecloud.widget.VIPRightsView) bindings[21]
            , (com.cloud.mobilecloud.widget.VIPRightsView) bindings[23]
        );
        // Clears the tag on the root FrameLayout, which mapBindings has already read, before the
        // root view is linked to this binding.
        this.flRoot.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned. It replaces the all-ones value from the field
        // initializer with 1 and schedules the first rebind.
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
