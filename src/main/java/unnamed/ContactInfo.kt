/*
 * Declares a read-only view of one contact: plain getters for identity, sync timing, status flags,
 * tags and locale, plus suspending loaders for display name, attributes and details. The companion
 * factory builds an instance by wrapping the contact ID in a ContactRequest and passing it to
 * ContactStore.
 */
package unnamed

import androidx.annotation.RestrictTo
import java.util.Locale

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ContactInfo {
    /**
     * The contact ID.
     */
    public fun getContactId(): String

    /**
     * The platform identifier.
     */
    public fun getPlatform(): String

    public fun getLastSyncTime(): Long

    public fun getRetryDelay(): Long

    public fun isVerified(): Boolean

    public fun isReady(): Boolean

    public fun isEnabled(): Boolean

    /**
     * The stored tags.
     */
    public fun getTags(): Set<String>

    /**
     * The locale.
     */
    public fun getLocale(): Locale

    public suspend fun fetchDisplayName(): String?

    /**
     * Attributes.
     */
    public suspend fun loadAttributes(): Map<AttributeKey, AttributeValue>

    public suspend fun loadDetails(): StableContactInfo

    /**
     * The factory has an expression body, so each call constructs a new ContactStore, and nothing
     * is cached between calls.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public companion object {
        /**
         * Gets a [ContactInfo] for a contact ID.
         */
        @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
        public fun forContact(contactId: String): ContactInfo = ContactStore(ContactRequest(contactId))
    }
}
