/*
 * Declares an annotation with no members that is kept and readable at runtime.
 */
package unnamed

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
internal annotation class RuntimeMarker5
