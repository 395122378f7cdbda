/*
 * Wraps the dialogfragment_inputtext layout with androidx view binding, exposing its FrameLayout
 * root, the input EditText, and the cancel and sure TextViews. inflate builds the tree and adds it
 * to a parent when asked, before calling bind. bind finds the three children by id and throws on
 * the first one missing.
 */
package com.cloud.mobilecloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cloud.mobilecloud.R;

public final class DialogfragmentInputtextBinding implements ViewBinding {
  @NonNull
  public final EditText inputEditText;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView sureText;

  /**
   * All arguments are non-null; bind calls this only after all three lookups succeed.
   */
  public DialogfragmentInputtextBinding(@NonNull FrameLayout rootView,
      @NonNull EditText inputEditText, @NonNull TextView cancelText, @NonNull TextView sureText) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.cancelText = cancelText;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogfragmentInputtextBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogfragmentInputtextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, while parent still supplies layout parameters. A null parent
    // with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.dialogfragment_inputtext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogfragmentInputtextBinding bind(@NonNull View rootView) {
    // Lookups run in the order edittext_input, tv_cancel, tv_sure. The first one absent leaves its
    // id here, and the labeled break jumps past the return.
    int id;
    missingId: {
      id = R.id.edittext_input;
      EditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView sureText = ViewBindings.findChildViewById(rootView, id);
      if (sureText == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or the cast throws ClassCastException.
      return new DialogfragmentInputtextBinding((FrameLayout) rootView, inputEditText, cancelText,
          sureText);
    }
    // The message carries the full resource name, for example the package-qualified id/tv_sure
    // when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
