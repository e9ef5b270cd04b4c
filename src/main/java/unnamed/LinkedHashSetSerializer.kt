package unnamed

/**
 * Serializer for [Set] values, which are built up and decoded as [LinkedHashSet] instances.
 */
public class LinkedHashSetSerializer<E>(eSerializer: iq6<E>) : tu1<E, Set<E>, LinkedHashSet<E>>(eSerializer) {

    override val descriptor: oob = j87(eSerializer.descriptor)

    /**
     * Size reported for the set built so far; duplicates already collapsed are not counted.
     */
    override fun LinkedHashSet<E>.c(): Int = size
    /**
     * An existing LinkedHashSet is reused as is; any other Set is copied into one, keeping its
     * iteration order.
     */
    override fun Set<E>.l(): LinkedHashSet<E> = when (this) {
        is LinkedHashSet<E> -> this
        else -> LinkedHashSet(this)
    }
    /**
     * A LinkedHashSet cannot reserve capacity after it is created, so the size hint is ignored.
     */
    override fun LinkedHashSet<E>.d(size: Int) {  /* do nothing */ }

    override fun LinkedHashSet<E>.m(): Set<E> = this

    /**
     * The index is ignored, so a repeated element stays at its first position and the set ends up
     * smaller than the input.
     */
    override fun LinkedHashSet<E>.o(index: Int, element: E) {
        add(element)
    }

    override fun b(): LinkedHashSet<E> = LinkedHashSet()
}
