/*
 * Wraps a removed Reference; toString prints it as Removed[reference].
 */
package unnamed

internal class RemovedItem(
    @JvmField val reference: Reference
) {
    override fun toString() = "Removed[$reference]"
}
