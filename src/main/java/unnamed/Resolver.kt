/*
 * Turns a T plus image options into a string, or null.
 */
package unnamed

interface Resolver<T> {
    fun resolve(data: T, imageOptions: ImageOptions): String?
}
