/*
 * Inflates or wraps the item_rcomm_topic_card_child layout, a ConstraintLayout root that must hold
 * seven children: a RoundedImageView, three TextViews and three plain View anchors. Both inflate
 * overloads pass the new root to bind. bind checks those ids in a fixed order and throws a
 * NullPointerException naming the first absent one. Any binding returned exposes only the root.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.base.view.RoundedImageView;
import com.xiaomi.tinygame.hr.R;

public final class ItemRcommTopicCardChildBinding implements ViewBinding {
    /**
     * The layout root; getRoot returns this same object.
     */
    @NonNull
    public final ConstraintLayout rootView;

    public ItemRcommTopicCardChildBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRcommTopicCardChildBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true requires a non-null parent, which gets the root through addView after
     * inflation.
     */
    @NonNull
    public static ItemRcommTopicCardChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout root rather than the parent, so bind
        // can check and cast it.
        View root = inflater.inflate(R.layout.item_rcomm_topic_card_child, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRcommTopicCardChildBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its resource name.
        int id;
        // Breaking out leaves id at the failing lookup; for example, if only
        // v_topic_game_1_players_anchor is absent, the six earlier lookups pass and the message
        // names that last id.
        missingId:
        {
            id = R.id.iv_topic_game_1_icon;
            RoundedImageView ivTopicGame1Icon = ViewBindings.findChildViewById(rootView, id);
            if (ivTopicGame1Icon == null) {
                break missingId;
            }

            id = R.id.tv_play_in_sec_1;
            TextView tvPlayInSec1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPlayInSec1 == null) {
                break missingId;
            }

            id = R.id.tv_topic_game_1_name;
            TextView tvTopicGame1Name = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicGame1Name == null) {
                break missingId;
            }

            id = R.id.tv_topic_game_1_players;
            TextView tvTopicGame1Players = ViewBindings.findChildViewById(rootView, id);
            if (tvTopicGame1Players == null) {
                break missingId;
            }

            // These three ids are fetched as plain View, so any view class satisfies them and only
            // their presence is checked.
            id = R.id.v_topic_game_1_anchor;
            View vTopicGame1Anchor = ViewBindings.findChildViewById(rootView, id);
            if (vTopicGame1Anchor == null) {
                break missingId;
            }

            id = R.id.v_topic_game_1_name_anchor;
            View vTopicGame1NameAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vTopicGame1NameAnchor == null) {
                break missingId;
            }

            id = R.id.v_topic_game_1_players_anchor;
            View vTopicGame1PlayersAnchor = ViewBindings.findChildViewById(rootView, id);
            if (vTopicGame1PlayersAnchor == null) {
                break missingId;
            }

            // All seven lookups passed; the cast throws ClassCastException if the root is not a
            // ConstraintLayout.
            return new ItemRcommTopicCardChildBinding((ConstraintLayout) rootView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
