/*
 * Accepts a ki2 only when c() is true and b() is at least sinceMs.
 */
package unnamed

internal class StableContactIdFilter(private val sinceMs: Long) {
    suspend operator fun invoke(contact: ki2): Boolean {
        return contact.c() && contact.b() >= sinceMs
    }
}
