/*
 * Registers the default mappers, keyer, fetchers and decoders on a component registry builder, and
 * picks how a request's job is tracked. Decoders depend on the options: the static decoder is
 * registered only when hardware bitmaps are usable, and always ahead of the BitmapFactory decoder.
 * Requests with a view target are tracked by that view's request manager; others get a standalone
 * disposable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build

/** Add default components to the [ComponentRegistry]. */
internal fun ComponentRegistry.Builder.registerComponents(options: ImageLoaderOptions): ComponentRegistry.Builder = apply {
    // Mappers
    mapper(UriMapper(), Uri::class)
    mapper(IntMapper(), Int::class)

    // Keyers
    keyer(AndroidResourceKeyer(), CoilUri::class)

    // Fetchers
    fetcher(VideoFrameFetcher.Factory(), CoilUri::class)
    fetcher(IconFetcher.Factory(), CoilUri::class)
    fetcher(ContentUriFetcher.Factory(), CoilUri::class)
    fetcher(DrawableFetcher.Factory(), Drawable::class)
    fetcher(BitmapFetcher.Factory(), Bitmap::class)

    // Decoders
    val resource = ReleasableResourceFactory.create(options.resource)
    // Registering it first puts it ahead of the BitmapFactory decoder in the registry.
    if (canUseHardware(options)) {
        decoder(StaticBitmapDecoder.Factory(resource))
    }
    decoder(BitmapFactoryDecoder.Factory(resource, options.mimeTypeFilter))
}

/** Return 'true' if hardware-accelerated bitmaps can be used with these [ImageLoaderOptions]. */
private fun canUseHardware(options: ImageLoaderOptions): Boolean {
    // All three must hold, so API 28, or any MIME filter other than IMAGES_ONLY, rules out
    // hardware decoding.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
        options.useHardware &&
        options.mimeTypeFilter == MimeTypeFilter.IMAGES_ONLY
}

internal fun createRequestDisposable(
    request: ImageRequest,
    job: Deferred<ImageResult>,
): JobProvider {
    val target = request.target
    return if (target is ViewTarget<*>) {
        target.view.requestManager.track(job)
    } else {
        DeferredDisposable(job)
    }
}

/**
 * True for a view target, a LifecycleTarget lifecycle, or any lifecycle that resolves to non-null.
 */
internal fun hasTarget(request: ImageRequest): Boolean = request.target is ViewTarget<*> ||
    request.lifecycle is LifecycleTarget ||
    request.resolveLifecycle() != null
