/*
 * Binds the fragment_classification_child layout, a LinearLayout root holding three sort radio
 * buttons, their radio group and a RecyclerView for the game list. Both inflate overloads produce
 * the layout root and pass it to bind. bind resolves each id in order and either returns a fully
 * populated binding or throws for the first id it cannot find.
 */
package com.xiaomi.tinygame.hr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.tinygame.hr.R;

public final class FragmentClassificationChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton sortNewestButton;

  @NonNull
  public final RadioButton sortPopularButton;

  @NonNull
  public final RadioButton sortTotalButton;

  /**
   * Each button and the group are looked up by id separately under the root, so bind does not
   * check that the buttons sit inside this group.
   */
  @NonNull
  public final RadioGroup sortRadioGroup;

  /**
   * Bound from rv_game_list.
   */
  @NonNull
  public final RecyclerView contentView;

  public FragmentClassificationChildBinding(@NonNull LinearLayout rootView,
      @NonNull RadioButton sortNewestButton, @NonNull RadioButton sortPopularButton,
      @NonNull RadioButton sortTotalButton, @NonNull RadioGroup sortRadioGroup,
      @NonNull RecyclerView contentView) {
    this.rootView = rootView;
    this.sortNewestButton = sortNewestButton;
    this.sortPopularButton = sortPopularButton;
    this.sortTotalButton = sortTotalButton;
    this.sortRadioGroup = sortRadioGroup;
    this.contentView = contentView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClassificationChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClassificationChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params; the call returns the layout root
    // because attaching is done separately.
    View root = inflater.inflate(R.layout.fragment_classification_child, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentClassificationChildBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup, so after a break it names the first missing view. For
    // example, a layout without rg_sort but with all three buttons reports rg_sort, and
    // rv_game_list is never looked up.
    missingId: {
      id = R.id.rb_sort_newest;
      RadioButton sortNewestButton = ViewBindings.findChildViewById(rootView, id);
      if (sortNewestButton == null) {
        break missingId;
      }

      id = R.id.rb_sort_popular;
      RadioButton sortPopularButton = ViewBindings.findChildViewById(rootView, id);
      if (sortPopularButton == null) {
        break missingId;
      }

      id = R.id.rb_sort_total;
      RadioButton sortTotalButton = ViewBindings.findChildViewById(rootView, id);
      if (sortTotalButton == null) {
        break missingId;
      }

      id = R.id.rg_sort;
      RadioGroup sortRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortRadioGroup == null) {
        break missingId;
      }

      id = R.id.rv_game_list;
      RecyclerView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all five views are found, so a different root
      // type throws ClassCastException here.
      return new FragmentClassificationChildBinding((LinearLayout) rootView, sortNewestButton,
          sortPopularButton, sortTotalButton, sortRadioGroup, contentView);
    }
    // getResourceName turns the numeric id into its full resource name for the message, or throws
    // Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
