/*
 * Subclass of mb6 that holds a w11; v forwards to it and u returns true.
 */
package unnamed

private class ChildCancellation(@JvmField val continuation: w11<*>) : mb6() {
    override fun v(cause: Throwable?) {
        continuation.O(continuation.u(t()))
    }
    override fun u(): Boolean = true
}
