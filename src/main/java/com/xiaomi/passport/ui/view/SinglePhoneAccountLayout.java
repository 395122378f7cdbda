/*
 * Wraps a single PhoneAccountCard together with a button for logging in with another account. init
 * inflates the layout, keeps the card and sends clicks on the other-login button to the listener's
 * onLoginOther. Because SinglePhoneAccountActionListener extends the card's listener type,
 * setOnActionListener gives the same object to the card, so one listener receives both card and
 * button actions.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

import login.ui.ProtocolHolder;

public class SinglePhoneAccountLayout extends FrameLayout {

    /**
     * Set in init from the inflated layout; setOnActionListener relies on it being present.
     */
    @NonNull
    public PhoneAccountCard phoneAccountCard;

    @Nullable
    public SinglePhoneAccountActionListener actionListener;

    public SinglePhoneAccountLayout(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SinglePhoneAccountLayout(@NonNull Context context,
                                    @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SinglePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.passport_layout_single_phone_account, this);
        View loginOtherView = findViewById(R.id.btn_login_other);
        loginOtherView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read on each tap, so a listener set or cleared later takes
                // effect at once.
                if (actionListener != null) {
                    actionListener.onLoginOther();
                }
            }
        });

        AgreementView agreementView = findViewById(R.id.agreement_view);
        phoneAccountCard = findViewById(R.id.phone_account);
        FrameLayout mProtocalContainer = findViewById(R.id.protocal_container);
    }

    public void setOnActionListener(@Nullable SinglePhoneAccountActionListener listener) {
        this.actionListener = listener;
        // Forwarding keeps the card and this layout on the same listener; passing null clears
        // both.
        phoneAccountCard.setOnActionListener(listener);
    }

    public interface SinglePhoneAccountActionListener extends
        PhoneAccountCard.PhoneAccountCardActionListener {

        void onLoginOther();
    }

    public void setProtocalHolder(ProtocolHolder holder) { }

}
