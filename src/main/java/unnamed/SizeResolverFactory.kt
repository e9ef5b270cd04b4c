/*
 * Creates a SizeResolver backed by FixedSizeResolver for the given size.
 */
package unnamed

public fun create(size: Size3): SizeResolver {
    return FixedSizeResolver(size)
}
