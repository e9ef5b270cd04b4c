/*
 * Defines an image loader contract with a handle-returning call and a suspending call, plus a
 * builder that assembles the implementation. The builder keeps the application context and
 * optional holders for the memory cache, the disk cache and the call factory. build fills each
 * holder left null with a default passed as a lambda to LazyFactory.create, then hands everything
 * to ImageLoaderImpl.
 */
package unnamed

import android.content.Context
import coil.memory.MemoryCache

interface ImageLoader2 {
    fun execute(request: Request2): RequestHandle
    suspend fun executeSuspending(request: Request2): ImageResult2

    val memoryCache: MemoryCache?
    val components: ComponentRegistry
    val logger: ImageRequestOptions?


    class ImageLoaderBuilder(context: Context) {
        // Holds the application context rather than the context passed in, so the loader does not
        // keep a shorter-lived context alive.
        private val context = context.applicationContext
        private var logger = defaultRequestOptions()
        // A null holder means build supplies a default in its place.
        private var memoryCacheLazy: LazyValue2<MemoryCache>? = null
        private var diskCacheLazy: LazyValue2<ImageDiskCache>? = null
        private var callFactoryLazy: LazyValue2<HttpCall.Factory>? = null
        private var requestDefaults: ImageEventListener.Factory? = null
        private var components: ComponentRegistry? = null
        private var options = ImageLoaderOptions()
        // The defaults are passed as lambdas instead of being built here. A null event factory
        // becomes NONE, and a null registry becomes a new, empty ComponentRegistry.
        fun build(): ImageLoader2 {
            return ImageLoaderImpl(
                context,
                logger,
                memoryCacheLazy ?: LazyFactory.create { buildMemoryCache() },
                diskCacheLazy ?: LazyFactory.create { buildDiskCache() },
                callFactoryLazy ?: LazyFactory.create { buildCallFactory() },
                requestDefaults ?: ImageEventListener.Factory.NONE,
                components ?: ComponentRegistry(),
                options,
                null
            )
        }

        private fun buildMemoryCache(): MemoryCache {
            return MemoryCache.Builder(context).build()
        }

        private fun buildDiskCache(): ImageDiskCache {
            return ImageCacheHolder.getImageCache(context)
        }

        private fun buildCallFactory(): HttpClient {
            return HttpClient()
        }

        // Returns the builder so calls can be chained; a later call replaces the registry set
        // earlier.
        fun setComponents(components: ComponentRegistry) = apply {
            this.components = components
        }
    }
}
