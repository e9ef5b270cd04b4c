/*
 * A readable property reference that also works as a function from receiver to value.
 */
package unnamed

interface PropertyRef<T, V> : PropertyBase<V>, Function1<T, V> {

    override val getter: Getter<T, V>

    fun getDelegate(receiver: T): Any?

    operator fun get(receiver: T): V

    interface Getter<T, V> : PropertyBase.Getter<V>, Function1<T, V>

}
