/*
 * AbstractSet base whose subclasses must supply size and add.
 */
package unnamed

import java.util.AbstractSet

internal abstract class SizedSet<E> protected constructor() : AbstractSet<E>() {
  abstract override val size: Int
  abstract override fun add(element: E): Boolean
}
