/*
 * A time-of-day criterion. evaluate compares the current local time in timeZone with value, parsed
 * as an "HH:mm" string, and forwards the result to the evaluator's next step. The comparison falls
 * back to GREATER_THAN and the rule falls back to AND.
 */
package unnamed

import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.TimeZone

class TimeCondition(
	override val value: String,
	override val comparison: ComparisonType,
	override val rule: RuleType,
	private val rowNumber: Int,
	private var timeZone: TimeZone
) : Criterion<String> {

	override val extras: Map<String, String>
		get() = mapOf("timezone" to timeZone.displayName)
	override val type = EventType.TIME

	override suspend fun evaluate(evaluationData: RuleEvaluator): SystemEventResult {
		return if (evaluationData is SystemEventCampaign) {
			val formatter = DateTimeFormatter.ofPattern("HH:mm")
			val targetTime = LocalTime.parse(value, formatter)
			val currentTime = evaluationData.getLocalTime(timeZone)
			// Equal times count as LOWER: a target of 09:00 checked at exactly 09:00 gives LOWER,
			// and 09:01 gives GREATER.
			val ordering = if (currentTime.isAfter(targetTime)) Ordering.GREATER else Ordering.LOWER
			evaluationData.matches(ordering, comparison.orElse(defaultComparison))
		} else {
			false
		}.run {
			evaluationData.next(this, rule.orDefault(defaultRule))!!
		}
	}

	val defaultComparison = ComparisonType.GREATER_THAN
	val defaultRule = RuleType.AND

	companion object
}
