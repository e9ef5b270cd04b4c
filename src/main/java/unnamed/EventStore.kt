package unnamed

/**
 * Storage for default event tracking data.
 */
interface EventStore {
    /**
     * Stores or updates tracking data for a key.
     */
    fun updateTracking(key: String, data: Any, erasable: Boolean = true): av4<Int>

    /**
     * Get all tracking data
     */
    fun getAll(): av4<List<DefaultEvent>>

    /**
     * Get tracking data for specific event IDs
     */
    fun getEventsByIds(ids: List<String>): av4<List<DefaultEvent>>

    /**
     * Get all stored keys
     */
    fun getKeys(): av4<List<String>>

    /**
     * Remove a key
     */
    fun removeKey(key: String): av4<Unit>

    /**
     * Get occurrence count
     */
    fun getOccurrences(): av4<Int>

    /**
     * Get time spent
     */
    fun getTimeSpent(): av4<Long>

    /**
     * Get last seen time
     */
    fun getLastSeenTime(): av4<Long>

    /**
     * Get campaign percentage from storage
     */
    fun getCampaignPercentage(campaignId: String, percentage: Int): av4<Int>

    /**
     * Get system event occurrence count
     */
    fun getSystemEventCount(systemEventData: SystemEventData): av4<Int>

    /**
     * Get a String value for a key
     */
    fun getString(key: String): av4<String>

    /**
     * Set campaign created at time
     */
    fun setCampaignCreatedAt(campaignId: String, createdAt: String): av4<Unit>

    /**
     * Takes no key, unlike removeKey, and returns Unit wrapped in av4 like the other operations.
     */
    fun reset(): av4<Unit>

    /**
     * Initialize with default events
     */
    suspend fun initializeDefaults(defaultEvents: List<DefaultEvent>): av4<Int>
}
