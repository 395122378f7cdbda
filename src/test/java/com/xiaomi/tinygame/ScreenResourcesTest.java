package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The screens' resources stand under the ids that their code holds: numeric literals, mended R
 * files, generated R classes and the strings that callers format.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenResourcesTest {

    private final Context context = ApplicationProvider.getApplicationContext();
    private final Resources res = context.getResources();

    @Test
    public void mainBottomBarLiteralColourIdsResolve() {
        assertEquals(res.getColor(R.color.bottom_bar_line_color, null), ContextCompat.getColor(context, 2131099842));
        assertEquals(res.getColor(R.color.color_main_bottom_bar_selected, null), ContextCompat.getColor(context, 2131100004));
    }

    @Test
    public void mendedRFieldsNameTheirResources() {
        assertEquals("accountArrow", res.getResourceEntryName(com.xiaomi.tinygame.mine.R.id.accountArrow));
        assertEquals("mine_cancel", res.getResourceEntryName(com.xiaomi.tinygame.mine.R.string.mine_cancel));
        assertEquals("tv_phone", res.getResourceEntryName(com.xiaomi.tinygame.login.R.id.tv_phone));
        assertEquals("webViewTitle", res.getResourceEntryName(com.xiaomi.tinygame.webview.R.id.webViewTitle));
        assertEquals("mbb_titleTextSize", res.getResourceEntryName(R.attr.mbb_titleTextSize));
        assertEquals("rpv_showPlayIcon", res.getResourceEntryName(
                com.xiaomi.tinygame.hr.R.styleable.RecycledPlayerView[
                        com.xiaomi.tinygame.hr.R.styleable.RecycledPlayerView_rpv_showPlayIcon]));
    }

    @Test
    public void formattedStringsTakeTheirCallersArguments() {
        String agreement = context.getString(com.xiaomi.tinygame.login.R.string.login_user_agreement,
                "https://a.example/user", "https://a.example/privacy");
        assertTrue(agreement, agreement.contains("href=\"https://a.example/user\"")
                && agreement.contains("href=\"https://a.example/privacy\""));
        String earning = context.getString(com.cloud.mobilecloud.R.string.earning_time, 2, 5);
        assertTrue(earning, earning.contains("2") && earning.contains("5"));
    }
}
