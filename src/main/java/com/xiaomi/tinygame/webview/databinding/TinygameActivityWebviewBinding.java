/*
 * Binds the web view activity layout: inflate builds tinygame_activity_webview and hands the root
 * to bind, which requires three children by ID and keeps the root ConstraintLayout and the loading
 * status view. The web view and title view must be present for bind to succeed, but only the
 * loading view is exposed as a field. Passing attachToParent true needs a non-null parent, because
 * the root is then added to it with addView.
 */
package com.xiaomi.tinygame.webview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.BaseTitleView;
import com.xiaomi.tinygame.base.view.gloading.GlobalLoadingStatusView;
import com.xiaomi.tinygame.webview.R;

public final class TinygameActivityWebviewBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final GlobalLoadingStatusView loadingView;

    public TinygameActivityWebviewBinding(@NonNull ConstraintLayout rootView,
            @NonNull GlobalLoadingStatusView loadingView) {
        this.rootView = rootView;
        this.loadingView = loadingView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TinygameActivityWebviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order loadingView, webView, webViewTitle; the first one that is
        // missing breaks out with id set to it, so only that first absent view is reported.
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

            // Casting assumes the layout root is a ConstraintLayout; another root type throws
            // ClassCastException.
            return new TinygameActivityWebviewBinding((ConstraintLayout) rootView, loadingView);
        }
        // For example, a missing webView yields a message ending in the resource name of
        // R.id.webView, taken from id as it was when the block was left.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TinygameActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TinygameActivityWebviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Giving parent without attaching lets the inflater build the root's layout params from
        // it; the addView below attaches only when asked.
        View root = inflater.inflate(R.layout.tinygame_activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
