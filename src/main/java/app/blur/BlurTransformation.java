/*
 * Holds the radius and sampling factor that BitmapBlur reads. Equality, hash and disk cache key
 * all depend on both values, so each setting is cached separately.
 */
package app.blur;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

public final class BlurTransformation extends BitmapBlur {

  public int sampling;
  public int radius;

  /**
   * Radius 25 with sampling 1, which means no downsampling.
   */
  public BlurTransformation() {
    radius = 25;
    sampling = 1;

  }

  @Override public String toString() {
    return "BlurTransformation(radius=" + radius + ", sampling=" + sampling + ")";
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    String id = "jp.wasabeef.glide.transformations.BlurTransformation.1" + radius
        + "." + sampling;
    messageDigest.update(id.getBytes(Key.CHARSET));
  }

  public BlurTransformation(int radius, int sampling) {
    this.radius = radius;
    this.sampling = sampling;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation) {
      BlurTransformation other = (BlurTransformation) o;
      return other.radius == radius && other.sampling == sampling;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Equal objects hash alike. Collisions such as radius 0 with sampling 100 and radius 1 with
    // sampling 0, which both give 737514610, are settled by equals.
    return 737513610 + radius * 1000 + sampling * 10;
  }

}
