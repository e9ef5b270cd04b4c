/*
 * Helpers on request contexts and options. applyOptions snapshots the cache key and the
 * transformation list, runs the caller's block on the live options, then compares the new values
 * with the snapshots to decide which manager callbacks to fire.
 */
package unnamed

// Runs [options] on the request's options and tells the manager which of them changed.
fun<T> RequestContext<T>.applyOptions(options: ((RequestOptions<T>) -> Unit)?): RequestContext<T> {
    options?.apply {
        val currentOptions = request().requestOptions()
        val currentCacheKey: CacheKey = currentOptions.cacheKey()
        // toList takes a separate copy, so in-place edits to the transformations still compare
        // unequal afterwards.
        val currentTransformations = currentOptions.transformations().toList()
        invoke(currentOptions)
        if (currentOptions.cacheKey() != currentCacheKey) {
            manager().onCacheKeyChanged(request())
        }
        if (currentOptions.transformations().toList() != currentTransformations) {
            manager().onTransformationsChanged(request())
        }
        // This fires on every call where the flag is set and the request is a NetworkRequest, even
        // if the block changed nothing.
        if (currentOptions.isNetworkOnly() && request() is NetworkRequest) {
            manager().onNetworkRequest(request() as NetworkRequest)
        }
    }
    return this
}

fun RequestOptions<*>.enableByDefault() {
    setEnabled(true)
}
