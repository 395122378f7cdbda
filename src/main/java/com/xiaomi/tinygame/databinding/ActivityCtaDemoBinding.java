/*
 * Wraps the inflated activity_cta_demo layout so callers can reach its root and its button through
 * typed fields. Both inflate overloads lead to bind, which looks up the button and stops at once,
 * throwing with the missing view's resource name, if it is absent.
 */
package com.xiaomi.tinygame.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.R;

public final class ActivityCtaDemoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button ctaButton;

  @NonNull
  public final LinearLayout containerLayout;

  public ActivityCtaDemoBinding(@NonNull LinearLayout rootView, @NonNull Button ctaButton,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.ctaButton = ctaButton;
    // bind passes the same LinearLayout for rootView and containerLayout, so these two fields
    // refer to one view.
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCtaDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCtaDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; when attachToParent is true the view is added by hand
    // afterward, so parent may be null only when attachToParent is false, or parent.addView
    // throws.
    View root = inflater.inflate(R.layout.activity_cta_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCtaDemoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cta_button;
      Button ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        // The break jumps to the throw below with id still holding the button's ID, so the
        // exception message names the cta_button resource.
        break missingId;
      }

      LinearLayout containerLayout = (LinearLayout) rootView;

      return new ActivityCtaDemoBinding((LinearLayout) rootView, ctaButton, containerLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
