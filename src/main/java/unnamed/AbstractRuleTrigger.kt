/*
 * Wraps one rule as a trigger keyed by the rule's id, with its own triggered flag backing the
 * overridden accessors.
 */
package unnamed

import java.io.Serializable

abstract class AbstractRuleTrigger(
    private val rule: Rule,
    private var triggered: Boolean = false,
) : Trigger(rule.id(), mutableListOf(rule), triggered), Serializable {

    override fun isTriggered(): Boolean = triggered

    override fun setTriggered(triggered: Boolean) {
        this.triggered = triggered
    }

    fun getRule(): Rule = rule

    companion object
}
