package com.xiaomi.tinygame;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The ids of the first commit's R classes name the same resources in the compiled table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {

    @Test
    public void givenRIdNamesTheCompiledResource() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("com.xiaomi.tinygame:string/app_name",
                context.getResources().getResourceName(com.obrevo.wlcgsdk.R.string.app_name));
        assertEquals(context.getString(com.obrevo.wlcgsdk.R.string.app_name),
                context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString());
    }
}
