/*
 * Exposes an ImageLoader as an ImageLoaderWrapper through ImageLoaderAdapter.
 */
package unnamed

fun wrap(loader: ImageLoader): ImageLoaderWrapper {
    return ImageLoaderAdapter(loader)
}
