package unnamed

/** A result returned when an image request fails. */
data class ErrorResult(
    /** @see ImageResult.image */
    override val image: DrawableBitmapable?,

    /** @see ImageResult.request */
    override val request: ImageRequest,

    /** The throwable that caused the image request to fail. */
    val throwable: Throwable
) : ImageResult
