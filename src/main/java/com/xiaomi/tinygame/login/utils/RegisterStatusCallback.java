/*
 * Chooses a login path from a registration lookup. Depending on RegisterUserInfo.status, it calls
 * LoginManager.registerByPhone or LoginManager.register. For a possibly recycled number, it
 * instead asks through a dialog whether the shown account belongs to the user. Failures reach the
 * listener on the UI thread, followed by LoginManager.cancelRequests. userId is forwarded
 * unchanged to whichever LoginManager call is made.
 */
package com.xiaomi.tinygame.login.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.ui.page.BaseLoginFragment;
import com.xiaomi.tinygame.base.utils.imageload.ImageLoad;
import app.login.callback.RegisterCallback;
import login.ui.PassportDialog;

/**
 * 注册状态回调，根据注册状态判断应该走哪种登录
 */
public final class RegisterStatusCallback extends RegisterCallback {

    public final LoginManager.LoginListener listener;
    public final String userId;

    public RegisterStatusCallback(Context context, LoginManager.LoginListener listener, String userId) {
        super(context);
        this.listener = listener;
        this.userId = userId;
    }

    @Override
    public void showMessage(final String msg) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoginFailed(msg);
                }
                LoginManager.cancelRequests();
            }
        });
    }

    @Override
    public void onRegistered(final RegisterUserInfo info) {
        RegisterUserInfo.RegisterStatus status = info.status;
        // A status with no case here makes no call and notifies no one. A null status makes the
        // enum switch throw NullPointerException.
        switch (status) {
            case STATUS_REGISTERED_NOT_RECYCLED:
                LoginManager.registerByPhone(userId, info, listener);
                break;
            case STATUS_NOT_REGISTERED:
                LoginManager.register(userId, info, listener);
                break;
            case STATUS_USED_POSSIBLY_RECYCLED:
                // The listener hears onNeedCaptchaCode on the UI thread before the dialog is
                // built, even when no dialog ends up being shown.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onNeedCaptchaCode();
                        }
                    }
                });
                Context context = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
                // Created before the context check. a() leads to LoginManager.register and b() to
                // LoginManager.registerByPhone, with both dialog buttons wrapping this one
                // instance.
                BaseLoginFragment.e_2 callback = new BaseLoginFragment.e_2() {
                    @Override
                    public void a() {
                        LoginManager.register(userId, info, listener);
                    }

                    @Override
                    public void b() {
                        LoginManager.registerByPhone(userId, info, listener);
                    }
                };
                // Without a top activity nothing further happens: no dialog is shown and no
                // register call is made.
                if (context == null) {
                    break;
                }
                View customView =
                        LayoutInflater
                                .from(context)
                                .inflate(R.layout.passport_layout_choose_to_signin_signup_dialog, null);
                TextView nickNameAndPhone = customView.findViewById(R.id.text_view_user_info);
                ImageView avatarView = customView.findViewById(R.id.image_user_avatar);
                // Falls back to maskedUserId when userName is null or empty.
                String nickName = TextUtils.isEmpty(info.userName) ? info.maskedUserId : info.userName;
                // Builds two lines: the nickname prefix string, a newline, then the phone prefix
                // string, each formatted from its resource.
                nickNameAndPhone.setText(String.format("%s\n%s",
                        context.getString(R.string.passport_dialog_nick_name_prefix, nickName),
                        context.getString(R.string.passport_dialog_phone_number_prefix, info.phone)));
                ImageLoad.loadImage(avatarView, info.avatarAddress);
                PassportDialog passportDialog = new PassportDialog(context);
                passportDialog.setTitle(R.string.passport_dialog_is_your_mi_account);
                passportDialog.customView = customView;
                // The negative "register other" button gets a ResendClickListener and the positive
                // "is my account" button gets a CancelClickListener.
                passportDialog.setNegativeButton(context.getString(R.string.passport_dialog_register_other),
                        new ResendClickListener(callback));
                passportDialog.setPositiveButton(context.getString(R.string.passport_dialog_is_my_account),
                        new CancelClickListener(callback));
                passportDialog.show();
                break;
        }
    }
}
