package unnamed

/**
 * Marker annotation retained at runtime.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainAtRuntime
