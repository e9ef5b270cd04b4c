package unnamed

/**
 * Adds write access through a setter on top of PropertyBase.
 */
public interface SettableProperty<V> : PropertyBase<V> {

    /**
     * Returns the setter of this mutable property.
     */
    public val setter: Setter<V>

    /**
     * Represents the setter of this mutable property.
     */
    public interface Setter<V> : PropertyBase.WriteAccessor<V>, FunctionModifiers<Unit>
}
