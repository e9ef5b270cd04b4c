package unnamed

/**
 * Propriété en lecture / écriture (Val / Var)
 */
interface ReadWriteDelegate<in T, V> : ufa<T, V> {
    override operator fun getValue(thisRef: T, property: lp6<*>): V
    /**
     * setValue lets the delegate back a mutable var.
     */
    operator fun setValue(thisRef: T, property: lp6<*>, value: V)
}
