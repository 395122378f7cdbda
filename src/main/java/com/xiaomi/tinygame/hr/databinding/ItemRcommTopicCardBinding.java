/*
 * Inflates or wraps the item_rcomm_topic_card layout, a LinearLayout root that must hold iv_more,
 * the RecyclerView rv_topic and three TextViews. bind checks these five ids in a fixed order and
 * throws a NullPointerException naming the first absent one. Both inflate overloads route through
 * it, so every binding they return has passed the check. The binding exposes only the root.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class ItemRcommTopicCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ItemRcommTopicCardBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since a null one would throw at addView.
     */
    @NonNull
    public static ItemRcommTopicCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root, which bind expects, instead of the parent.
        View root = inflater.inflate(R.layout.item_rcomm_topic_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommTopicCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        missingId:
        {
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.rv_topic;
            // A view with id rv_topic that is not a RecyclerView fails at this assignment with
            // ClassCastException, not through the missing-id path.
            RecyclerView rvTopic = ViewBindings.findChildViewById(rootView, id);
            if (rvTopic == null) {
                break missingId;
            }

            id = R.id.tv_more;
            TextView tvMore = ViewBindings.findChildViewById(rootView, id);
            if (tvMore == null) {
                break missingId;
            }

            id = R.id.tv_topic_desc;
            TextView tvTopicDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicDesc == null) {
                break missingId;
            }

            id = R.id.tv_topic_title;
            TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicTitle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a LinearLayout still
            // throws ClassCastException here.
            return new ItemRcommTopicCardBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
