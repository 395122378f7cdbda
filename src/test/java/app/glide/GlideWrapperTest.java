package app.glide;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlideWrapperTest {

    @Test
    public void viewRequestsGetTheAppsTypedRequestManager() {
        View view = new View(ApplicationProvider.getApplicationContext());
        GlideRequestManager manager = GlideWrapper.with(view);
        assertNotNull(manager.load("http://127.0.0.1/icon.png"));
    }
}
