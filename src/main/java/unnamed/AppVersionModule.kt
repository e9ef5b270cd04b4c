/*
 * Evaluates an app-version condition. When the evaluator is a CampaignEvaluation, it parses the
 * configured value and the evaluator's appId as AppVersion values and ranks the app version as
 * equal to, greater than or lower than the configured one. It then asks the evaluator whether that
 * rank satisfies the comparison. The match flag is passed on through next with the logic operator.
 * An empty value or a UbInvalidAppVersionException returns FAST_FAIL at once.
 */
package unnamed

import com.lorrovia.sdk.ubform.Logger
import com.lorrovia.sdk.ubform.response.UbException

/**
 * This class implements the AppVersion event module that is able to evaluation the app version
 * comparison on the fly.
 */
internal class AppVersionModule(
    override val value: String,
    override val comparison: ComparisonType,
    override val rule: LogicOperator,
    private val rowNumber: Int,
    override val type: ConditionType,
) : EventModule<String> {
    val defaultComparison: ComparisonType get() = ComparisonType.EQUAL

    val defaultRule: LogicOperator get() = LogicOperator.AND

    private var defaultText = ""

    override val extras: Map<String, String> get() = emptyMap()

    override suspend fun evaluate(evaluationData: RuleEvaluator): SystemEventResult {
        val isMatching =
            if (evaluationData is CampaignEvaluation) {
                try {
                    val givenVersionText = value.takeIf { it.isNotEmpty() } ?: return SystemEventResult.FAST_FAIL
                    val givenVersion = AppVersion(givenVersionText)
                    val appVersion = AppVersion(evaluationData.appId)
                    val result =
                        when {
                            givenVersion == appVersion -> ComparisonResult.EQUAL
                            // This runs only after the equality check fails, so any version that
                            // is neither equal nor newer counts as LOWER.
                            appVersion.isNewerThan(givenVersion) -> ComparisonResult.GREATER
                            else -> ComparisonResult.LOWER
                        }
                    evaluationData.matches(result, comparison.orDefault(defaultComparison))
                } catch (exception: UbException.UbInvalidAppVersionException) {
                    Logger.logError(exception.message!!)
                    return SystemEventResult.FAST_FAIL
                }
            } else {
                // Any other evaluator type is a non-match, but the chain still continues through
                // next.
                false
            }
        return evaluationData.next(isMatching, rule.orDefault(defaultRule))!!
    }
}
