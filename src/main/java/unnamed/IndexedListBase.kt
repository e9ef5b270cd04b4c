package unnamed

/**
 * Base [MutableList] on top of [java.util.AbstractList]; subclasses supply the size
 * and the index-based mutations.
 */
public abstract class IndexedListBase<E> protected constructor() : java.util.AbstractList<E>(),
    MutableList<E> {
    /**
     * AbstractList's size() and add(element) rely on these overrides.
     */
    public abstract override val size: Int

    public abstract override fun add(index: Int, element: E)
    public abstract override fun removeAt(index: Int): E
    public abstract override operator fun set(index: Int, element: E): E
}
