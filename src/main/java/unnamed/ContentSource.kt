/*
 * Adds Json and SerializableBase accessors to the combined decoder interfaces.
 */
package unnamed

interface ContentSource : Decoder2, CompositeDecoder {
    fun getPrimary(): Json
    fun getSecondary(): SerializableBase
}
