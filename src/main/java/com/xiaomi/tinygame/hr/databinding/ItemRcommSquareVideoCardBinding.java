/*
 * Inflates or wraps the item_rcomm_square_video_card layout, a ConstraintLayout root that must
 * hold twelve children. Besides plain image, text and view children, these include a VideoMuteView
 * and a RecycledPlayerView2. Both inflate overloads hand the new root to bind, which looks the ids
 * up in a fixed order and throws a NullPointerException naming the first absent one. A returned
 * binding therefore means every id was found, and it exposes only the root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;
import com.xiaomi.tinygame.hr.views.RecycledPlayerView2;
import com.xiaomi.tinygame.hr.views.VideoMuteView;

public final class ItemRcommSquareVideoCardBinding implements ViewBinding {
    /**
     * Same root view that getRoot returns; fixed at construction.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public ItemRcommSquareVideoCardBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommSquareVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A true attachToParent requires a non-null parent, which receives the root through addView.
     */
    @NonNull
    public static ItemRcommSquareVideoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the returned view is the layout root that bind expects; the
        // parent only lends layout params here.
        View root = inflater.inflate(R.layout.item_rcomm_square_video_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommSquareVideoCardBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // On any break, id still holds the last id assigned, so the message names exactly the
        // first missing view.
        missingId:
        {
            id = R.id.iv_game_cover;
            ImageView ivGameCover = ViewBindings.findChildViewById(rootView, id);
            if (ivGameCover == null) {
                break missingId;
            }

            id = R.id.iv_game_icon;
            RoundedImageView ivGameIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivGameIcon == null) {
                break missingId;
            }

            // findChildViewById returns the view typed as the declared local, so a view with this
            // id but of another class would throw ClassCastException at this assignment rather
            // than take the missing-id path.
            id = R.id.iv_mute;
            VideoMuteView ivMute = ViewBindings.findChildViewById(rootView, id);
            if (ivMute == null) {
                break missingId;
            }

            id = R.id.recycled_player_view;
            RecycledPlayerView2 recycledPlayerView = ViewBindings.findChildViewById(rootView, id);
            if (recycledPlayerView == null) {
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

            id = R.id.tv_game_players;
            TextView tvGamePlayers = ViewBindings.findChildViewById(rootView, id);
            if (tvGamePlayers == null) {
                break missingId;
            }

            id = R.id.tv_game_type;
            TextView tvGameType = ViewBindings.findChildViewById(rootView, id);
            if (tvGameType == null) {
                break missingId;
            }

            // Example: if every id up to tv_game_type is present but tv_play_in_sec is absent, the
            // break leaves id at R.id.tv_play_in_sec and the three later ids are never looked up.
            id = R.id.tv_play_in_sec;
            TextView tvPlayInSec = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayInSec == null) {
                break missingId;
            }

            id = R.id.v_card_anchor;
            View vCardAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vCardAnchor == null) {
                break missingId;
            }

            id = R.id.v_game_cover_mask;
            View vGameCoverMask = ViewBindings.findChildViewById(rootView, id);
            if (vGameCoverMask == null) {
                break missingId;
            }

            id = R.id.v_player_click;
            View vPlayerClick = ViewBindings.findChildViewById(rootView, id);
            if (vPlayerClick == null) {
                break missingId;
            }

            // The ConstraintLayout cast can still throw ClassCastException after all twelve
            // lookups succeed.
            return new ItemRcommSquareVideoCardBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
