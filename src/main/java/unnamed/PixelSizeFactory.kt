package unnamed

import androidx.annotation.Px

/**
 * Creates a [SizeDimension.Pixels] with the given size in absolute pixels.
 *
 * @param size The size in absolute pixels
 * @return A [SizeDimension.Pixels] with the specified pixel size
 */
fun ofPixels(@Px size: Int): SizeDimension.Pixels = SizeDimension.Pixels(size)
