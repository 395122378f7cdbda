/*
 * Inflates the item_rcomm_recent_games layout, whose root is itself a RecyclerView, and wraps that
 * root as a ViewBinding. With no required child ids, bind only rejects a null view and casts, so
 * binding any RecyclerView root succeeds.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xiaomi.tinygame.hr.R;

public final class ItemRcommRecentGamesBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    public ItemRcommRecentGamesBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommRecentGamesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRcommRecentGamesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false here keeps the returned view the layout root; attaching happens below only when
        // asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_rcomm_recent_games, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommRecentGamesBinding bind(@NonNull View rootView) {
        // The only explicit check bind makes; a non-null root that is not a RecyclerView instead
        // fails at the cast below with ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemRcommRecentGamesBinding((RecyclerView) rootView);
    }
}
