/*
 * Internal marker annotation kept at runtime so reflection can see it.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeMarker3
