package unnamed

/**
 * Finds the first matching value from the given rule set based on the event data.
 *
 * @param rules The set of rules to evaluate.
 * @param eventData The event data to match against the rules.
 * @return The value associated with the first matching rule, or null if no match is found.
 */
public fun findMatchingValue(rules: RuleSet, eventData: EventData): String? {
    return rules.matchFirstRule(eventData)
}

/**
 * Returns the value of the first rule that has no predicate or whose predicate matches the payload.
 * Returns null if no rule matches or the rule set has no rules.
 */
private fun RuleSet.matchFirstRule(payload: EventData): String? {
    // Order matters: a rule without a predicate matches anything, so later rules are never
    // reached.
    return this.rules
        ?.firstOrNull { it.predicate?.apply(payload) ?: true }
        ?.value
}
