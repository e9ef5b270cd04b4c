/*
 * Acts as the identity context: lookups find nothing, adding another context returns that context
 * unchanged, removing keys changes nothing, and folding returns the initial value.
 */
package unnamed

import java.io.Serializable

public object EmptyContext : Context2, Serializable {
  public override operator fun <E : Element> `get`(key: Key2<E>): E? = null

  public override fun plus(context: Context2): Context2 = context

  public override fun minusKey(key: Key2<*>): Context2 = this

  public override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial

  public override fun hashCode(): Int = 0

  public override fun toString(): String = "EmptyCoroutineContext"
}
