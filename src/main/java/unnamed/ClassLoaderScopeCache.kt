package unnamed

import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap

// Scopes are held weakly so that unused ones can be collected.
private val loaderCache: ConcurrentMap<LoaderKey, WeakReference<LoaderScope>> = ConcurrentHashMap()

/**
 * Returns one shared scope per class loader for as long as some caller still holds that scope
 * strongly.
 */
fun Class<*>.forClass(): LoaderScope {
    // Obtain the ClassLoader for the given class.
    val loader = safeClassLoader
    val key = LoaderKey(loader)
    loaderCache[key]?.let { weakRef ->
        weakRef.get()?.let { return it }
        // Remove stale entry
        loaderCache.remove(key, weakRef)
    }
    // Create a new LoaderScope if none exists.
    val newScope = LoaderScope.Companion.create(loader)
    try {
        // Win race if another thread created scope concurrently
        while (true) {
            // Repeats until this scope is stored or a live one is found; a cleared reference is
            // removed only if still mapped, then retried.
            val existingRef = loaderCache.putIfAbsent(key, WeakReference(newScope))
            if (existingRef == null) {
                return newScope
            }
            existingRef.get()?.let { return it }
            loaderCache.remove(key, existingRef)
        }
    } finally {
        // Drop the lookup key's reference to the loader
        key.setLoader(null)
    }
}
