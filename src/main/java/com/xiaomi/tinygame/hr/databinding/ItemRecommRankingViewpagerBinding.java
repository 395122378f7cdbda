/*
 * Inflates the item_recomm_ranking_viewpager layout, whose root is a RecyclerView, and wraps it as
 * a ViewBinding. bind requires no child ids, so a non-null RecyclerView root is all it checks.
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

public final class ItemRecommRankingViewpagerBinding implements ViewBinding {
    @NonNull
    public final RecyclerView rootView;

    public ItemRecommRankingViewpagerBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecommRankingViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecommRankingViewpagerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false returns the RecyclerView root rather than the parent; a true attachToParent needs
        // a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_recomm_ranking_viewpager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecommRankingViewpagerBinding bind(@NonNull View rootView) {
        // A null view fails here with the message rootView; a non-null root of another class fails
        // at the cast below instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ItemRecommRankingViewpagerBinding((RecyclerView) rootView);
    }
}
