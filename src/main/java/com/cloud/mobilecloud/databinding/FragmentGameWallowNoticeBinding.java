package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.cloud.mobilecloud.R;

import java.util.Objects;

/**
 * A view binding for {@link LinearLayoutCompat}
 * @see #getRoot root view
 * @see LinearLayoutCompat#getId id of the root view
 */
public final class FragmentGameWallowNoticeBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootLayout;

  public FragmentGameWallowNoticeBinding(@NonNull LinearLayoutCompat rootLayout) {
    this.rootLayout = rootLayout;
  }

  @NonNull
  @Override
  public View getRoot() {
    return this.rootLayout;
  }

  /**
   * Inflates {@link FragmentGameWallowNoticeBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @param parent root parent to optionally attach the inflated hierarchy to
   * @param bind attach the inflated hierarchy to {@code parent} if true
   * @return an instance on inflated {@link FragmentGameWallowNoticeBinding}
   */
  @NonNull
  public static FragmentGameWallowNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean bind) {
    // Passing parent with attach false lets the root take layout params from parent. It is added
    // below only when bind is true.
    final View root = inflater.inflate(R.layout.fragment_game_wallow_notice, parent, false);
    // parent must be non-null when bind is true, or addView throws NullPointerException.
    if (bind) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates {@link FragmentGameWallowNoticeBinding} from a {@link LayoutInflater}.
   * @param inflater inflater used to inflate the resource file
   * @return an instance on inflated {@link FragmentGameWallowNoticeBinding}
   */
  @NonNull
  public static FragmentGameWallowNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached binding, and the caller must add getRoot() to a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Binds the inflated {@link android.view.View}.
   * @param rootView root view of the inflated resource file
   * @return an instance of {@link FragmentGameWallowNoticeBinding} bound to the given {@code rootView}
   */
  @NonNull
  public static FragmentGameWallowNoticeBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView".
    Objects.requireNonNull(rootView, "rootView");
    // No children are checked. The root itself must be a LinearLayoutCompat, or the cast throws
    // ClassCastException.
    return new FragmentGameWallowNoticeBinding((LinearLayoutCompat) rootView);
  }
}
