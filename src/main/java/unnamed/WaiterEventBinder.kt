/*
 * Holds a SegmentBinder, exposed as a plain field, and names it in toString.
 */
package unnamed

private class WaiterEventBinder(@JvmField val waiter: SegmentBinder) {
    override fun toString(): String {
        return "WaiterEB($waiter)"
    }
}
