/*
 * Decodes a base64 string into a BitmapDrawable scaled for the current screen, and returns null
 * instead of throwing on any failure.
 */
package pay.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayInputStream;

import codec.Base64Decoder;

public final class DrawableDecoder {
    /**
     * 将base64图片转换成Drawble对象
     *
     * @param base64 base64图片
     * @param context Context
     *
     * @return 如果出错，返回null
     */
    public static Drawable decodeDrawable(String base64, Context context) {
        ByteArrayInputStream edm = null;
        BitmapDrawable drawable = null;
        Bitmap bitmap;

        // Every Throwable in this block, such as a null context or a failed decode, is swallowed
        // and leaves drawable null.
        try {
            edm = new ByteArrayInputStream(Base64Decoder.decode(base64));

            BitmapFactory.Options opt = new BitmapFactory.Options();

            // Declaring the source as 480 dpi and targeting the device dpi makes BitmapFactory
            // rescale, so on a 320 dpi screen a 300-pixel-wide image decodes to 200 pixels.
            opt.inDensity = 480;
            opt.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            bitmap = BitmapFactory.decodeStream(edm, null, opt);
            // decodeStream returns null for data it cannot read as an image, which gives a null
            // result without an exception.
            if (bitmap != null) {
                drawable = new BitmapDrawable(context.getResources(), bitmap);
            }
        } catch (Throwable e) {
        } finally {
            if (edm != null) {
                try {
                    edm.close();
                } catch (Throwable t) {
                }
            }
        }

        return drawable;
    }
}
