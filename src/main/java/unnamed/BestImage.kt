/*
 * Returns the URL for the widest width present, checking from W_2500 down to W_150, else null.
 */
package unnamed

fun Map<ImageWidth, String>.pickLargestImage(): String? =
    this[ImageWidth.W_2500] ?: this[ImageWidth.W_1024] ?: this[ImageWidth.W_800] ?: this[ImageWidth.W_450]
    ?: this[ImageWidth.W_400] ?: this[ImageWidth.W_300] ?: this[ImageWidth.W_265] ?: this[ImageWidth.W_150]
