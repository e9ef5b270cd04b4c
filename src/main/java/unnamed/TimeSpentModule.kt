/*
 * An event rule comparing total time spent, measured in its unit, with a threshold. The boolean
 * outcome goes to the evaluator's next step together with the combining rule.
 */
package unnamed

class TimeSpentModule(
    override val value: Long,
    override val comparison: ComparisonType,
    override val rule: RuleType,
    private val rowNumber: Int,
    private val unit: TimeUnit,
) : EventModule<Long> {

    override val extras: Map<String, String>
        get() = mapOf("timeunit" to unit.name)
    override val type: EventType
        get() = EventType.TIME_SPENT

    override suspend fun evaluate(evaluationData: RuleEvaluator): SystemEventResult {
        // Only CampaignTimeSpentEvaluation can match; other evaluators give false. Time at or
        // above value counts as GREATER, e.g. value 10: 10 spent gives GREATER, 9 gives LOWER.
        val valid = if (evaluationData is CampaignTimeSpentEvaluation) {
            evaluationData.matches(
                if (evaluationData.getTotalTimeSpent(unit) >= value) ComparisonResult.GREATER else ComparisonResult.LOWER,
                comparison.resolve(defaultComparison()),
            )
        } else {
            false
        }
        // The !! throws if next returns null.
        return evaluationData.next(valid, rule.resolve(defaultRule()))!!
    }

    fun defaultComparison(): ComparisonType = ComparisonType.LOWER_THAN

    fun defaultRule(): RuleType = RuleType.AND

    companion object
}
