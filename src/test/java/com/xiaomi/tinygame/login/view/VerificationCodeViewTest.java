package com.xiaomi.tinygame.login.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone sign-in's code entry: the code is handed on once every box holds a digit, and only once
 * until a box is cleared again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VerificationCodeViewTest {

    @Test
    public void fullCodeIsHandedOnOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VerificationCodeView view = new VerificationCodeView(activity);
        view.setVerificationCodeLength(4);
        final List<String> codes = new ArrayList<>();
        view.setOnInputCompleteListener(codes::add);

        String digits = "2468";
        for (int i = 0; i < digits.length(); i++) {
            view.wordViews.get(i).getEditText().setText(String.valueOf(digits.charAt(i)));
        }
        assertEquals(1, codes.size());
        assertEquals("2468", codes.get(0));
        assertEquals("2468", view.getVerifyCode());

        view.wordViews.get(3).getEditText().setText("9");
        assertEquals(1, codes.size());
    }
}
