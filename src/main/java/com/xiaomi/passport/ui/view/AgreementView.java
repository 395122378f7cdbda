package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

/**
 * The user-agreement line of the phone sign-in screens: a check box the user ticks to agree.
 */
public class AgreementView extends LinearLayout {

    public final CheckBox checkBox;

    public AgreementView(@NonNull Context context) {
        this(context, null);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        checkBox.setText(R.string.passport_user_agreement_hint);
        addView(checkBox);
    }

    public boolean isUserAgreementSelected() {
        return checkBox.isChecked();
    }

    public void setUserAgreementSelected(boolean selected) {
        checkBox.setChecked(selected);
    }
}
