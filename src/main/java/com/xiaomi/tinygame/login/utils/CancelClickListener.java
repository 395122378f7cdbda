/*
 * Click handler that calls b() on the stored BaseLoginFragment.e_2, and does nothing when that
 * listener is null.
 */
package com.xiaomi.tinygame.login.utils;

import android.view.View;

import com.xiaomi.passport.ui.page.BaseLoginFragment;

public final class CancelClickListener implements View.OnClickListener {
    public final BaseLoginFragment.e_2 listener;

    public CancelClickListener(BaseLoginFragment.e_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.b();
        }
    }
}
