package app.blur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import androidx.test.core.app.ApplicationProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlurTransformationTest {

    @Test
    public void radiusZeroGivesTheDownsampledBitmapUnblurred() {
        Context context = ApplicationProvider.getApplicationContext();
        Bitmap source = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        Resource<Bitmap> result = new BlurTransformation(0, 2).transform(context,
                BitmapResource.obtain(source, Glide.get(context).getBitmapPool()), 40, 20);

        assertNotNull(result);
        assertEquals(20, result.get().getWidth());
        assertEquals(10, result.get().getHeight());
    }
}
