/*
 * Wraps a Registry so modules can be loaded with optional timing. Create it, chain withLogger and
 * loadModules, then start. Modules register with override allowed and no eager instances.
 */
package unnamed

class ModuleLoader private constructor() {

    companion object {
        fun create() = ModuleLoader()
    }

    internal val registry = Registry()
    /**
     * Stays true, since nothing in this class reassigns it.
     */
    private var allowOverride: Boolean = true

    private fun registerModules(modules: List<KoinModule>) {
        registry.loadModules(
            modules,
            allowOverride = allowOverride,
            createEagerInstances = false
        )
    }

    fun start() {
        registry.start()
    }

    fun withLogger(logger: Logger) = apply {
        registry.logger = logger
    }

    fun loadModules(modules: List<KoinModule>) = apply {
        // Timing is taken only at INFO; the logged count is read from the whole instance registry
        // after loading.
        if (registry.logger.isAt(Level.INFO)) {
            val start = Clock.now()
            registerModules(modules)
            val end = Clock.now()
            // elapsed time in milliseconds
            val duration = (end - start) / 1E06
            val count = registry.instanceRegistry.size()
            registry.logger.log(Level.INFO, "Started $count definitions in $duration ms")
        } else {
            registerModules(modules)
        }
    }
}
