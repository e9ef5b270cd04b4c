package unnamed

/**
 * Defines advanced image loading options.
 */
class ImageLoaderOptions(

    /** If true, add the last modified timestamp to the file cache key. Default: `true`. */
    val addLastModifiedToFileCacheKey: Boolean = true,

    /** If true, listen for network connectivity changes. Default: `true`. */
    val networkObserverEnabled: Boolean = true,

    /** If true, respect the various cache headers returned by the network. Default: `true`. */
    val respectCacheHeaders: Boolean = true,

    /** The maximum number of parallel bitmap decodes. Default: `4`. */
    val bitmapFactoryMaxParallelism: Int = 4,

    /** The policy to use when handling EXIF orientation. */
    val bitmapFactoryExifOrientationPolicy: ExifOrientationPolicy = ExifOrientationPolicy.RESPECT_PERFORMANCE
)
