/*
 * Declares a private, open subclass of Model that adds no members of its own.
 */
package unnamed

private open class BaseModel : Model()
