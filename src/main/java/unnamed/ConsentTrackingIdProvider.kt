/*
 * Hands out a random UUID per consent type, persisted in the repository and regenerated once its
 * stored expiry time passes. The common read path takes no lock; only regeneration takes a lock
 * and re-reads.
 */
package unnamed

import java.util.UUID

class ConsentTrackingIdProvider(
    private val repository: ConsentRepository
) : TrackingIdProvider {

    override fun getOrCreateId(
        type: ConsentType,
        userConsent: ExemptionStatus
    ): FlaggedIdentifier {
        // Exempted unique visits skip the repository and get the fixed constant, flagged as new.
        if (type == ConsentType.UNIQUE_VISIT && userConsent == ExemptionStatus.EXEMPTED) {
            return FlaggedIdentifier(EMPTY_UUID, true)
        }

        var existingId = repository.getString(type.typeKey())
        val timestamp = repository.getLong(type.expirationKey())
        var isNewId = false

        // A stored id without an expiry entry never expires; only a missing id or a past timestamp
        // regenerates.
        if (existingId == null || (timestamp != null && timestamp.isExpired())) {
            // Locking on the class object serializes regeneration across every instance in the
            // process.
            synchronized(ConsentTrackingIdProvider::class.java) {
                // Double-check locking
                existingId = repository.getString(type.typeKey())
                val lockedTimestamp = repository.getLong(type.expirationKey())

                if (existingId == null || (lockedTimestamp != null && lockedTimestamp.isExpired())) {
                    existingId = generateUuid()
                    isNewId = true
                    existingId?.let {
                        repository.putString(type.typeKey(), it)
                        repository.putLong(
                            type.expirationKey(),
                            System.currentTimeMillis() + type.duration()
                        )
                    }
                }
            }
        }
        return FlaggedIdentifier(
            uuid = existingId!!, isNewId = isNewId
        )
    }

    private fun generateUuid(): String = UUID.randomUUID().toString()
    private fun ConsentType.typeKey() = name
    /**
     * UNIQUE_VISIT, for example, keeps its expiry under UNIQUE_VISIT_expiration.
     */
    private fun ConsentType.expirationKey() = "${typeKey()}_expiration"
    private fun Long.isExpired() = this < System.currentTimeMillis()

    companion object {
        private const val EMPTY_UUID = "00000000-0000-0000-0000-000000000000"
    }
}
