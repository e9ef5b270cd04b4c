/*
 * Reports schedule cancellations and replacements to an EventObserver as in-app events. Both use
 * source AIRSHIP, no trigger session and no timestamp. The two methods differ only in the recorded
 * resolution, and a replacement also records the new schedule's identifier.
 */
package unnamed

internal class ScheduleEventSender(
    private val eventRecorder: EventObserver,
) {
    fun cancelSchedule(scheduleID: String) {
        eventRecorder.onTrackingEvent(
            InAppEventData(
                context = ScheduleResolution.cancelled(),
                triggerSessionID = null,
                source = EventSource.AIRSHIP,
                scheduleID = EventMessageId.Schedule(identifier = scheduleID),
                occurredAtMs = null
            )
        )
    }

    fun replaceSchedule(scheduleID: String, replacementID: String) {
        eventRecorder.onTrackingEvent(
            InAppEventData(
                context = ScheduleResolution.replaced(identifier = replacementID),
                triggerSessionID = null,
                source = EventSource.AIRSHIP,
                scheduleID = EventMessageId.Schedule(identifier = scheduleID),
                occurredAtMs = null
            )
        )
    }
}
