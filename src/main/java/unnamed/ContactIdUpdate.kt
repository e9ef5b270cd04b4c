package unnamed

public data class ContactIdUpdate(
    val contactId: String,
    val namedUserId: String?,
    val isStable: Boolean,
    val resolveDateMs: Long
) {
    /**
     * Keeps only the contact and named user ids, dropping isStable and resolveDateMs.
     */
    public fun toIdentity(): StableContactInfo {
        return StableContactInfo(contactId, namedUserId)
    }
}
