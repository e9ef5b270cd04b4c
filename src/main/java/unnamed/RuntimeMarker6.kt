/*
 * A marker annotation with no members, kept at runtime so reflection can see it.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeMarker6
