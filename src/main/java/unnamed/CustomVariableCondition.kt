/*
 * A rule condition that passes only when a campaign event's internal data maps the variable's key
 * to exactly its value.
 */
package unnamed

class CustomVariableCondition(
    override val value: CustomVariable,
    override val comparison: ComparisonType,
    private val rule: LogicOperator,
    private val rowNumber: Int
) : EventModule<CustomVariable> {
    val joinOperator: LogicOperator
        get() = LogicOperator.AND

    override fun getRule(): LogicOperator {
        return rule
    }

    override suspend fun evaluate(evaluationData: RuleEvaluator): SystemEventResult {
        var pass = false
        // Evaluators that are not campaign events leave pass false, but the chain still continues
        // through next.
        if (evaluationData is CampaignSystemEvent) {
            val payloadTransmitterEvent = evaluationData.getInternalData()
            pass = (payloadTransmitterEvent.containsKey(value.key)
                    && payloadTransmitterEvent[value.key] == value.value)
        }
        return evaluationData.next(pass, rule.orDefault(joinOperator))!!
    }

    override val type: ConditionType
        get() = ConditionType.CUSTOM_VARIABLE

    /**
     * Only the key is exposed here, not the expected value.
     */
    override val extras: Map<String, String>
        get() = mapOf("key" to value.key)
}
