package com.xiaomi.tinygame.mine.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.xiaomi.tinygame.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Saving the profile needs a nickname: a name of only spaces is refused with the empty-name toast.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EditPersonalActivityTest {

    @Test
    public void saveWithBlankNicknameIsRefused() {
        EditPersonalActivity activity = Robolectric.buildActivity(EditPersonalActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.mine_nick_name_empty), textOf(ShadowToast.getLatestToast().getView()));
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String text = textOf(group.getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
