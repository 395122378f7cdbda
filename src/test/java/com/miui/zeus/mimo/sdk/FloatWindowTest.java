package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

// A float window tells its listener whether show() brought it up: shown once its view is on the
// window manager, dismissed when there was no window manager to put it on.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FloatWindowTest {
    private final List<String> heard = new ArrayList<>();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final TextView view = new TextView(activity);

    private FloatWindow window() {
        ActivityHolder.getInstance().setActivity(activity);
        return new FloatWindow.FloatWindowBuilder()
                .setView(view)
                .setSize(200, 60)
                .setListener(new FloatWindow.VisibilityListener() {
                    @Override
                    public void onShown() {
                        heard.add("shown");
                    }

                    @Override
                    public void onDismissed() {
                        heard.add("dismissed");
                    }
                })
                .build();
    }

    @Test
    public void aWindowAddedToTheWindowManagerIsShown() throws Exception {
        FloatWindow window = window();
        // The SDK names the window service by a hidden string, empty in this tree: the window gets the activity's manager.
        Field manager = FloatWindow.class.getDeclaredField("windowManager");
        manager.setAccessible(true);
        manager.set(window, activity.getWindowManager());

        window.show();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.isAttachedToWindow());
        assertEquals(List.of("shown"), heard);
    }

    @Test
    public void aWindowWithNoWindowManagerIsNotShown() {
        window().show();

        assertEquals(List.of("dismissed"), heard);
    }
}
