/*
 * Holds three named SymbolMarker constants, exposed as static fields for Java callers.
 */
package unnamed

internal object SentinelValues {
    @JvmField
    val NULL_MARKER = SymbolMarker("NULL")
    @JvmField
    val UNINITIALIZED_MARKER = SymbolMarker("UNINITIALIZED")
    @JvmField
    val DONE_MARKER = SymbolMarker("DONE")
}
