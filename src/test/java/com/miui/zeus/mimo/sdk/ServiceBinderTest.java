package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.os.Binder;

import androidx.test.core.app.ApplicationProvider;

import com.miui.zeus.auth.aidl.ICheckIDService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

// A bound service whose binder can't be turned into its interface ends the bind with no result.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ServiceBinderTest {
    @Test
    public void aBinderThatCannotBeConvertedEndsTheBind() throws Exception {
        ServiceBinder<Boolean, ICheckIDService> binder =
                new ServiceBinder<Boolean, ICheckIDService>(ApplicationProvider.getApplicationContext(), ICheckIDService.class) {
                    @Override
                    public Boolean convert(ICheckIDService service) {
                        return true;
                    }
                };

        // The SDK names the stub's conversion method by a hidden string, empty in this tree: the lookup fails.
        binder.onServiceConnected(new ComponentName("com.miui.zeus", "CheckIdService"), new Binder());

        // bind() waits on this result without a time limit.
        assertNull(binder.get(10, TimeUnit.SECONDS));
    }
}
