/*
 * Inflates or wraps the item_rcomm_ranking_child_top layout as a ViewBinding whose only exposed
 * view is its root ConstraintLayout. Both inflate overloads end in bind, which is the one place
 * that checks the tree. It looks up nineteen required child ids in a fixed order and throws on the
 * first one that is absent. A binding object therefore exists only for a view tree that holds
 * every one of those ids and whose root is a ConstraintLayout.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;

public final class ItemRcommRankingChildTopBinding implements ViewBinding {
    /**
     * Root of the inflated layout, set once in the constructor; it is the same object getRoot
     * returns.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Does no checking of its own, so callers that skip bind get no guarantee that the required
     * children are present.
     */
    public ItemRcommRankingChildTopBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static ItemRcommRankingChildTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true the parent must be non-null, since it receives the new root
     * through addView and a null parent would throw there.
     */
    @NonNull
    public static ItemRcommRankingChildTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false even when attaching, because inflate with true would
        // return the parent instead of the layout's own root, and bind needs the layout root; the
        // parent still supplies layout params here.
        View root = inflater.inflate(R.layout.item_rcomm_ranking_child_top, parent, false);
        // Attaching by hand after inflation keeps the returned view the layout root while still
        // placing it in the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Validates an existing view tree, for example one inflated elsewhere, and either returns a
     * binding or throws NullPointerException; it never returns null.
     */
    @NonNull
    public static ItemRcommRankingChildTopBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Any break out of this labeled block skips the success return and falls through to the
        // error path with id still holding the id that failed.
        missingId:
        {
            id = R.id.group_ranking_1;
            Group groupRanking1 = ViewBindings.findChildViewById(rootView, id);
            if (groupRanking1 == null) {
                break missingId;
            }

            id = R.id.group_ranking_2;
            Group groupRanking2 = ViewBindings.findChildViewById(rootView, id);
            if (groupRanking2 == null) {
                break missingId;
            }

            // Example: if group_ranking_1 and group_ranking_2 are found but group_ranking_3 is
            // not, the break leaves id equal to R.id.group_ranking_3, the remaining sixteen ids
            // are never looked up, and the thrown message ends with that id's resource name.
            id = R.id.group_ranking_3;
            Group groupRanking3 = ViewBindings.findChildViewById(rootView, id);
            if (groupRanking3 == null) {
                break missingId;
            }

            id = R.id.iv_ranking_1_bottom;
            ImageView ivRanking1Bottom = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking1Bottom == null) {
                break missingId;
            }

            id = R.id.iv_ranking_1_game_icon;
            RoundedImageView ivRanking1GameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking1GameIcon == null) {
                break missingId;
            }

            id = R.id.iv_ranking_2_bottom;
            ImageView ivRanking2Bottom = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking2Bottom == null) {
                break missingId;
            }

            id = R.id.iv_ranking_2_game_icon;
            RoundedImageView ivRanking2GameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking2GameIcon == null) {
                break missingId;
            }

            id = R.id.iv_ranking_3_bottom;
            ImageView ivRanking3Bottom = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking3Bottom == null) {
                break missingId;
            }

            id = R.id.iv_ranking_3_game_icon;
            RoundedImageView ivRanking3GameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivRanking3GameIcon == null) {
                break missingId;
            }

            id = R.id.tv_play_in_sec_1;
            TextView tvPlayInSec1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayInSec1 == null) {
                break missingId;
            }

            id = R.id.tv_play_in_sec_2;
            TextView tvPlayInSec2 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayInSec2 == null) {
                break missingId;
            }

            id = R.id.tv_play_in_sec_3;
            TextView tvPlayInSec3 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayInSec3 == null) {
                break missingId;
            }

            id = R.id.tv_ranking_1_game_name;
            TextView tvRanking1GameName = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking1GameName == null) {
                break missingId;
            }

            id = R.id.tv_ranking_2_game_name;
            TextView tvRanking2GameName = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking2GameName == null) {
                break missingId;
            }

            id = R.id.tv_ranking_3_game_name;
            TextView tvRanking3GameName = ViewBindings.findChildViewById(rootView, id);
            if (tvRanking3GameName == null) {
                break missingId;
            }

            id = R.id.v_anchor;
            View vAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vAnchor == null) {
                break missingId;
            }

            id = R.id.v_ranking_1_click;
            View vRanking1Click = ViewBindings.findChildViewById(rootView, id);
            if (vRanking1Click == null) {
                break missingId;
            }

            id = R.id.v_ranking_2_click;
            View vRanking2Click = ViewBindings.findChildViewById(rootView, id);
            if (vRanking2Click == null) {
                break missingId;
            }

            id = R.id.v_ranking_3_click;
            View vRanking3Click = ViewBindings.findChildViewById(rootView, id);
            if (vRanking3Click == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeeded; the cast throws ClassCastException
            // if the layout's root is not a ConstraintLayout.
            return new ItemRcommRankingChildTopBinding((ConstraintLayout) rootView);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the exception
        // names the view instead of an opaque integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
