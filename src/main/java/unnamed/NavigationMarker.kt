/*
 * A documented class annotation with no parameters, kept at runtime for reflection.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class NavigationMarker
