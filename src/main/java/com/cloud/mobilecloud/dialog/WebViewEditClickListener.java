/*
 * Four-way click router: type 0 goes to AccountInconsistentDialog's second portrait option, 1 to
 * SatisfactionDialogFragment's experience-game handler, 2 to WebViewSelectPhotoDialog's cancel
 * handler, and any other value to EditPersonalActivity's back handler. The target is held as an
 * Object and cast only inside the chosen case, so a wrong class surfaces as ClassCastException
 * when the view is tapped.
 */
package com.cloud.mobilecloud.dialog;

import android.view.View;

import com.xiaomi.tinygame.dialog.WebViewSelectPhotoDialog;
import com.xiaomi.tinygame.mine.activity.EditPersonalActivity;

/**
 * 按 type 把点击分发给 target 对应的处理方法
 */
public final class WebViewEditClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public WebViewEditClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                AccountInconsistentDialog.onPortOption2Click((AccountInconsistentDialog) this.target, view);
                return;
            case 1:
                SatisfactionDialogFragment.onExpGameClick((SatisfactionDialogFragment) this.target, view);
                return;
            case 2:
                WebViewSelectPhotoDialog.handleCancelClick((WebViewSelectPhotoDialog) this.target, view);
                return;
            default:
                EditPersonalActivity.onBackClick((EditPersonalActivity) this.target, view);
                return;
        }
    }
}
