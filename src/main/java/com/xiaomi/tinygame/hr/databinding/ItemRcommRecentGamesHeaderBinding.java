/*
 * Inflates the item_rcomm_recent_games_header layout, whose root is a FrameLayout, and wraps that
 * root as a ViewBinding. bind requires no child ids, so its only checks are a non-null view and
 * the cast.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.hr.R;

public final class ItemRcommRecentGamesHeaderBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public ItemRcommRecentGamesHeaderBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommRecentGamesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRcommRecentGamesHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view the FrameLayout root rather than the parent; a true
        // attachToParent needs a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.item_rcomm_recent_games_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommRecentGamesHeaderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A non-null root that is not a FrameLayout fails here with ClassCastException.
        return new ItemRcommRecentGamesHeaderBinding((FrameLayout) rootView);
    }
}
