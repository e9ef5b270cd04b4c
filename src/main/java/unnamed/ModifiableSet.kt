/*
 * Joins a read-only Set view with MutableCollectionCompat operations in one type.
 */
package unnamed

interface ModifiableSet<E : Any> : Set<E>, MutableCollectionCompat<E>
