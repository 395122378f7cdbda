/*
 * Callbacks fired with the fragment each time its tracked visibility turns on or off.
 */
package com.xiaomi.tinygame.base.base.visibility;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public interface FragmentVisibilityListener {

    void onFragmentVisible(@NonNull Fragment fragment);

    void onFragmentInVisible(@NonNull Fragment fragment);
}
