/*
 * Keeps context values in an immutable chain of nodes keyed by KClass, where each node links to
 * the rest. Lookups walk the chain, and with returns a new chain that reuses any unchanged tail.
 */
package unnamed

import kotlin.reflect.KClass

private class LinkedKeyValue<T : Any>(
    private val key: KClass<T>,
    private val value: T,
    private val next: ContextElement
) : ContextElement() {

    override fun <S : Any> get(key: KClass<S>): S? {
        return if (key == this.key) {
            key.java.cast(value)
        } else {
            next[key]
        }
    }

    /**
     * Given {A, B}, setting A drops the old A node and puts the new A at the head; a null value
     * only removes.
     */
    override fun <S : Any> with(key: KClass<S>, value: S?): ContextElement {
        val inner = if (key == this.key) {
            next
        } else {
            val updatedNext = next.with(key, null)
            // An identical tail means the key was absent, so this node is reused as is.
            if (updatedNext === next) this else LinkedKeyValue(this.key, this.value, updatedNext)
        }
        return if (value == null) inner else LinkedKeyValue(key, value, inner)
    }

    /**
     * The walk is reversed so that the oldest entry prints first.
     */
    override fun toString() =
        generateSequence<LinkedKeyValue<*>>(this) { it.next as? LinkedKeyValue<*> }
            .toList()
            .asReversed()
            .joinToString(prefix = "{", postfix = "}") { "${it.key}=${it.value}" }
}
