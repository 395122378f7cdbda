/*
 * Maps the test screen's view tree into a 14-slot array and hands eight of those views to the
 * superclass fields. With no variables, the single dirty flag only records whether a rebind is
 * pending: the constructor sets it through invalidateAll and executeBindings clears it.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cloud.mobilecloud.R;

public class ActivityTestBindingImpl extends ActivityTestBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, becomes 1 in the constructor's invalidateAll and returns to 0 once
     * executeBindings runs.
     */
    public long dirtyFlags;

    @Override
    public final boolean setVariable(int i, @Nullable Object obj) {
        // Any variable id is reported as accepted, though nothing is stored.
        return true;
    }

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id gets a slot in the mapBindings array; slots 1, 3, 5, 6 and 11 (title bar,
        // setting label, dividers and environment label) are mapped but never stored in a field.
        sparseIntArray.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.settingsCloseTv, 2);
        sViewsWithIds.put(R.id.tv_setting, 3);
        sViewsWithIds.put(R.id.tv_content, 4);
        sViewsWithIds.put(R.id.v_split1, 5);
        sViewsWithIds.put(R.id.tv_env_label, 6);
        sViewsWithIds.put(R.id.rg_env, 7);
        sViewsWithIds.put(R.id.rb_env_test, 8);
        sViewsWithIds.put(R.id.rb_env_preview, 9);
        sViewsWithIds.put(R.id.rb_env_online, 10);
        sViewsWithIds.put(R.id.v_split2, 11);
        sViewsWithIds.put(R.id.et_schedule, 12);
        sViewsWithIds.put(R.id.btn_schedule, 13);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    public ActivityTestBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 14 slots are slot 0 for the root plus the 13 ids registered in sViewsWithIds.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 14, (ViewDataBinding.IncludedLayouts) null, sViewsWithIds));
    }

    // Takes the views mapped once by mapBindings so they can be handed to the superclass.
    private ActivityTestBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The superclass takes views in its own order, so slots are picked by id: slot 13 is
        // btn_schedule, 12 et_schedule, then 10, 9, 8 give online, preview and test, 7 is rg_env,
        // and 2 and 4 are the close label and content.
        super(dataBindingComponent, view, (Button) bindings[13], (EditText) bindings[12], (AppCompatRadioButton) bindings[10], (AppCompatRadioButton) bindings[9], (AppCompatRadioButton) bindings[8], (RadioGroup) bindings[7], (TextView) bindings[2], (TextView) bindings[4]);
        this.dirtyFlags = -1L;
        ((FrameLayout) bindings[0]).setTag(null);
        setRootTag(view);
        // Leaves one rebind pending; hasPendingBindings reports true until executeBindings clears
        // the flag.
        invalidateAll();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that writes the flag, so a concurrent invalidateAll or
            // executeBindings is seen whole.
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // No observable fields exist, so a field change never triggers a rebind.
        return false;
    }
}
