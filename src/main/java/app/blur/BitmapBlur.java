/*
 * Downsamples a Glide bitmap by an integer sampling factor into a pooled ARGB_8888 bitmap, then
 * blurs its red, green and blue channels with a two-pass stack blur and leaves alpha as it was.
 * Radius and sampling are read from the BlurTransformation subclass. Both passes share one ring
 * buffer, one divide table and one edge-index cache. The vertical pass reads the per-channel
 * arrays that the horizontal pass fills, so the horizontal pass must run first.
 */
package app.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.util.Util;

public abstract class BitmapBlur implements Transformation<Bitmap> {

  @Override
  @NonNull
  public final Resource<Bitmap> transform(
      @NonNull Context mContext, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
    // Util.isValidDimensions accepts positive sizes or Target.SIZE_ORIGINAL, so 0 or -5 throws
    // here before any pool bitmap is taken.
    if (!Util.isValidDimensions(outWidth, outHeight)) {
      throw new IllegalArgumentException("Cannot apply transformation on width: " + outWidth
          + " or height: "
          + outHeight
          + " less than or equal to zero and not Target.SIZE_ORIGINAL");
    }

    BitmapPool pool = Glide.get(mContext).getBitmapPool();
    Bitmap toTransform = resource.get();
    int finalOutWidth = outWidth == Target.SIZE_ORIGINAL ? toTransform.getWidth() : outWidth;
    int finalOutHeight = outHeight == Target.SIZE_ORIGINAL ? toTransform.getHeight() : outHeight;

    mContext.getApplicationContext();
    // The cast only works when the runtime class is BlurTransformation, and any other subclass
    // throws ClassCastException here.
    BlurTransformation blur = (BlurTransformation) this;

    int width = toTransform.getWidth();
    int height = toTransform.getHeight();
    int sampling = blur.sampling;
    // Integer division truncates, so a 1001x600 source with sampling 4 gets a 250x150 bitmap, and
    // sampling must be at least 1.
    Bitmap bitmap = pool.get(width / sampling, height / sampling, Bitmap.Config.ARGB_8888);
    bitmap.setDensity(toTransform.getDensity());

    Canvas canvas = new Canvas(bitmap);
    // Scaling by 1/sampling makes the full source, drawn at the origin, cover the smaller bitmap
    // exactly, and the filter flag smooths the downscale.
    canvas.scale(1 / (float) blur.sampling, 1 / (float) blur.sampling);
    Paint paint = new Paint();
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    canvas.drawBitmap(toTransform, 0, 0, paint);

    // Stack blur of the downsampled bitmap; the alpha channel is kept as it is
    int radius = blur.radius;
    // With a radius below 1 no blur runs and the downsampled bitmap is returned as it is.
    if (radius >= 1) {
      int blurWidth = bitmap.getWidth();
      int blurHeight = bitmap.getHeight();
      int pixelCount = blurWidth * blurHeight;
      int[] pixels = new int[pixelCount];
      bitmap.getPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
      int maxX = blurWidth - 1;
      int maxY = blurHeight - 1;
      // halfKernel works out to r+1, so divisor (r+1)^2 equals the total of the weights
      // r+1-|offset|; for r=2 the weights 1,2,3,2,1 add up to 9.
      int kernelSize = radius + radius + 1;
      int[] reds = new int[pixelCount];
      int[] greens = new int[pixelCount];
      int[] blues = new int[pixelCount];
      // Caches where the entering pixel lies for each column (or row). It is filled on the first
      // row (or column) and reused afterwards because it depends only on x (or y).
      int[] edges = new int[Math.max(blurWidth, blurHeight)];
      int halfKernel = (kernelSize + 1) >> 1;
      int divisor = halfKernel * halfKernel;
      int tableSize = divisor * 256;
      // Turns each weighted sum into an average without a division per pixel. The largest sum is
      // 255*divisor, which is below tableSize, so every index fits.
      int[] divideTable = new int[tableSize];
      for (int k = 0; k < tableSize; k++) {
        divideTable[k] = k / divisor;
      }
      int[][] stack = new int[kernelSize][3];
      int radiusPlusOne = radius + 1;
      int index = 0;
      int rowStart = 0;

      // Horizontal pass
      for (int y = 0; y < blurHeight; y++) {
        int sumRed = 0;
        int sumGreen = 0;
        int sumBlue = 0;
        int outRed = 0;
        int outGreen = 0;
        int outBlue = 0;
        int inRed = 0;
        int inGreen = 0;
        int inBlue = 0;
        // Primes this row's window while index is at the row's first pixel. Offsets left of the
        // edge repeat pixel 0 and offsets on the right clamp to maxX. Entries at or left of the
        // centre go into the out sums, and those to its right go into the in sums.
        for (int offset = -radius; offset <= radius; offset++) {
          int pixel = pixels[Math.min(maxX, Math.max(offset, 0)) + index];
          int[] entry = stack[offset + radius];
          entry[0] = (pixel & 0xff0000) >> 16;
          entry[1] = (pixel & 0xff00) >> 8;
          entry[2] = pixel & 0xff;
          int weight = radiusPlusOne - Math.abs(offset);
          sumRed += entry[0] * weight;
          sumGreen += entry[1] * weight;
          sumBlue += entry[2] * weight;
          if (offset > 0) {
            inRed += entry[0];
            inGreen += entry[1];
            inBlue += entry[2];
          } else {
            outRed += entry[0];
            outGreen += entry[1];
            outBlue += entry[2];
          }
        }
        int stackPointer = radius;
        for (int x = 0; x < blurWidth; x++) {
          reds[index] = divideTable[sumRed];
          greens[index] = divideTable[sumGreen];
          blues[index] = divideTable[sumBlue];
          // Subtracting the out sums lowers each left entry's weight by one. The oldest slot then
          // leaves the out sums and is refilled with the entering pixel, adding the in sums raises
          // the right-side weights, and the new centre moves from the in half to the out half.
          sumRed -= outRed;
          sumGreen -= outGreen;
          sumBlue -= outBlue;
          // Adding kernelSize keeps the modulo non-negative. This slot holds the leftmost entry,
          // at x - r.
          int[] entry = stack[(stackPointer - radius + kernelSize) % kernelSize];
          outRed -= entry[0];
          outGreen -= entry[1];
          outBlue -= entry[2];
          if (y == 0) {
            // With width 10 and r=3, x=8 gives min(12, 9) = 9, so pixels entering near the right
            // edge repeat the last column.
            edges[x] = Math.min(x + radius + 1, maxX);
          }
          int pixel = pixels[rowStart + edges[x]];
          entry[0] = (pixel & 0xff0000) >> 16;
          entry[1] = (pixel & 0xff00) >> 8;
          entry[2] = pixel & 0xff;
          inRed += entry[0];
          inGreen += entry[1];
          inBlue += entry[2];
          sumRed += inRed;
          sumGreen += inGreen;
          sumBlue += inBlue;
          stackPointer = (stackPointer + 1) % kernelSize;
          int[] next = stack[stackPointer];
          outRed += next[0];
          outGreen += next[1];
          outBlue += next[2];
          inRed -= next[0];
          inGreen -= next[1];
          inBlue -= next[2];
          index++;
        }
        rowStart += blurWidth;
      }

      // Vertical pass
      for (int x = 0; x < blurWidth; x++) {
        int sumRed = 0;
        int sumGreen = 0;
        int sumBlue = 0;
        int outRed = 0;
        int outGreen = 0;
        int outBlue = 0;
        int inRed = 0;
        int inGreen = 0;
        int inBlue = 0;
        // rowOffset starts r rows above the top, and Math.max clamps each negative offset to row
        // 0.
        int rowOffset = -radius * blurWidth;
        for (int offset = -radius; offset <= radius; offset++) {
          int source = Math.max(0, rowOffset) + x;
          int[] entry = stack[offset + radius];
          entry[0] = reds[source];
          entry[1] = greens[source];
          entry[2] = blues[source];
          int weight = radiusPlusOne - Math.abs(offset);
          sumRed += reds[source] * weight;
          sumGreen += greens[source] * weight;
          sumBlue += blues[source] * weight;
          if (offset > 0) {
            inRed += entry[0];
            inGreen += entry[1];
            inBlue += entry[2];
          } else {
            outRed += entry[0];
            outGreen += entry[1];
            outBlue += entry[2];
          }
          // Stops advancing at the last row. With height 3 and r=4 the window reads rows
          // 0,0,0,0,0,1,2,2,2.
          if (offset < maxY) {
            rowOffset += blurWidth;
          }
        }
        int stackPointer = radius;
        int target = x;
        for (int y = 0; y < blurHeight; y++) {
          // Masking with ~0xffffff keeps the pixel's alpha byte and replaces only its RGB with the
          // averaged channels.
          pixels[target] = pixels[target] & ~0xffffff | divideTable[sumRed] << 16
              | divideTable[sumGreen] << 8 | divideTable[sumBlue];
          sumRed -= outRed;
          sumGreen -= outGreen;
          sumBlue -= outBlue;
          int[] entry = stack[(stackPointer - radius + kernelSize) % kernelSize];
          outRed -= entry[0];
          outGreen -= entry[1];
          outBlue -= entry[2];
          if (x == 0) {
            // Stores the start of row y+r+1, clamped to the last row, so adding x gives the index
            // of the entering pixel.
            edges[y] = Math.min(y + radiusPlusOne, maxY) * blurWidth;
          }
          int source = edges[y] + x;
          entry[0] = reds[source];
          entry[1] = greens[source];
          entry[2] = blues[source];
          inRed += entry[0];
          inGreen += entry[1];
          inBlue += entry[2];
          sumRed += inRed;
          sumGreen += inGreen;
          sumBlue += inBlue;
          stackPointer = (stackPointer + 1) % kernelSize;
          int[] next = stack[stackPointer];
          outRed += next[0];
          outGreen += next[1];
          outBlue += next[2];
          inRed -= next[0];
          inGreen -= next[1];
          inBlue -= next[2];
          target += blurWidth;
        }
      }
      bitmap.setPixels(pixels, 0, blurWidth, 0, 0, blurWidth, blurHeight);
    }

    // Returns the original resource when the result is the input bitmap. Otherwise the new bitmap
    // is wrapped so that releasing it puts it back into the pool.
    return toTransform.equals(bitmap) ? resource : BitmapResource.obtain(bitmap, pool);
  }

}
