/*
 * Rounds each corner of a bitmap with its own radius, in the shape of a Glide bitmap
 * transformation. The four radii drive everything here: transform passes them to
 * BitmapTransforms.roundCorners together with the reuse pool, and updateDigest, equals and
 * hashCode all use them, so two instances with the same radii give the same cache key and compare
 * equal.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class GranularRoundedCornersTransformation extends BaseBitmapTransform {
  private static final byte[] cacheKeyBytes = "com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners".getBytes(DigestKey.CHARSET);
  private final float topLeftRadius;
  private final float topRightRadius;
  private final float bottomRightRadius;
  private final float bottomLeftRadius;

  public GranularRoundedCornersTransformation(float topLeftRadius, float topRightRadius, float bottomRightRadius, float bottomLeftRadius) {
    this.topLeftRadius = topLeftRadius;
    this.topRightRadius = topRightRadius;
    this.bottomRightRadius = bottomRightRadius;
    this.bottomLeftRadius = bottomLeftRadius;
  }

  @Override
  public void updateDigest(@NonNull MessageDigest messageDigest) {
    messageDigest.update(cacheKeyBytes);

    // Sixteen bytes hold the four 4-byte floats in the order top-left, top-right, bottom-right,
    // bottom-left, big-endian by ByteBuffer default. Keeping that order keeps radii such as (4, 0,
    // 0, 0) and (0, 4, 0, 0) from feeding the digest the same bytes.
    ByteBuffer radiusData = ByteBuffer.allocate(16).putFloat(topLeftRadius).putFloat(topRightRadius).putFloat(bottomRightRadius).putFloat(bottomLeftRadius);
    messageDigest.update(radiusData.array());
  }

  @Override
  protected Bitmap transform(@NonNull BitmapReusePool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
    // The requested output width and height are not used, so the result depends only on the source
    // bitmap and the radii.
    return BitmapTransforms.roundCorners(pool, toTransform, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius);
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof GranularRoundedCornersTransformation) {
      GranularRoundedCornersTransformation other = (GranularRoundedCornersTransformation) o;
      return this.topLeftRadius == other.topLeftRadius &&
        this.topRightRadius == other.topRightRadius &&
        this.bottomRightRadius == other.bottomRightRadius &&
        this.bottomLeftRadius == other.bottomLeftRadius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    // fixed seed for this transformation type
    int result = HashCodes.combineHashes(-2013597734, HashCodes.hashFloat(topLeftRadius));
    result = HashCodes.combineFloat(topRightRadius, result);
    result = HashCodes.combineFloat(bottomRightRadius, result);
    result = HashCodes.combineFloat(bottomLeftRadius, result);
    return result;
  }
}
