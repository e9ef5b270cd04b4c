/*
 * Builds the main coroutine dispatcher once, at object initialization, from factories found
 * through ServiceLoader.
 */
package unnamed

import java.util.ServiceLoader

internal object MainDispatcherLoader {
    /**
     * Kotlin runs object initializers in declaration order, so this runs before mainDispatcher is
     * loaded.
     */
    init {
        setBooleanSystemProperty("kotlinx.coroutines.fast.service.loader", true)
    }

    @JvmField
    val mainDispatcher: MainCoroutineDispatcher = loadMainDispatcher()

    private fun loadMainDispatcher(): MainCoroutineDispatcher {
        return try {
            val factories: List<MainDispatcherFactory> = ServiceLoader.load(
                MainDispatcherFactory::class.java,
                MainDispatcherFactory::class.java.classLoader
            ).iterator().asSequence().toList()

            // The highest loadPriority wins. An empty list, a null result or a thrown error falls
            // back to createMissingDispatcher.
            factories.maxByOrNull { it.loadPriority }?.tryCreateDispatcher(factories)
                ?: createMissingDispatcher()
        } catch (e: Throwable) {
            // Service loader can throw an exception as well
            createMissingDispatcher(e)
        }
    }
}
