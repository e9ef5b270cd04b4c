/*
 * Picks an image URL, falling back from wider widths to narrower ones and returning null when none
 * is present.
 */
package unnamed

fun pickLargestImageUrl(images: ImageUrls): String? = with(images) {
    urls[ImageWidth.W_2500] ?: urls[ImageWidth.W_1024] ?: urls[ImageWidth.W_800]
}

/**
 * Reads thumbnailUrls instead of urls, and returns null when the image itself is null.
 */
fun pickMediumImageUrl(image: ImageUrls?): String? =
    image?.thumbnailUrls?.let { urls ->
        urls[ImageWidth.W_1024] ?: urls[ImageWidth.W_450] ?: urls[ImageWidth.W_300] ?: urls[ImageWidth.W_150]
    }
