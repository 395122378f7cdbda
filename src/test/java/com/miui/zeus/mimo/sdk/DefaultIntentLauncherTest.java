package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// An ad's deep link opens what a link may open: a component it names in intent-URI form is not
// started from the app, so the app's own unexported screens stay out of its reach.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DefaultIntentLauncherTest {

    @Test
    public void aDeepLinkNamingAComponentOfTheAppDoesNotStartIt() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName search = new ComponentName(app, "com.xiaomi.tinygame.hr.activity.SearchActivity");
        String link = "tinygame://search#Intent;component=" + search.flattenToString() + ";end";

        new DefaultIntentLauncher().launch(app, link);

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertNotEquals(search, started.getComponent());
    }
}
