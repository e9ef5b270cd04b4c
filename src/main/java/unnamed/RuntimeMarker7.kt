/*
 * Declares a private marker annotation that RUNTIME retention keeps visible to reflection.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
private annotation class RuntimeMarker7
