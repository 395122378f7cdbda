/*
 * Concrete holder for the remaining-time layout. The constructor maps six tagged views into a
 * 7-slot array, passes three of them to the parent as named fields, clears the root's tag, links
 * the holder to the root and marks it dirty. There are no variables or expressions, so
 * executeBindings only resets the dirty flag.
 */
package com.cloud.mobilecloud.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.cloud.mobilecloud.R;

public class ViewLoadingRemainTimeBindingImpl extends ViewLoadingRemainTimeBinding {

  /**
   * Slot numbers follow this map, not the constructor's parameter order; slot 0 is the root
   * LinearLayout.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.skv_time, 1);
    sViewsWithIds.put(R.id.tv_remain_time, 2);
    sViewsWithIds.put(R.id.ll_video_reward, 3);
    sViewsWithIds.put(R.id.iv_video_icon, 4);
    sViewsWithIds.put(R.id.tv_video_count, 5);
    sViewsWithIds.put(R.id.iv_arrow_icon, 6);
  }

  public long mDirtyFlags = -1L;

  public ViewLoadingRemainTimeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
  }

  private ViewLoadingRemainTimeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Fields are picked by slot: videoRewardLayout from slot 3 (ll_video_reward), remainTimeText
    // from slot 2 (tv_remain_time) and videoCountText from slot 5 (tv_video_count). Slots 1, 4 and
    // 6 are resolved but not kept as fields.
    super(bindingComponent, root
        , (LinearLayout) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[5]
        );
    ((LinearLayout) bindings[0]).setTag(null);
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
}
