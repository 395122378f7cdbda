package com.xiaomi.tinygame.mine.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.tinygame.mine.R;
import com.xiaomi.tinygame.mine.view.DefaultAvatarRecyclerView;
import com.xiaomi.tinygame.proto.account.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Picking a game avatar: confirm stays off until an avatar is tapped, and confirm hands the
 * tapped avatar's URL to the listener and closes the dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameAvatarDialogTest {

    @Test
    public void confirmHandsOnThePickedAvatar() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(com.xiaomi.tinygame.R.style.Theme_TinyGame);
        AppCompatActivity activity = controller.setup().get();
        Account.AvatarGroup group = Account.AvatarGroup.newBuilder().setGroupName("heroes")
                .addAvatarList(Account.AvatarInfo.newBuilder().setAvatarUrl("http://127.0.0.1/a.png"))
                .addAvatarList(Account.AvatarInfo.newBuilder().setAvatarUrl("http://127.0.0.1/b.png"))
                .build();
        List<String> chosen = new ArrayList<>();
        GameAvatarDialog dialog = new GameAvatarDialog();
        dialog.setData(Collections.singletonList(group));
        dialog.setOnItemChooseListener(new DefaultAvatarRecyclerView.OnItemChooseListener() {
            @Override
            public void choice(String url) {
                chosen.add(url);
            }
        });
        dialog.show(activity.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getDialog().getWindow().getDecorView();
        View confirm = root.findViewById(R.id.tv_confirm);
        assertFalse(confirm.isEnabled());

        RecyclerView list = findList(root);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(1).performClick();
        assertTrue(confirm.isEnabled());

        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.singletonList("http://127.0.0.1/b.png"), chosen);
        assertFalse(dialog.isAdded());
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
