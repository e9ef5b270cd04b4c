/*
 * Base class whose subclasses supply KeyValueItem entries of any value type.
 */
package unnamed

abstract class ShelfProvider {

    abstract fun getItems(): List<KeyValueItem<out Any?>>
}
