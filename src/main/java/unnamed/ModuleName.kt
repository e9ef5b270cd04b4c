/*
 * Attaches a string value to a class and is kept at runtime so reflection can read it.
 */
package unnamed

@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class ModuleName(val value: String)
