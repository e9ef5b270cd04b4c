/*
 * Reads the JSON pool size once from a system property, with a fixed fallback.
 */
package unnamed

internal object JsonPoolConfig {
    /**
     * A missing, non-numeric or unreadable property falls back to 1024 * 1024 * 2 = 2097152.
     */
    private val POOL_SIZE =
        runCatching { System.getProperty("kotlinx.serialization.json.pool.size")?.toIntOrNull() }.getOrNull()
            ?: 1024 * 1024 * 2

    internal val poolSize: Int
        get() = POOL_SIZE
}
