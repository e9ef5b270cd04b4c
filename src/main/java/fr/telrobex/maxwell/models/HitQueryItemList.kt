/*
 * Fixes the separator of a composed query item to a vertical bar.
 */
package fr.telrobex.maxwell.models

interface HitQueryItemList<T : Any> : ComposedHitQueryItem<T> {
    override val separator: String get() = "|"
}
