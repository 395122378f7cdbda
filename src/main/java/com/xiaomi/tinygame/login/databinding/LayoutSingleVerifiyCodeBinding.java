/*
 * Binds the layout_single_verifiy_code layout. inflate creates the view tree and bind requires the
 * editText child to be present before wrapping the root. The root must be a FrameLayout, because
 * bind casts it, and a missing child ends in a NullPointerException naming the id.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.login.R;

public final class LayoutSingleVerifiyCodeBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public LayoutSingleVerifiyCodeBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSingleVerifiyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSingleVerifiyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent lets the inflater build layout params while leaving attachment to
        // addView. That call runs only when attachToParent is true, and then needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_single_verifiy_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSingleVerifiyCodeBinding bind(@NonNull View rootView) {
        // The required child is looked up; a missing id is reported.
        int id;
        // If editText is absent, the code breaks out of the block with its id kept for the error
        // message.
        missingId: {
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            // The found EditText is not stored. Only the FrameLayout root, whose cast throws for
            // any other type, is wrapped.
            return new LayoutSingleVerifiyCodeBinding((FrameLayout) rootView);
        }
        // getResourceName supplies the full package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
