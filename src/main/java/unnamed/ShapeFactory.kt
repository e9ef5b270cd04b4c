/*
 * Wraps the given size in a SizedShape and returns it as a ShapeProvider.
 */
package unnamed

fun createShape(size: Size2): ShapeProvider = SizedShape(size)
