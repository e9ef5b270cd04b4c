package fr.telrobex.maxwell.models

/**
 * List items use "|" as their separator.
 */
interface HitQueryItemList<T> : ComposedHitQueryItem<T> {
    override val separator: String get() = "|"
}
