/*
 * Declares an annotation with no members or declared targets.
 */
package unnamed

public annotation class RuntimeMarker2
