package unnamed

import java.util.concurrent.atomic.AtomicReference

internal object SegmentPool {

    private val MAX_POOL_SIZE_BYTES = 64 * 1024

    private val EMPTY_SEGMENT = Segment(
        data = ByteArray(0),
        pos = 0,
        limit = 0,
        shared = false,
        owner = false
    )

    /**
     * A power of two, so thread ids can be masked to a bucket; e.g. 8 processors gives 15, whose
     * highest bit is 8.
     */
    private val HASH_BUCKET_COUNT = Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1
    )
    private val hashBuckets =
        Array<AtomicReference<Segment?>>(HASH_BUCKET_COUNT) { AtomicReference(null) }

    private val bucketForCurrentThread: AtomicReference<Segment?>
        get() {
            val index = (Thread.currentThread().id and (HASH_BUCKET_COUNT - 1).toLong()).toInt()
            return hashBuckets[index]
        }

    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null)
        if (segment.shared) return

        val bucket = bucketForCurrentThread
        // Swapping in EMPTY_SEGMENT locks the bucket; if it was already there, another thread
        // holds it and this segment is dropped.
        val oldSegment = bucket.getAndSet(EMPTY_SEGMENT)
        if (oldSegment === EMPTY_SEGMENT) return

        val oldSize = oldSegment?.limit ?: 0
        // The head segment's limit holds the bucket's running size; a full bucket is restored
        // unchanged.
        if (oldSize >= MAX_POOL_SIZE_BYTES) {
            bucket.set(oldSegment)
            return
        }

        segment.next = oldSegment
        segment.pos = 0
        // Each pooled segment adds 8192 bytes to the running pool size.
        segment.limit = oldSize + 8192

        bucket.set(segment)
    }

    @JvmStatic
    fun take(): Segment {
        val bucket = bucketForCurrentThread
        val firstSegment = bucket.getAndSet(EMPTY_SEGMENT)
        when {
            firstSegment === EMPTY_SEGMENT -> {
                // We didn't get a lock. Return a new freshly allocated segment.
                return Segment()
            }

            firstSegment == null -> {
                // We got a lock, but the pool was empty. Return a new freshly allocated segment.
                bucket.set(null)
                return Segment()
            }

            else -> {
                // We got a lock and a segment. Return the segment.
                bucket.set(firstSegment.next)
                firstSegment.next = null
                // Clears the running size kept in limit.
                firstSegment.limit = 0
                return firstSegment
            }
        }
    }
}
