/*
 * Checks image files by reading only their header through BitmapFactory and comparing the reported
 * MIME type with a fixed table, and rescales bitmaps to an exact size. Both checks decode bounds
 * only, so no pixel memory is allocated, and a null or empty path returns false without touching
 * the file.
 */
package com.miui.zeus.mimo.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import mimo_1011.xorcodec.XorCodec;

public class ImageUtils2 {
	
	/**
	 * Seven accepted MIME types; order matters, since hasPrimaryMimeType compares against index 0
	 * only.
	 */
	private static final String[] MIME_TYPES = new String[]{
			XorCodec.decodeString(new byte[0], ""),
			XorCodec.decodeString(new byte[0], ""), 
			XorCodec.decodeString(new byte[0], ""), 
			XorCodec.decodeString(new byte[0], ""), 
			XorCodec.decodeString(new byte[0], ""), 
			XorCodec.decodeString(new byte[0], ""), 
			XorCodec.decodeString(new byte[0], "")
	};
	
	
	
	/**
     * 判断图片是否为首选格式（MIME_TYPES 的第一项）
     * 
     * @param filePath 图片文件路径
     * @return true：是首选格式，false：不是首选格式
     */
    public static boolean hasPrimaryMimeType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // If the file is missing or cannot be decoded, BitmapFactory leaves outMimeType null, so
        // the comparison fails unless the table entry is null too.
        BitmapFactory.decodeFile(filePath, options);
        if (TextUtils.equals(options.outMimeType, MIME_TYPES[0])) {
            return true;
        }
        return false;
    }
	
	
	public static boolean isSupportedImage(String filePath) {
		if (TextUtils.isEmpty(filePath)) {
            return false;
        } else {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            String[] types = MIME_TYPES;
            int count = types.length;
            
            for(int index = 0; index < count; ++index) {
            	String type = types[index];
                if (TextUtils.equals(options.outMimeType, type)) {
                    return true;
                }
            }

            return false;
        }
    }
	
	public static Bitmap scaleBitmap(Bitmap source, int targetWidth, int targetHeight) {
		int width = source.getWidth();
        int height = source.getHeight();
        Matrix matrix = new Matrix();
        // Width and height are scaled separately, so the aspect ratio is not kept: a 200x100
        // source resized to 100x100 gets factors 0.5 and 1.0. The filter flag below smooths the
        // result.
        matrix.postScale((float)targetWidth / (float)width, (float)targetHeight / (float)height);
        return Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
    }
}
