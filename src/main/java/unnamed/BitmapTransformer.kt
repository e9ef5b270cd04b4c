/*
 * Contract for suspending bitmap transforms sized to a target, each exposing a cache key.
 */
package unnamed

import android.graphics.Bitmap

internal interface BitmapTransformer {
    suspend fun transform(input: Bitmap, size: Size): Bitmap
    
    fun getCacheKey(): String
}
