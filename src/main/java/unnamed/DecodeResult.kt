/*
 * Pairs a decoded image with a flag telling whether it was sampled.
 */
package unnamed

internal data class DecodeResult(val image: DrawableBitmapable, val isSampled: Boolean)
