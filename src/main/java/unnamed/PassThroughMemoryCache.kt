package unnamed

/** Keeps nothing itself and hands every stored entry over to the weak cache. */
internal class PassThroughMemoryCache(
    private val weakMemoryCache: pie
) : gmc {

    private var maxSizeValue: Long = 0L

    /**
     * Lookups always miss and size stays 0 because no entry is held here.
     */
    override fun a(key: w18.b): w18.c? = null

    override fun d(key: w18.b, image: tq5, extras: Map<String, Any>, size: Long) {
        weakMemoryCache.d(key, image, extras, size)
    }

    override fun e(size: Long) {
        // no-op
    }

    override fun f(key: w18.b): Boolean = false

    override val size: Long
        get() = 0L

    override fun c(): Long = 0L

    override val maxSize: Long
        get() = maxSizeValue

    /**
     * The max size is only recorded; nothing here evicts against it.
     */
    override fun b(size: Long) {
        maxSizeValue = size
    }

    override fun clear() {
        // no-op
    }
}
