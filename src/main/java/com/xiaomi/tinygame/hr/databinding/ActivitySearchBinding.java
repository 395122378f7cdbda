/*
 * View binding for the search layout under a ConstraintLayout root. bind looks up six ids in a
 * fixed order but stores only four views: the back button, search bar, status bar and search text.
 * The fragment container and title bar must still exist for bind to succeed. inflate creates the
 * tree without attaching it and then calls bind, and the first missing id throws a
 * NullPointerException naming it.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.SearchBarLayout;

public final class ActivitySearchBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final SearchBarLayout searchBar;

    @NonNull
    public final View statusBar;

    @NonNull
    public final TextView searchText;

    public ActivitySearchBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull ImageView backButton, @NonNull SearchBarLayout searchBar,
                                 @NonNull View statusBar, @NonNull TextView searchText) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.searchBar = searchBar;
        this.statusBar = statusBar;
        this.searchText = searchText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate hands back the search layout's root. addView attaches
        // it afterwards, and a null parent with attachToParent true fails there.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        String missingId;
        // The fragment container is checked first, so a layout lacking both it and iv_back reports
        // fl_fragment_container.
        int i = R.id.fl_fragment_container;
        FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, i);
        if (fragmentContainer == null) {
            missingId = rootView.getResources().getResourceName(i);
        } else {
            i = R.id.iv_back;
            ImageView backButton = ViewBindings.findChildViewById(rootView, i);
            if (backButton == null) {
                missingId = rootView.getResources().getResourceName(i);
            } else {
                i = R.id.sl_search;
                SearchBarLayout searchBar = ViewBindings.findChildViewById(rootView, i);
                if (searchBar == null) {
                    missingId = rootView.getResources().getResourceName(i);
                } else {
                    i = R.id.status_bar;
                    View statusBar = ViewBindings.findChildViewById(rootView, i);
                    if (statusBar == null) {
                        missingId = rootView.getResources().getResourceName(i);
                    } else {
                        i = R.id.title_bar;
                        // This is a plain View lookup, so title_bar may be any view class, and
                        // only its presence is required.
                        View titleBar = ViewBindings.findChildViewById(rootView, i);
                        if (titleBar == null) {
                            missingId = rootView.getResources().getResourceName(i);
                        } else {
                            i = R.id.tv_search;
                            TextView searchText = ViewBindings.findChildViewById(rootView, i);
                            if (searchText == null) {
                                missingId = rootView.getResources().getResourceName(i);
                            } else {
                                // Casting the root to ConstraintLayout means this binding fails
                                // with ClassCastException if the search layout's root type
                                // changes.
                                return new ActivitySearchBinding((ConstraintLayout) rootView, backButton, searchBar, statusBar, searchText);
                            }
                        }
                    }
                }
            }
        }
        // missingId is assigned on every failing branch, so the message always carries the
        // resource name of the first absent view. For example, a missing search bar yields the
        // full name of sl_search.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
