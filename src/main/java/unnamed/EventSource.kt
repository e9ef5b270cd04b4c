/*
 * Two event origins, APP and CONTACT, restricted to the library group.
 */
package unnamed

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
enum class EventSource { APP, CONTACT }
