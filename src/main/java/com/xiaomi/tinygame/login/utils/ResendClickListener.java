/*
 * Click handler that calls a() on the stored BaseLoginFragment.e_2, and does nothing when that
 * listener is null.
 */
package com.xiaomi.tinygame.login.utils;

import android.view.View;

import com.xiaomi.passport.ui.page.BaseLoginFragment;

public final class ResendClickListener implements View.OnClickListener {
    public final BaseLoginFragment.e_2 listener;

    public ResendClickListener(BaseLoginFragment.e_2 listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.a();
        }
    }
}
