/*
 * Shows two PhoneCard views, an agreement checkbox and an other-login button. setOnActionListener
 * does not give the listener to the cards directly. Each card gets a wrapper that checks the
 * agreement box on every click. If the box is ticked, the wrapper forwards onAccountClick; if not,
 * it calls onAgreementRequired. The other-login button reads the actionListener field and does no
 * agreement check.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.passport.ui.data.PhoneAccount;

public class DoublePhoneLayout extends FrameLayout  {
    /**
     * Adds onAgreementRequired, which the card wrappers call in place of onAccountClick while the
     * agreement is unticked.
     */
    public interface PhoneActionListener extends PhoneCard.PhoneCardActionListener {
        void onOtherLoginClicked();
        void onAgreementRequired();
    }

    public PhoneCard phoneCard1;
    public PhoneCard phoneCard2;

    //用户协议单选框
    public AgreementView agreementView;

    @Nullable
    public PhoneActionListener actionListener;

    public DoublePhoneLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor runs this, so the card and agreement fields are set before
     * setOnActionListener can use them.
     */
    public final void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.passport_layout_double_phone_layout, this);
        agreementView = findViewById(R.id.agreement_view);

        phoneCard1 = findViewById(R.id.phone_account_1);
        phoneCard2 = findViewById(R.id.phone_account_2);

        TextView titlePageText = findViewById(R.id.tv_page_title);

        // 其他登录方式
        findViewById(R.id.btn_login_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOtherLoginClicked();
                }
            }
        });
    }

    /**
     * The wrappers capture the listener parameter, not the field, so calling this again creates
     * new wrappers for both cards. With null, card clicks are ignored.
     */
    public void setOnActionListener(@Nullable PhoneActionListener listener) {
        actionListener = listener;
        phoneCard1.setOnActionListener(new PhoneCard.PhoneCardActionListener() {
            @Override
            public void onAccountClick(@NonNull View v, @NonNull PhoneAccount account) {
                if (listener == null) {
                    return;
                }
                // The agreement state is read at click time, so ticking the box later takes effect
                // without setting the listener again.
                if (agreementView.isUserAgreementSelected()) {
                    listener.onAccountClick(v, account);
                } else {
                    listener.onAgreementRequired();
                }
            }
        });
        // Same gate as the first card, so neither card can start an account login while the
        // agreement is unticked.
        phoneCard2.setOnActionListener(new PhoneCard.PhoneCardActionListener() {
            @Override
            public void onAccountClick(@NonNull View v, @NonNull PhoneAccount account) {
                if (listener == null) {
                    return;
                }
                if (agreementView.isUserAgreementSelected()) {
                    listener.onAccountClick(v, account);
                } else {
                    listener.onAgreementRequired();
                }
            }
        });
    }

    public void setUserAgreementSelected(boolean isSelect) {
        agreementView.setUserAgreementSelected(isSelect);
    }

    /**
     * Showing the box also clears it, so the user must tick it. Hiding it marks it selected, so
     * the card gates let clicks through. Example: false gives selected true and GONE, and a card
     * click then reaches onAccountClick.
     */
    public void setUserAgreementVisible(boolean isVisible) {
        agreementView.setUserAgreementSelected(!isVisible);
        agreementView.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public DoublePhoneLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoublePhoneLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
