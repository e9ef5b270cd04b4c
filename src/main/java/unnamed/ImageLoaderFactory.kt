/*
 * Builds a DefaultImageService from the given image loader, system callbacks and logger.
 */
package unnamed

fun create(
    imageLoader: ImageLoader,
    systemCallbacks: SystemCallbacks,
    logger: ImageLoaderLogger
): ImageService {
    return DefaultImageService(
        imageLoader = imageLoader,
        systemCallbacks = systemCallbacks,
        logger = logger
    )
}
