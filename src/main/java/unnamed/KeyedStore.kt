/*
 * Declares a store of values indexed by typed AttributeKeys, where each key's type parameter fixes
 * the type of value stored under it.
 */
package unnamed

interface KeyedStore {
    fun contains(key: AttributeKey<*>): Boolean
    /**
     * Delegates to getOrNull and throws IllegalStateException naming the key when nothing is
     * stored, so use getOrNull or contains when absence is expected.
     */
    operator fun <T : Any> get(key: AttributeKey<T>): T =
        getOrNull(key) ?: throw IllegalStateException("No instance for key $key")
    fun <T : Any> getOrNull(key: AttributeKey<T>): T?
    operator fun <T : Any> set(key: AttributeKey<T>, value: T)
    fun <T : Any> remove(key: AttributeKey<T>)
    fun <T : Any> getOrPut(key: AttributeKey<T>, block: () -> T): T
    fun keys(): List<AttributeKey<*>>
}
