/*
 * Builds a SizedList of the given size, or eight when omitted.
 */
package unnamed

fun createList(size: Int = 8): ItemBuilder {
    return SizedList(size)
}
