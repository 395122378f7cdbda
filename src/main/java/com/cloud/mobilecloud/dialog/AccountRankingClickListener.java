/*
 * Unlike its siblings, this router stores target as a Fragment, so only Fragment subclasses can be
 * passed in. Each case then casts down to the concrete fragment its handler needs. Types 0 to 2
 * and the default branch lead to four separate handlers, with the default serving RankingFragment.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog;
import com.xiaomi.tinygame.hr.fragment.RankingFragment;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class AccountRankingClickListener implements View.OnClickListener {
    public final int type;
    public final Fragment target;

    public AccountRankingClickListener(Fragment fragment, int i) {
        this.type = i;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onPortOption1Click((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.onCancelGameClick((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                WebViewSelectPhotoDialog.handleBottomItemClick((WebViewSelectPhotoDialog) this.target, view);
                return;
            default:
                // Reached for type 3 and for any other value not listed above.
                RankingFragment.onSearchClick((RankingFragment) this.target, view);
                return;
        }
    }
}
