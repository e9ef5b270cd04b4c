/*
 * Lets a continuation waiting for a receive result act as a segment binder by forwarding bind
 * calls to it.
 */
package unnamed

private class ContinuationSegmentAdapter<E>(
    @JvmField val cont: CancellableContinuation<ReceiveResult<E>>
) : SegmentBinder {
    override fun bindSegment(segment: LinkedSegment<*>, index: Int) =
        cont.bindSegment(segment, index)
}
