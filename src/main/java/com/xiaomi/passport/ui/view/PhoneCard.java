/*
 * Displays one phone account as a card in one of two layouts, big or small, chosen by the
 * card_mode attribute. init reads that attribute, inflates the matching layout into the card and
 * looks up the title, subtitle and avatar views; bindAccount must come after that, since it fills
 * those views from a PhoneAccount and stores the account. The card listens to its own clicks and
 * passes the last bound account to the listener, but only in small mode.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.ui.data.PhoneAccount;

import app.device.AvatarFileUtils;

import java.io.File;

/**
 * 账号显示卡片
 */
public class PhoneCard extends FrameLayout implements View.OnClickListener {

    public TextView titleView;
    public TextView subTitleView;
    public ImageView avatarView;

    public PhoneAccount account;

    /**
     * True when card_mode is 0 or missing; it picks the big layout and makes the card ignore
     * clicks.
     */
    public boolean bigMode;

    public PhoneCardActionListener actionListener;

    public PhoneCard(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PhoneCard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs,
            R.styleable.Passport_PhoneAccountCard, 0, 0);
        // The default of 0 also applies when attrs is null, so a card built in code always gets
        // the big layout.
        int mode = typedArray.getInt(R.styleable.Passport_PhoneAccountCard_card_mode, 0);
        bigMode = mode == 0;
        // The attribute value is copied into bigMode first, so the array can be recycled before
        // inflating.
        typedArray.recycle();
        if (bigMode) {
            LayoutInflater.from(context).inflate(R.layout.passport_layout_phone_card_big, this);
        } else {
            LayoutInflater.from(context).inflate(R.layout.passport_layout_phone_card_small, this);
        }

        titleView = findViewById(R.id.card_title);
        subTitleView = findViewById(R.id.card_sub_title);
        avatarView = findViewById(R.id.card_title_avatar);

        setOnClickListener(this);
    }

    public void setOnActionListener(@Nullable PhoneCardActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Stores the account for onClick, then sets the avatar and the text according to the card's
     * mode and what the account allows.
     */
    public final void bindAccount(@NonNull PhoneAccount account) {
        this.account = account;

        if (account.canShowUserAvatar()) {
            File avatarFile = AvatarFileUtils.getAvatarFile(getContext(), account.registerUserInfo.avatarAddress);
            Bitmap bitmap = null;
            // The file is decoded only if it exists; a missing file or a decode that returns null
            // falls back to the default avatar.
            if ((avatarFile != null) && avatarFile.isFile() && avatarFile.exists()) {
                bitmap = BitmapFactory.decodeFile(avatarFile.getAbsolutePath());
            }
            if (bitmap == null) {
                avatarView.setImageResource(R.drawable.passport_ic_user_avatar_default);
            } else {
                avatarView.setImageBitmap(bitmap);
            }
        } else {
            // Accounts that may not show their avatar get the auth logo instead.
            avatarView.setImageResource(R.drawable.passport_auth_logo);
        }

        // Big mode shows only the phone as the title and leaves the subtitle as inflated.
        if (bigMode) {
            titleView.setText(account.registerUserInfo.phone);
        } else {
            if (account.canShowUserName()) {
                String name = account.registerUserInfo.userName;
                // An empty or null user name falls back to the masked user id, so the title is
                // never blank.
                if (TextUtils.isEmpty(name)) {
                    name = account.registerUserInfo.maskedUserId;
                }
                titleView.setText(name);
            } else {
                titleView.setText(R.string.user_name_phone_number);
            }
            subTitleView.setText(account.registerUserInfo.phone);
        }
    }

    @Override
    public final void onClick(View v) {
        // Big cards swallow clicks, and no listener means nothing happens.
        if (bigMode) {
            return;
        }
        if (actionListener == null) {
            return;
        }
        actionListener.onAccountClick(v, account);
    }

    public interface PhoneCardActionListener {
        void onAccountClick(@NonNull View view, @NonNull PhoneAccount account);
    }
}
