package com.xiaomi.cta.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The icon wall's image at the wall's height, when its fitted width is narrower than the screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FitImageViewTest {

    @Test
    public void anImageNarrowerThanTheScreenIsStillMeasuredAtTheWallsHeight() {
        Application app = ApplicationProvider.getApplicationContext();
        Utils.init(app);
        FitImageView view = new FitImageView(app);
        view.setImageDrawable(new BitmapDrawable(app.getResources(), Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888)));

        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));

        assertEquals(96, view.getMeasuredHeight());
        assertEquals(ScreenUtils.getScreenWidth(), view.getMeasuredWidth());
    }
}
