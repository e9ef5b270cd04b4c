/*
 * Marker interface with two type parameters and no members.
 */
package unnamed

interface TypeBinding<T, D>
