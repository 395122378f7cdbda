/*
 * Contract for fragments that own a VisibleDelegate. The delegate calls the onFragmentVisible,
 * onFragmentInVisible, onLazyInitView and onPageView hooks. It reads isFragmentVisible on a parent
 * fragment to decide whether a child may become visible.
 */
package com.xiaomi.tinygame.base.base.visibility;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface IVisibilityFragment {

    boolean isFragmentVisible();

    void addFragmentVisibilityListener(FragmentVisibilityListener listener);

    void removeFragmentVisibilityListener(FragmentVisibilityListener listener);

    void addFragmentPageViewListener(FragmentPageViewListener listener);

    void removeFragmentPageViewListener(FragmentPageViewListener listener);

    VisibleDelegate getVisibleDelegate();

    void onFragmentVisible();

    void onFragmentInVisible();

    void onLazyInitView(@Nullable Bundle savedInstanceState);

    void onPageView();
}
