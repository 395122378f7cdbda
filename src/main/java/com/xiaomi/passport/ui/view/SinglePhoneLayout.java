/*
 * Shows one PhoneCard with a continue button, a button for logging in with another account and an
 * agreement view. A tap on continue reaches the listener's onAccountClick with the card's bound
 * account only while the agreement is selected; otherwise onAgreementRequired is called. A tap on
 * the other-login button calls onLoginOther. Both handlers read actionListener at tap time, so the
 * listener can be set at any point after init.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

public class SinglePhoneLayout extends FrameLayout {

    public AgreementView agreementView;
    public SinglePhoneActionListener actionListener;

    public SinglePhoneLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SinglePhoneLayout(@NonNull Context context,
                             @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinglePhoneLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.passport_layout_single_phone_layout, this);
        agreementView = findViewById(R.id.agreement_view);
        // The card is kept in a local; its account field is read only when continue is tapped, so
        // it reflects whatever was last bound to the card.
        PhoneCard card = findViewById(R.id.phone_account);
        Button cardContinue = findViewById(R.id.btn_login_register);
        cardContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener == null) {
                    return;
                }
                // Checking the agreement first keeps an unaccepted agreement from starting login;
                // the listener gets the button view, not the card.
                if (agreementView.isUserAgreementSelected()) {
                    actionListener.onAccountClick(v, card.account);
                } else {
                    actionListener.onAgreementRequired();
                }
            }
        });

        View loginOtherView = findViewById(R.id.btn_login_other);
        loginOtherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onLoginOther();
                }
            }
        });
    }

    public void setOnActionListener(SinglePhoneActionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Only changes the selection state, which the continue handler checks on each tap.
     */
    public void setUserAgreementSelected(boolean selected) {
        agreementView.setUserAgreementSelected(selected);
    }

    /**
     * Hiding the agreement marks it selected so continue still proceeds, and showing it clears the
     * selection so the user must tick it; for example, false gives selected true and GONE.
     */
    public void setUserAgreementVisible(boolean visible) {
        agreementView.setUserAgreementSelected(!visible);
        agreementView.setVisibility(visible ? VISIBLE : GONE);
    }

    public interface SinglePhoneActionListener extends PhoneCard.PhoneCardActionListener {

        void onLoginOther();

        void onAgreementRequired();
    }
}
