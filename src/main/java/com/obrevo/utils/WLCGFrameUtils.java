/*
 * Converts the crop area of a YUV android.media.Image into a packed I420 or NV21 byte array, and
 * can encode that area to a JPEG file. compressToJpeg recreates the target file, gets NV21 bytes
 * from getDataFromImage, and passes them to YuvImage for encoding. getDataFromImage rejects
 * unsupported layouts and formats through isImageFormatSupported. It then walks each plane row by
 * row, honouring the plane's row and pixel strides, and writes the samples at a start offset and
 * step that depend on the requested layout. dumpFile writes raw bytes to a stream the caller owns.
 */
package com.obrevo.utils;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.media.Image;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.obrevo.utils.constants.FrameFileType;
import com.obrevo.utils.log.WLLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * 从YUV格式的Image中读取I420或NV21数据
 */
public class WLCGFrameUtils {

    public static final String TAG = "OutputFrameUtils";

    /**
     * YUV数据写入jpeg
     *
     * @param filePath filePath
     * @param image    image
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void compressToJpeg(String filePath, Image image) {
        File file = new File(filePath);
        // Deleting any old file first means createNewFile always starts from an empty file rather
        // than appending to or partly overwriting an earlier frame.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream outputStream;
        try {
            file.createNewFile();
            outputStream = new FileOutputStream(file);
        } catch (IOException e) {
            // If the file cannot be created, no stream exists yet, so the method fails before any
            // conversion work is done.
            throw new RuntimeException("Unable to create output file " + filePath, e);
        }

        try {
            // crop this image's target area as a rect.
            Rect rect = image.getCropRect();
            byte[] data = getDataFromImage(image, FrameFileType.NV21);
            YuvImage yuvImage = new YuvImage(data, ImageFormat.NV21, rect.width(), rect.height(), null);
            // 100 is the highest JPEG quality YuvImage accepts.
            yuvImage.compressToJpeg(rect, 100, outputStream);
        } finally {
            try {
                // Closing in finally releases the file handle even when conversion or encoding
                // throws.
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Null data is ignored, and write errors are printed instead of rethrown. The caller opens and
     * closes fos.
     */
    public static void dumpFile(FileOutputStream fos, byte[] data) {
        if (data == null) {
            return;
        }

        try {
            fos.write(data);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Copies the crop area of a YUV image into a byte array laid out as
     * I420 or NV21, depending on frameFileType.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static byte[] getDataFromImage(Image image, FrameFileType frameFileType) {
        if (frameFileType != FrameFileType.I420 && frameFileType != FrameFileType.NV21) {
            throw new IllegalArgumentException("only support COLOR_FormatI420 and COLOR_FormatNV21");
        }
        if (!isImageFormatSupported(image)) {
            throw new RuntimeException("can't convert Image to byte array, format " + image.getFormat());
        }

        Rect crop = image.getCropRect();
        int format = image.getFormat();
        int width = crop.width();
        int height = crop.height();
        Image.Plane[] planes = image.getPlanes();

        // bits per pixel
        byte[] data = new byte[width * height * ImageFormat.getBitsPerPixel(format) / 8];
        // Scratch buffer that holds one strided source row before its samples are picked out one
        // by one.
        byte[] rowData = new byte[planes[0].getRowStride()];

        WLLog.v(TAG, "get data from " + planes.length + " planes");

        // channelOffset is where this plane's first output byte goes, and outputStride is the gap
        // between consecutive output samples of the plane.
        int channelOffset = 0;
        int outputStride = 1;
        for (int i = 0; i < planes.length; i++) {
            switch (i) {
                case 0:
                    channelOffset = 0;
                    outputStride = 1;
                    break;
                case 1:
                    if (frameFileType == FrameFileType.I420) {
                        // In I420 the planes are stored one after another as Y, then all U, then
                        // all V. For 640x480, U starts at 307200 and V at 384000 (307200 * 1.25).
                        channelOffset = width * height;
                        outputStride = 1;
                    } else if (frameFileType == FrameFileType.NV21) {
                        // NV21 interleaves chroma as V,U pairs after Y, so U samples take the odd
                        // slots. For 640x480 they go to 307201, 307203, and so on, while V (plane
                        // 2) fills 307200, 307202, and so on.
                        channelOffset = width * height + 1;
                        outputStride = 2;
                    }
                    break;
                case 2:
                    if (frameFileType == FrameFileType.I420) {
                        channelOffset = (int) (width * height * 1.25);
                        outputStride = 1;
                    } else if (frameFileType == FrameFileType.NV21) {
                        channelOffset = width * height;
                        outputStride = 2;
                    }
                    break;
            }

            ByteBuffer buffer = planes[i].getBuffer();
            int rowStride = planes[i].getRowStride();
            int pixelStride = planes[i].getPixelStride();
            WLLog.v(TAG, "pixelStride " + pixelStride);
            WLLog.v(TAG, "rowStride " + rowStride);
            WLLog.v(TAG, "width " + width);
            WLLog.v(TAG, "height " + height);
            WLLog.v(TAG, "buffer size " + buffer.remaining());
            // Chroma planes are subsampled by two in both directions, so their width, height and
            // crop origin are halved.
            int shift = (i == 0) ? 0 : 1;
            int w = width >> shift;
            int h = height >> shift;
            // Moves to the crop's top-left sample in this plane. For chroma with crop.top 10 and
            // crop.left 20, that is rowStride*5 + pixelStride*10.
            buffer.position(rowStride * (crop.top >> shift) + pixelStride * (crop.left >> shift));
            for (int row = 0; row < h; row++) {
                int length;
                // Fast path: when source and destination are both tightly packed, a whole row is
                // copied in one bulk get.
                if (pixelStride == 1 && outputStride == 1) {
                    length = w;
                    buffer.get(data, channelOffset, length); // y平面为width*height， u,v平面则为 width/2 * height/2
                    channelOffset += length;
                } else {
                    // The row is read only from its first to its last sample, without trailing
                    // padding. For w=320 and pixelStride 2, that is 639 bytes.
                    length = (w - 1) * pixelStride + 1;
                    buffer.get(rowData, 0, length);
                    for (int col = 0; col < w; col++) {
                        data[channelOffset] = rowData[col * pixelStride];
                        channelOffset += outputStride;
                    }
                }
                // Skips the row padding to reach the next row's start. This is not done after the
                // last row, because the buffer can end right after that row's final sample, and
                // setting the position past the limit throws IllegalArgumentException.
                if (row < h - 1) {
                    buffer.position(buffer.position() + rowStride - length);
                }
            }
            WLLog.v(TAG, "Finished reading data from plane " + i);
        }
        return data;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static boolean isImageFormatSupported(Image image) {
        int format = image.getFormat();
        switch (format) {
            case ImageFormat.YUV_420_888:
            case ImageFormat.NV21:
            case ImageFormat.YV12:
                return true;
            default:
                return false;
        }
    }
}
