/*
 * Holds a contact ID paired with an optional named user ID.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
internal data class StableContactInfo(val contactId: String, val namedUserId: String?)
