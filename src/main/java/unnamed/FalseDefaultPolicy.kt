/*
 * Policy whose isEnabled returns false unless a subclass overrides it.
 */
package unnamed

open class FalseDefaultPolicy : BasePolicy() {
    override fun isEnabled(): Boolean = false
}
