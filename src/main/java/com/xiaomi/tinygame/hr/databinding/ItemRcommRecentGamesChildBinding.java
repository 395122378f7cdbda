/*
 * Inflates or wraps the item_rcomm_recent_games_child layout, a LinearLayout root with four
 * required children. Both inflate overloads pass the new root to bind. bind checks iv_game_icon,
 * iv_recomm, tv_game_desc and tv_game_name in that order and throws a NullPointerException naming
 * the first absent id. The returned binding exposes only the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;

public final class ItemRcommRecentGamesChildBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    public ItemRcommRecentGamesChildBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommRecentGamesChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRcommRecentGamesChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the result is the layout's LinearLayout root, not
        // the parent; attachToParent true requires a non-null parent for the addView below.
        View root = inflater.inflate(R.layout.item_rcomm_recent_games_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommRecentGamesChildBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // A break here carries the failing id to the exception below; for example, a layout
        // missing only tv_game_desc passes the first two lookups and reports tv_game_desc, and
        // tv_game_name is never looked up.
        missingId:
        {
            id = R.id.iv_game_icon;
            RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            id = R.id.iv_recomm;
            ImageView ivRecomm = ViewBindings.findChildViewById(rootView, id);
            if (ivRecomm == null) {
                break missingId;
            }

            id = R.id.tv_game_desc;
            TextView tvGameDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvGameDesc == null) {
                break missingId;
            }

            id = R.id.tv_game_name;
            TextView tvGameName = ViewBindings.findChildViewById(rootView, id);
            if (tvGameName == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout root is not a LinearLayout, even
            // after every child was found.
            return new ItemRcommRecentGamesChildBinding((LinearLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
