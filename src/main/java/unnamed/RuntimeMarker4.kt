/*
 * Private annotation with no members, retained at runtime for reflection.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
private annotation class RuntimeMarker4
