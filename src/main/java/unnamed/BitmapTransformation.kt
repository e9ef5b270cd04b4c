/*
 * Base for suspendable bitmap transforms whose identity rests only on cacheKey: two instances with
 * equal keys compare equal and hash alike, whatever their concrete class.
 */
package unnamed

import android.graphics.Bitmap

abstract class BitmapTransformation {

    abstract suspend fun transform(input: Bitmap, size: Size): Bitmap

    abstract val cacheKey: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return (other is BitmapTransformation) && cacheKey == other.cacheKey
    }

    override fun hashCode() = cacheKey.hashCode()

    override fun toString() = "${this::class.simpleName}(cacheKey=$cacheKey)"
}
