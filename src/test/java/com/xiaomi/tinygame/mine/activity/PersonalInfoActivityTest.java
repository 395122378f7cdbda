package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.xiaomi.tinygame.cache.AccountCacheManager;
import com.xiaomi.tinygame.cache.UserAccount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import testsupport.Screens;

/** Personal info (J56): the signed-in account's nickname and UUID are shown, and a tap on the UUID copies it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PersonalInfoActivityTest {

    @Test
    public void showsTheAccountAndCopiesTheUuid() {
        UserAccount account = new UserAccount(5000001L, "", "", "", "", "", "", 0, "", 0, 1);
        account.setNickName("Player One");
        AccountCacheManager.INSTANCE.setUserAccount(account);
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        assertTrue(Screens.texts(activity.getWindow().getDecorView()).toString(),
                Screens.texts(activity.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("Player One", "5000001")));
        activity.getBinding().itemUuid.performClick();
        ClipboardManager clipboard = (ClipboardManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("5000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
