/*
 * A BaseElement subclass that adds no members or constructor arguments.
 */
package unnamed

class DefaultElement() : BaseElement()
