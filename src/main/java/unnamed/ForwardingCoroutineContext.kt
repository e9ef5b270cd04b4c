/*
 * Wraps a coroutine context and forwards lookup, folding, equality and hashing to it. minusKey and
 * plus compute the new delegate and pass it to the subclass's rebuild, so derived contexts keep
 * the wrapper type. Equality compares delegates, so a wrapper equals its bare delegate, but the
 * reverse comparison depends on the delegate's own equals.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class ForwardingCoroutineContext(
    private val delegate: CoroutineContext
) : CoroutineContext {
    abstract fun rebuild(context: CoroutineContext, delegate: CoroutineContext): ForwardingCoroutineContext

    override fun equals(other: Any?): Boolean =
        if (other is ForwardingCoroutineContext) delegate == other.delegate else delegate == other

    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = delegate.fold(initial, operation)

    override fun <E : Element> get(key: Key<E>): E? = delegate[key]

    override fun hashCode(): Int = delegate.hashCode()

    override fun minusKey(key: Key<*>): CoroutineContext {
        val new = delegate.minusKey(key)
        return rebuild(this, new)
    }

    override fun plus(context: CoroutineContext): CoroutineContext {
        val new = delegate + context
        return rebuild(this, new)
    }

    override fun toString(): String = "ForwardingCoroutineContext(delegate=$delegate)"
}
