/*
 * Mutable holder for one nullable of3 result, read and replaced through its accessors.
 */
package unnamed

internal class DeferredHolder(private var deferredResult: of3<*>? = null) {
    fun getDeferredResult(): of3<*>? = deferredResult

    fun setDeferredResult(deferredResult: of3<*>?) {
        this.deferredResult = deferredResult
    }
}
