/*
 * Declares a marker annotation for classes and type uses, kept at runtime so reflection can see
 * it.
 */
package unnamed

@Retention(AnnotationRetention.RUNTIME)
@Target(
  AnnotationTarget.CLASS,
  AnnotationTarget.TYPE
)
public annotation class TypeMarker
