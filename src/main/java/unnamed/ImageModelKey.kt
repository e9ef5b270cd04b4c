/*
 * Pairs a model with an equality delegate and an image loader, so keys compare by delegate-judged
 * model equality plus loader equality.
 */
package unnamed

import androidx.compose.runtime.Stable

@Stable
internal class ImageModelKey(
    val model: Any,
    val modelEqualityDelegate: ModelEqualityDelegate,
    val imageLoader: ImageLoader2
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageModelKey) return false

        // Only this key's delegate is consulted; the other key's delegate itself is never
        // compared.
        return modelEqualityDelegate.equals(model, other.model) && imageLoader == other.imageLoader
    }

    override fun hashCode(): Int {
        return 31 * modelEqualityDelegate.hashCode(model) + imageLoader.hashCode()
    }
}
