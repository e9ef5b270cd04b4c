package unnamed

/**
 * Because it is also a Function0, invoking the property with no arguments reads its value.
 */
public interface GettableProperty<V> : PropertyBase<V>, Function0<V> {

    /**
     * Returns the getter of this read-only property.
     */
    public val getter: Getter<V>

    /**
     * Returns the value of the property.
     */
    public fun get(): V

    /**
     * Returns the delegate of this property.
     */
    public fun getDelegate(): Any?

    /**
     * Represents the getter of this read-only property.
     */
    public interface Getter<V> : PropertyBase.ReadAccessor<V>, Function0<V>
}
