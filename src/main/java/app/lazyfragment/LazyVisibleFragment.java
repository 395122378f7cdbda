/*
 * Contract a fragment implements so a VisibleDelegate2 can query its visibility and deliver
 * visibility and lazy-init callbacks.
 */
package app.lazyfragment;

import android.os.Bundle;

import androidx.annotation.Nullable;

public interface LazyVisibleFragment {
    VisibleDelegate2 getVisibleDelegate();

    boolean isFragmentVisible();

    void onFragmentInVisible();

    void onFragmentVisible();

    void onLazyInitView(@Nullable Bundle bundle);
}
