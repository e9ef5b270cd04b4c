/*
 * Implements the attribute store on top of one mutable map that subclasses provide through
 * backingMap(); every lookup, write, removal and key listing goes to that map, and get casts the
 * stored value unchecked to the key's type.
 */
package unnamed

private abstract class AbstractAttributes : KeyedStore {
    final override fun <T : Any> get(key: AttributeKey<T>): T =
        backingMap()[key] as T

    final override fun <T : Any> remove(key: AttributeKey<T>) {
        backingMap().remove(key)
    }

    final override fun <T : Any> put(key: AttributeKey<T>, value: T) {
        backingMap()[key] = value
    }

    final override fun keys(): List<AttributeKey<*>> = backingMap().keys.toList()

    final override operator fun contains(key: AttributeKey<*>): Boolean = backingMap().containsKey(key)

    protected abstract fun backingMap(): MutableMap<AttributeKey<out Any>, Any>
}
