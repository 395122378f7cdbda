/*
 * Callback fired when a fragment's show counts as a page view.
 */
package com.xiaomi.tinygame.base.base.visibility;

public interface FragmentPageViewListener {

    void onPageView();
}
