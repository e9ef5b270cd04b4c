/*
 * Declares one read-only property through which implementers expose their ContentSource.
 */
package unnamed

interface ItemSource {
    val source: ContentSource
}
