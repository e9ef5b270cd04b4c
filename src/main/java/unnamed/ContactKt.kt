package unnamed

import com.urbanairship.e
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.mapNotNull

/**
 * Contact updates, fetched again for each stable contact id and each [ContactDataSource.events] emission.
 */
fun ContactDataSource.contactUpdates(
    stableContactIdUpdates: Flow<String>,
): Flow<Resource.Contact> {
    // No fetch runs until both flows have emitted once. After that, each new id or event triggers
    // a refetch with the latest id; the event value is ignored.
    return stableContactIdUpdates.combine(events()) { contactId, _ ->
        fetchContact(contactId)
    }
}

/**
 * Contact ids of the updates that are stable.
 */
fun ContactIdUpdateSource.stableContactIdUpdates(): Flow<String> = updates().mapNotNull {
    // Null and unstable updates are dropped, so they never trigger a fetch.
    if (it != null && it.isStable) it.contactId else null
}

/**
 * Checks if the contacts audience features are enabled.
 */
fun e.isContactsAudienceEnabled(): Boolean {
    return k(e.c.h, e.c.g)
}

/**
 * Checks if the contacts feature is enabled.
 */
fun e.isContactsEnabled(): Boolean {
    return k(e.c.h)
}
