/*
 * Exposes a composition local through which Compose code can receive an optional ImageLoader.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal

val LocalImageLoader: ProvidableCompositionLocal<ImageLoader?> = createImageLoaderLocal()
