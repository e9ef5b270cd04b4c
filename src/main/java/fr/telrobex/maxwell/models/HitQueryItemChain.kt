/*
 * Fixes the separator of a composed query item to an underscore.
 */
package fr.telrobex.maxwell.models

interface HitQueryItemChain<T : Any> : ComposedHitQueryItem<T> {
    override val separator: String get() = "_"
}
