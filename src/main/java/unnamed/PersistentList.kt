package unnamed

/**
 * An immutable list of homogeneous values.
 */
interface PersistentList<out E> : ImmutableList<E>, PersistentCollection<E> {
    fun builder(): a<@UnsafeVariance E>
    /**
     * Each modifying call returns a new list and leaves this one as it was.
     */
    fun add(element: @UnsafeVariance E): PersistentList<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>
    fun remove(element: @UnsafeVariance E): PersistentList<E>

    /**
     * A builder for persistent lists.
     */
    interface a<E> : MutableList<E>, MutableCollection<E> {
        /**
         * Builds the immutable list.
         */
        fun build(): PersistentList<E>
    }
}
