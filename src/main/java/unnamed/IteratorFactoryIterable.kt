/*
 * Each call to iterator() asks the factory for a fresh iterator and wraps it in IndexingIterator.
 */
package unnamed

class IteratorFactoryIterable<out T>(
    private val iteratorFactory: () -> Iterator<T>,
) : Iterable<IndexedValue<T>> {
    override fun iterator(): Iterator<IndexedValue<T>> = IndexingIterator(iteratorFactory())
}
