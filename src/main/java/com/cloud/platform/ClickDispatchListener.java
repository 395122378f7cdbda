/*
 * One click listener class serves several screens: it stores a target object and a type code, and
 * forwards each click with that target and the clicked view to the static handler the code
 * selects.
 */
package com.cloud.platform;

import android.view.View;

import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.xiaomi.tinygame.hr.activity.SearchActivity;
import com.xiaomi.tinygame.mine.activity.SettingsActivity;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ClickDispatchListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View obj) {
        // Types 0, 1 and 2 pick fixed handlers, and any other value falls to the settings handler;
        // the target must be of the matching class, or the cast throws.
        switch (this.type) {
            case 0:
                PrivacyDialog.noClickHandler((PrivacyDialog) this.target, obj);
                return;
            case 1:
                StyledPlayerControlView.a((StyledPlayerControlView) this.target, obj);
                return;
            case 2:
                SearchActivity.onBackClick((SearchActivity) this.target, obj);
                return;
            default:
                SettingsActivity.onRevokeAgreementClick((SettingsActivity) this.target, obj);
                return;
        }
    }
}
