/*
 * Marker interface that adds nothing beyond MutableCollection, so implementers supply every
 * member.
 */
package unnamed

interface MutableCollectionCompat<E> : MutableCollection<E>
