/*
 * A schedule trigger is either Once or an Interval that carries a Duration.
 */
package unnamed

import kotlin.time.Duration

internal sealed class ScheduleTrigger {

    data object Once : ScheduleTrigger()

    data class Interval(val value: Duration) : ScheduleTrigger()
}
