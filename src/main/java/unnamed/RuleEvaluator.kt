/*
 * Evaluates rule steps. matches decides whether a comparison outcome satisfies a comparison
 * operator, and next turns that boolean and a logic operator into a step result. Under AND a false
 * result stops evaluation with FAST_FAIL, while under OR it continues with NEXT_FALSE.
 */
package unnamed

interface RuleEvaluator {
    /**
     * For example, result LOWER with rule NOT_EQUAL gives true, but with EQUAL it gives false. Any
     * result other than the three listed gives false.
     */
    fun matches(result: ComparisonResult, rule: ComparisonType): Boolean {
        return when (result) {
            ComparisonResult.EQUAL -> rule in arrayOf<ComparisonType>(
                ComparisonType.EQUAL,
                ComparisonType.EQUAL_OR_GREATER_THAN,
                ComparisonType.EQUAL_OR_LOWER_THAN,
            )

            ComparisonResult.LOWER -> rule in arrayOf<ComparisonType>(
                ComparisonType.NOT_EQUAL,
                ComparisonType.LOWER_THAN,
                ComparisonType.EQUAL_OR_LOWER_THAN,
            )

            ComparisonResult.GREATER -> rule in arrayOf<ComparisonType>(
                ComparisonType.NOT_EQUAL,
                ComparisonType.GREATER_THAN,
                ComparisonType.EQUAL_OR_GREATER_THAN,
            )

            else -> false
        }
    }

    /**
     * Any operator besides AND and OR gives FAST_FAIL, whatever the evaluation.
     */
    fun next(evaluation: Boolean, rule: LogicOperator): SystemEventResult {
        return when (rule) {
            LogicOperator.AND -> {
                if (evaluation) {
                    SystemEventResult.NEXT_TRUE
                } else {
                    SystemEventResult.FAST_FAIL
                }
            }

            LogicOperator.OR -> {
                if (evaluation) {
                    SystemEventResult.NEXT_TRUE
                } else {
                    SystemEventResult.NEXT_FALSE
                }
            }

            else -> SystemEventResult.FAST_FAIL
        }
    }
}
