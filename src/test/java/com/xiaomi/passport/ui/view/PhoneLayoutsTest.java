package com.xiaomi.passport.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.account.passportsdk.account_sso.R;
import com.xiaomi.accountsdk.account.data.RegisterUserInfo;
import com.xiaomi.passport.ui.data.PhoneAccount;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The phone sign-in layouts: continuing needs the agreement ticked, the card shows the account. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneLayoutsTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    @Test
    public void continueAsksForTheAgreementUntilItIsTicked() {
        SinglePhoneLayout layout = new SinglePhoneLayout(context);
        List<String> events = new ArrayList<>();
        layout.setOnActionListener(new SinglePhoneLayout.SinglePhoneActionListener() {
            @Override
            public void onLoginOther() {
                events.add("other");
            }

            @Override
            public void onAgreementRequired() {
                events.add("agreement");
            }

            @Override
            public void onAccountClick(View view, PhoneAccount account) {
                events.add("account");
            }
        });
        View cont = layout.findViewById(R.id.btn_login_register);
        cont.performClick();
        layout.setUserAgreementSelected(true);
        cont.performClick();
        layout.setUserAgreementVisible(true);
        cont.performClick();
        layout.findViewById(R.id.btn_login_other).performClick();
        assertEquals(List.of("agreement", "account", "agreement", "other"), events);
    }

    @Test
    public void continueHandsOnTheCardsAccount() {
        SinglePhoneLayout layout = new SinglePhoneLayout(context);
        PhoneAccount account = new PhoneAccount(new RegisterUserInfo(RegisterUserInfo.RegisterStatus.STATUS_REGISTERED_NOT_RECYCLED, "", "12***89", null, "138****0000"), false, true);
        ((PhoneCard) layout.findViewById(R.id.phone_account)).bindAccount(account);
        List<PhoneAccount> clicked = new ArrayList<>();
        layout.setOnActionListener(new SinglePhoneLayout.SinglePhoneActionListener() {
            @Override
            public void onLoginOther() {
            }

            @Override
            public void onAgreementRequired() {
            }

            @Override
            public void onAccountClick(View view, PhoneAccount clickedAccount) {
                clicked.add(clickedAccount);
            }
        });
        layout.setUserAgreementSelected(true);
        layout.findViewById(R.id.btn_login_register).performClick();
        assertEquals(List.of(account), clicked);
    }

    @Test
    public void accountCardShowsThePhoneAndHandsOnClicksInSmallModeOnly() {
        SinglePhoneAccountLayout layout = new SinglePhoneAccountLayout(context);
        PhoneAccountCard card = layout.phoneAccountCard;
        PhoneAccount account = new PhoneAccount(new RegisterUserInfo(RegisterUserInfo.RegisterStatus.STATUS_REGISTERED_NOT_RECYCLED, "", "12***89", null, "138****0000"), false, true);
        card.bindAccount(account);
        assertEquals("138****0000", ((TextView) card.findViewById(R.id.card_title)).getText().toString());
        assertTrue(card.bigMode);
        List<PhoneAccount> clicked = new ArrayList<>();
        layout.setOnActionListener(new SinglePhoneAccountLayout.SinglePhoneAccountActionListener() {
            @Override
            public void onLoginOther() {
            }

            @Override
            public void onAccountClick(View view, PhoneAccount clickedAccount) {
                clicked.add(clickedAccount);
            }
        });
        card.performClick();
        assertTrue(clicked.isEmpty());
        assertFalse(account.canShowUserAvatar());
        assertSame(card, layout.findViewById(R.id.phone_account));
    }
}
