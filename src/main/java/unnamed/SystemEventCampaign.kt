package unnamed

import java.time.LocalTime
import java.util.TimeZone

/**
 * result is nullable and reassignable; the other fields are fixed at construction.
 */
internal class SystemEventCampaign(
  private val campaignId: String,
  private val systemEventData: KeyValueStore2,
  private var result: SystemEventResult?
) : RuleEvaluator {
  // The current time is read in the given time zone.
  fun getLocalTime(timeZone: TimeZone): LocalTime {
    return LocalTime.now(timeZone.toZoneId())
  }
}
