package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The account card of the phone-account layouts: the PhoneCard under the name those layouts use.
 */
public class PhoneAccountCard extends PhoneCard {

    public PhoneAccountCard(@NonNull Context context) {
        super(context);
    }

    public PhoneAccountCard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public interface PhoneAccountCardActionListener extends PhoneCardActionListener {
    }
}
