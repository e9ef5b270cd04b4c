/*
 * A property reference on a receiver that can also be written through set or its setter.
 */
package unnamed

interface MutablePropertyRef<T, V> : PropertyRef<T, V>, SettableProperty<V> {

    override val setter: Setter<T, V>

    operator fun set(receiver: T, value: V)

    interface Setter<T, V> : SettableProperty.Setter<V>, Function2<T, V, Unit>

}
