/*
 * Contract for binding a Segment of any type together with an index.
 */
package unnamed

interface SegmentBinder {
    fun bindSegment(segment: Segment<*>, index: Int)
}
