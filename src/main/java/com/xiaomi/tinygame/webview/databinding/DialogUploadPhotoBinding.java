/*
 * Wraps the upload-photo dialog layout: inflate builds the view tree from dialog_upload_photo,
 * then bind looks up the camera, cancel and select-photo text views by ID and keeps them with the
 * root in final fields. A caller passing attachToParent true must also pass a non-null parent,
 * since the root is added with addView. A missing child makes bind throw a NullPointerException
 * naming that view's resource, so callers get either a complete binding or an exception.
 */
package com.xiaomi.tinygame.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.webview.R;

public final class DialogUploadPhotoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvCamera;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvSelectPhoto;

    public DialogUploadPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCamera,
            @NonNull TextView tvCancel, @NonNull TextView tvSelectPhoto) {
        this.rootView = rootView;
        this.tvCamera = tvCamera;
        this.tvCancel = tvCancel;
        this.tvSelectPhoto = tvSelectPhoto;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogUploadPhotoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Labeled block: each failed lookup breaks out with id still holding the ID that was not
        // found, so the error below can name it; reaching the return means all three views were
        // found.
        missingId: {
            id = R.id.tv_camera;
            TextView tvCamera = ViewBindings.findChildViewById(rootView, id);
            if (tvCamera == null) {
                break missingId;
            }

            id = R.id.tv_cancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tv_select_photo;
            TextView tvSelectPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPhoto == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogUploadPhotoBinding((LinearLayout) rootView, tvCamera, tvCancel, tvSelectPhoto);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/tv_cancel for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DialogUploadPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUploadPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false so parent only supplies layout parameters; attaching
        // is done by addView below, which keeps the returned root as the inflated view itself
        // rather than the parent.
        View root = inflater.inflate(R.layout.dialog_upload_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
