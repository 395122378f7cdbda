/*
 * Concrete binding for the privacy dialog. It finds the six views by ID once, passes them to the
 * parent constructor and tracks rebinding with a single dirty flag. It declares no variables or
 * observables, so setVariable, onFieldChange and executeBindings only accept, ignore or clear
 * state.
 */
package com.cloud.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobile.common.R;

public class CloudDialogPrivacyBindingImpl extends CloudDialogPrivacyBinding {

  @Nullable
  public static final SparseIntArray sViewsWithIds;
  static {
    // Maps each view ID to its slot in the bindings array. Slot 0 is the root, so the array needs
    // 7 entries.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.cl_root, 1);
    sViewsWithIds.put(R.id.tv_title, 2);
    sViewsWithIds.put(R.id.tv_content, 3);
    sViewsWithIds.put(R.id.bt_no, 4);
    sViewsWithIds.put(R.id.bt_confirm, 5);
    sViewsWithIds.put(R.id.iv_close, 6);
  }

  public CloudDialogPrivacyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the view tree once and fills the array using these slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }
  private CloudDialogPrivacyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
    // Stores this binding on the root view so later lookups from the root find it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // 0x1L is the only flag bit, and any nonzero value means a rebind is pending.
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
    // Returns true for any variable ID without storing the value.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public final void executeBindings() {
    synchronized(this) {
      // Clearing the flag is all a rebind does, because no expressions are bound.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  public long mDirtyFlags = 0xffffffffffffffffL;
}
