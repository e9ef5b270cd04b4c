package unnamed

import java.io.Serializable

/**
 * Interface implemented by all rules.
 */
internal interface Rule : Serializable {

    /**
     * Identifier for rule
     *
     * @return identifier
     */
    val id: String

    /**
     * Returns kind of rule.
     *
     * @return kind of rule
     */
    val kind: RuleKind

    /**
     * Returns whether rule is enabled/disabled
     *
     * @return whether rule is enabled
     */
    val isEnabled: Boolean

    /**
     * Returns children of this rule (if any)
     *
     * @return children of this rule or empty list
     */
    val children: ArrayList<Rule>

    fun reset()

    /**
     * Tests whether event matches rule.
     *
     * @param event event to test
     * @return true if event matches rule
     * @see matchesWithStatuses
     */
    fun matchesEvent(event: Event?): Boolean

    /**
     * Tests whether event matches rule, taking the active statuses into account.
     *
     * @param event event to test
     * @param activeStatuses active statuses
     * @return true if event matches rule
     * @see matchesEvent
     */
    fun matchesWithStatuses(event: Event?, activeStatuses: MutableMap<String, String>?): Boolean

    /**
     * Attributes of the rule as name/value pairs, empty by default.
     */
    val attrsAsStrings: List<Pair<String, Any?>>
        get() = emptyList()

    /**
     * Tests whether [rule] has the same id, enabled state, kind and children as this rule.
     *
     * @param rule rule to test
     * @return true if both rules are equivalent
     */
    fun isEquivalentTo(rule: Rule): Boolean {
        // kind is compared by reference (===), so both rules must hold the very same RuleKind
        // instance.
        return id == rule.id && isEnabled == rule.isEnabled && kind === rule.kind &&
            hasSameChildren(children, rule.children)
    }

    private fun hasSameChildren(ownChildren: ArrayList<Rule>, otherChildren: ArrayList<Rule>): Boolean {
        // List equality checks the size, then each child in order with equals rather than
        // isEquivalentTo. Reordered children make two rules non-equivalent.
        return ownChildren == otherChildren
    }
}
