package unnamed

/**
 * OkHttp configuration.
 */
data class OkHttpConfig(
    val connectTimeoutMs: Long = 10000,
    val readTimeoutMs: Long = 10000,
    val userAgent: String? = null
)
