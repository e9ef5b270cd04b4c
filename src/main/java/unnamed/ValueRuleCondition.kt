package unnamed

public class ValueRuleCondition(
    override val value: AppEventType,
    override val comparison: ComparisonType,
    override val rule: LogicOperator,
    private val rowNumber: Int,
) : EventModule<AppEventType> {

    override val type: ConditionType
        get() = ConditionType.SYSTEM_EVENT

    override val extras: Map<String, String>
        get() = mapOf()

    /**
     * This is always AND, whatever rule was passed in.
     */
    val logicalOperator: LogicOperator
        get() = LogicOperator.AND

    /**
     *  Evaluates if the condition is met or not given the [evaluationData].
     *
     *  For this condition, [evaluationData] should be a [SystemEvent] with an [AppEventType]
     *  corresponding to the expected [value] for the condition to be met.
     */
    override suspend fun evaluate(evaluationData: EvaluationData): EvaluationResult {
        // Evaluation data that is not a SystemEvent never meets the condition.
        val met = if (evaluationData is SystemEvent) {
            evaluationData.eventType == this.value
        } else false

        val nextRule = rule.combine(logicalOperator)

        // This throws NullPointerException if createResult returns null.
        return evaluationData.createResult(met, nextRule)!!
    }
}
