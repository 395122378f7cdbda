package com.obrevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/**
 * Turns the base64 image that the cloud sends (for example the mouse pointer icon) into a Bitmap.
 */
public class WLCGStringToBitmapUtils {

    /**
     * @return the decoded bitmap, or null when the text is empty or not an image
     */
    public static Bitmap stringToBitmap(String string) {
        if (string == null || string.isEmpty()) return null;
        try {
            byte[] bytes = Base64.decode(string, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
