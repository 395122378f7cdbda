/*
 * Concrete holder for the buy-VIP layout, which has no bound variables or expressions.
 * Construction maps the layout's views into slots, clears the root's tag, ties the holder to the
 * root and marks everything dirty. executeBindings later only resets the dirty flag, since there
 * is nothing to write to the views.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobilecloud.R;

public class ViewLoadingBuyVipBindingImpl extends ViewLoadingBuyVipBinding {

  /**
   * Maps each tagged view id to its slot in the bindings array. Slot 0 is kept for the root, which
   * gives 4 slots in all.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.bg_buy_vip, 1);
    sViewsWithIds.put(R.id.iv_buy_vip, 2);
    sViewsWithIds.put(R.id.tv_vip_discount, 3);
  }

  public long mDirtyFlags = -1L;

  public ViewLoadingBuyVipBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 4-element array: index 0 holds the root ConstraintLayout, and indexes 1
    // to 3 hold the views listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private ViewLoadingBuyVipBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        );
    ((ConstraintLayout) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public final void invalidateAll() {
    synchronized(this) {
        // Single dirty bit: hasPendingBindings reports true until executeBindings sets it back to
        // 0.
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
}
