/*
 * Inflates a layout with two PhoneAccountCard views and an other-login button. setOnActionListener
 * gives the same LoginActionListener to both cards, and the button reports to it as well. Card
 * clicks go straight to that listener with no check in this class.
 */
package com.xiaomi.passport.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.account.passportsdk.account_sso.R;

import java.util.HashMap;

import login.ui.ProtocolHolder;

public class DoublePhoneAccountLayout extends FrameLayout {

    /**
     * Extends the card listener, so one object can serve both cards and the other-login button.
     */
    public interface LoginActionListener extends PhoneAccountCard.PhoneAccountCardActionListener {
        void onOtherLoginClicked();
    }

    @NonNull
    public PhoneAccountCard phoneAccountCard1;
    @NonNull
    public PhoneAccountCard phoneAccountCard2;

    @Nullable
    public LoginActionListener actionListener;


    public DoublePhoneAccountLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public final void initView(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.passport_layout_double_phone_account, this);

        // Reads the actionListener field when the click happens, so a listener set after initView
        // still receives the callback.
        findViewById(R.id.btn_login_other).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onOtherLoginClicked();
                }
                new HashMap<>();
            }
        });

        AgreementView agreementView = findViewById(R.id.agreement_view);

        phoneAccountCard1 = findViewById(R.id.phone_account_1);
        phoneAccountCard2 = findViewById(R.id.phone_account_2);

        TextView titlePageText = findViewById(R.id.tv_page_title);

        ImageView topImageView = findViewById(R.id.double_phone_account_top_iv);

        FrameLayout frameLayout = findViewById(R.id.protocal_container);
    }

    /**
     * Depends on initView having set both card fields, which every constructor does first. A null
     * listener is passed to the cards too.
     */
    public void setOnActionListener(@Nullable LoginActionListener actionListener) {
        this.actionListener = actionListener;
        phoneAccountCard1.setOnActionListener(actionListener);
        phoneAccountCard2.setOnActionListener(actionListener);
    }

    public void setProtocalHolder(ProtocolHolder protocolHolder) {
        
    }

    public DoublePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DoublePhoneAccountLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
