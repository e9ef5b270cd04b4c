package unnamed

/** Overview of potential sources of retrieved data. */
enum class DataSource3 {
    /**
     * Values say where retrieved data came from; MEMORY_CACHE and MEMORY are distinct.
     */
    MEMORY_CACHE,

    MEMORY,

    DISK,

    NETWORK,
}
