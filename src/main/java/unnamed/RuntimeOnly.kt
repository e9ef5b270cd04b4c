/*
 * A marker annotation that is kept at runtime for reflective lookup.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeOnly
