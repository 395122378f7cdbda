/*
 * Binds the activity_webview layout: it looks up three required child views by id and fails if any
 * one is missing, keeping the root and the loading view.
 */
package com.xiaomi.tinygame.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.base.view.gloading.GlobalLoadingStatusView;
import com.xiaomi.tinygame.webview.R;

public final class ActivityWebviewBinding implements ViewBinding {

    @NonNull
    public final GlobalLoadingStatusView loadingView;

    @NonNull
    public final ConstraintLayout rootView;

    public ActivityWebviewBinding(
            @NonNull ConstraintLayout rootView ,
            @NonNull GlobalLoadingStatusView loadingView
    ) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller decides where the root
        // goes.
        return bind(inflater.inflate(R.layout.activity_webview, null, false));
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id in id, so breaking out of the block reports the first
        // view that was not found.
        missingId: {
            id = R.id.loadingView;
            GlobalLoadingStatusView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = R.id.webViewTitle;
            BaseTitleView webViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (webViewTitle == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityWebviewBinding(
                    (ConstraintLayout) rootView ,
                    loadingView
            );
        }
        // Turns the numeric id into its resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
