/*
 * Binds the dialog_pic_capture layout to typed fields. inflate creates the view tree and passes it
 * to bind, which verifies the required child ids one at a time and constructs the binding only
 * when all are found. A missing id ends in a NullPointerException naming that id, and a root other
 * than a LinearLayout fails the cast.
 */
package com.xiaomi.tinygame.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.login.R;

public final class DialogPicCaptureBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView captchaImage;

    @NonNull
    public final EditText ticketInput;

    @NonNull
    public final TextView confirmButton;

    public DialogPicCaptureBinding(@NonNull LinearLayout rootView, @NonNull ImageView captchaImage,
            @NonNull EditText ticketInput, @NonNull TextView confirmButton) {
        this.rootView = rootView;
        this.captchaImage = captchaImage;
        this.ticketInput = ticketInput;
        this.confirmButton = confirmButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPicCaptureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it. The
     * inflater itself never attaches, so the view is added exactly once.
     */
    @NonNull
    public static DialogPicCaptureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_pic_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPicCaptureBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A failed lookup breaks out with id still holding the failing id, and the code after this
        // block reports that name.
        missingId: {
            id = R.id.capture_ticket;
            ImageView captureTicket = ViewBindings.findChildViewById(rootView, id);
            if (captureTicket == null) {
                break missingId;
            }

            id = R.id.ticket;
            EditText ticket = ViewBindings.findChildViewById(rootView, id);
            if (ticket == null) {
                break missingId;
            }

            // ticket_layout has to exist for bind to succeed, although only three children are
            // handed to the constructor.
            id = R.id.ticket_layout;
            LinearLayout ticketLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticketLayout == null) {
                break missingId;
            }

            id = R.id.tv_comfirm;
            TextView tvComfirm = ViewBindings.findChildViewById(rootView, id);
            if (tvComfirm == null) {
                break missingId;
            }

            // capture_ticket becomes captchaImage, ticket becomes ticketInput and tv_comfirm
            // becomes confirmButton. The root must be a LinearLayout or the cast throws.
            return new DialogPicCaptureBinding((LinearLayout) rootView, captureTicket, ticket,
                    tvComfirm);
        }
        // The full resource name, in package:type/entry form, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
