/*
 * Singleton empty sequence whose drop and take return itself, since nothing can be skipped or
 * kept.
 */
package unnamed

private object EmptySequence : Flow4<Nothing>, SkippableFlow<Nothing> {

    override fun iterator(): Iterator<Nothing> = EmptyIterator

    override fun drop(count: Int): Flow4<Nothing> = this

    override fun take(count: Int): Flow4<Nothing> = this
}
