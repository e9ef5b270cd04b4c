/*
 * Wraps an enum's entries array in a g64, returned as a d64.
 */
package unnamed

internal fun <E : Enum<E>> enumEntries(entries: Array<out E>): d64<E> = g64(entries)
