/*
 * Bitmap transformation that hands the bitmap, the pool and the target width and height to
 * TransformationUtils.centerInside. Every instance is equal to every other, shares one constant
 * hash code and adds the same key bytes to a digest, so caches treat all instances as one
 * transformation.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

public class CenterInsideTransformation extends BitmapTransformation {
    /**
     * Digest key bytes, built once in the static initializer with CacheKey.CHARSET and shared by
     * all instances.
     */
    private static final byte[] idBytes;
    @Override
    public void updateDigest(@NonNull MessageDigest messageDigest) {
        messageDigest.update(idBytes);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int i, int i2) {
        return TransformationUtils.centerInside(bitmapPool, bitmap, i, i2);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof CenterInsideTransformation;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }

    static {
        idBytes = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(CacheKey.CHARSET);
    }
}
