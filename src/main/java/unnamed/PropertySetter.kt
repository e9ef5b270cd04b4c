/*
 * Combines gettable and settable property with a setter that is also callable as a function.
 */
package unnamed

interface PropertySetter<V> : GettableProperty<V>, SettableProperty<V> {
    val setter: Setter<V>

    interface Setter<V> : SettableProperty.Setter<V>, (V) -> Unit
}
